/*
 * Lets the user pick cities from a list that CityAdapter builds from CityData, find a province by
 * area name, and hand the result back under the extra key citymsg with result code 5. onCreate
 * binds the views, then initRecyclerView fills the list and initSearch loads cityList; searchCity,
 * run from the search button, walks cityList and scrolls the list to the matching index.
 * Confirming returns the text in tvContent, while the all-cities button returns a fixed nationwide
 * value.
 */
package com.zennetro.www.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetro.www.R;
import com.zennetro.www.model.bean.City;
import com.zennetro.www.ui.adapter.CityAdapter;
import com.zennetro.www.util.CityData;
import com.zennetro.www.util.LogUtil;
import com.zennetro.www.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CityActivity extends BaseActivity{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.btn_scrolltop)
    Button btnScrolltop;
    @BindView(R.id.tv_haveselect)
    TextView tvHaveselect;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.btn_clearall)
    Button btnClearall;
    @BindView(R.id.btn_all_city)
    Button btnAllCity;
    @BindView(R.id.recyclerview_city)
    RecyclerView recyclerviewCity;

    private ArrayList<String> areaList;
    /**
     * Provinces that searchCity walks; their indices are used as list positions, so this list must
     * keep the same order as the one handed to CityAdapter.
     */
    private List<City> cityList;
    private LinearLayoutManager layoutManager;
    private CityAdapter cityAdapter;

    private void initSearch(){
        areaList = new ArrayList<>();
        cityList = CityData.getCities();
        etSearch.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2){

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2){

            }

            @Override
            public void afterTextChanged(Editable editable){

            }
        });
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView(){
        layoutManager = new LinearLayoutManager(this);
        recyclerviewCity.setLayoutManager(layoutManager);

        // A separate getCities call from the one in initSearch; searchCity assumes both give
        // provinces in the same order.
        List<City> list = CityData.getCities();

        cityAdapter = new CityAdapter(this, list);
        recyclerviewCity.setAdapter(cityAdapter);
    }

    /***
     * 查找城市
     */
    public void searchCity(){
        // Trimmed, so input of only spaces counts as empty: nothing scrolls and no not-found toast
        // appears.
        String searchString = etSearch.getText().toString().trim();

        boolean isSearched = false;
        if(searchString.length() > 0){
            // Stops at the first province with any area containing the text as a substring: with
            // provinces A [x, y] and B [yz], searching y scrolls to position 0 and never reaches
            // B.
            for(int i = 0 ; i < cityList.size() ; i++){
                ArrayList<String> areaList = cityList.get(i).getArea();

                for(int j = 0 ; j < areaList.size() ; j++){
                    if(areaList.get(j).contains(searchString)){

                        recyclerviewCity.smoothScrollToPosition(i);

                        LogUtil.logError("recyclerviewCity.smoothScrollToPosition", "" + i);

                        isSearched = true;
                        // This break leaves only the inner loop; the isSearched check below then
                        // ends the outer one.
                        break;
                    }
                }

                if(isSearched)
                    break;
            }

            if(!isSearched){
                ToastUtil.showToast(getApplicationContext(), "没有搜到您输入城市", Toast.LENGTH_LONG);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);

        ButterKnife.bind(this);

        // Both must run before any button click: searchCity needs cityList and the clear button
        // needs cityAdapter.
        initRecyclerView();
        initSearch();

        etSearch.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // The cursor shows only after the field is tapped.
                etSearch.setCursorVisible(true);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_search, R.id.btn_sure, R.id.btn_scrolltop, R.id.btn_clearall, R.id.btn_all_city})
    public void onViewClicked(View view){
        Intent intent;
        switch(view.getId()){
            case R.id.iv_back:  //返回
                this.finish();
                break;
            case R.id.btn_search:   //查询城市
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                searchCity();
                break;
            case R.id.btn_sure:     //确认选择
                intent = new Intent();
                String cityMsg = tvContent.getText().toString();
                // An empty tvContent counts as no selection; the activity stays open and only a
                // toast appears.
                if(cityMsg.length() == 0) {
                    ToastUtil.showToast(getApplicationContext(), "请至少选择一个城市");
                }else{
                    intent.putExtra("citymsg", cityMsg);

                    // The caller has to match result code 5 and read the citymsg extra; the
                    // all-cities branch below returns the same way.
                    setResult(5, intent);

                    finish();
                }
                break;
            case R.id.btn_scrolltop:    //使列表滚动到顶部
                // Jumps straight to the top without animation, unlike the smooth scroll that
                // searchCity uses.
                recyclerviewCity.scrollToPosition(0);
                break;
            case R.id.btn_clearall:     //清空已选择的城市
                cityAdapter.clearSelection();
                break;

            case R.id.btn_all_city:     //选择全国
                intent = new Intent();
                intent.putExtra("citymsg", "全国");

                setResult(5, intent);

                finish();
                break;
        }
    }
}
