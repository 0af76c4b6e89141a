/*
 * Searches for estates by keyword within a chosen city and lists the matches. onCreate binds the
 * views, sets a vertical list layout and creates the CellSearchApi. Tapping the city opens
 * CityPickerActivity, and onActivityResult writes the picked city back into tvCity. Tapping search
 * sends the city and the cleaned keyword to searchCells with this activity as listener, hides the
 * keyboard and shows two progress indicators. onSuccess and onFailure hide both and replace the
 * list adapter with the matches or with a single message row.
 */
package com.zennetro.www.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetro.www.R;
import com.zennetro.www.api.CellSearchApi;
import com.zennetro.www.api.ResultListener;
import com.zennetro.www.util.LogUtil;
import com.zennetro.www.util.ToastUtil;
import com.zennetro.www.model.bean.EstateInfo;
import com.zennetro.www.ui.adapter.EstateAdapter;
import com.zennetro.www.ui.view.CircleProgressView;
import com.google.gson.Gson;
import com.zaaach.citypicker.CityPickerActivity;

import java.util.ArrayList;

public class EstateActivity extends BaseActivity implements ResultListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.recyclerview_estate)
    RecyclerView recyclerviewEstate;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.circleProgress)
    CircleProgressView circleProgress;
    /**
     * Assigned only in the search branch of onViewClicked. Both callbacks call dismiss on it, so
     * they rely on a search having been started from this screen.
     */
    private ProgressDialog progressDialog;

    /**
     * Created once in onCreate and reused for every search.
     */
    private CellSearchApi estatePresenter;

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        recyclerviewEstate.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 0 matches the request sent from the tv_city branch. A cancelled picker or null data
        // leaves the current city unchanged.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK && data != null) {
                String city = data.getStringExtra("picked_city");
                tvCity.setText(city);
            }
        }
    }

    /**
     * 当模糊搜索请求错误后会调用这个方法
     */
    @Override
    public void onFailure(Exception e) {
        // Both indicators are hidden first so they never stay visible beside the message.
        progressDialog.dismiss();
        circleProgress.setVisibility(View.INVISIBLE);
        circleProgress.stopProgress();
        LogUtil.logError("小区模糊匹配onError", e.toString());
        // A failure is shown as a one-row list containing a message, through the same adapter type
        // and with the current city text.
        ArrayList<String> lsit = new ArrayList<>();
        lsit.add("没有搜到相关小区,请重新输入");
        EstateAdapter estateAdapter = new EstateAdapter(this, R.layout.item_estate, lsit,tvCity.getText().toString());
        recyclerviewEstate.setAdapter(estateAdapter);


    }


    /**
     * 模糊搜索成功后的回调
     */
    @Override
    public void onSuccess(String response) {
        progressDialog.dismiss();
        circleProgress.setVisibility(View.INVISIBLE);
        circleProgress.stopProgress();
        // Gson parses the response into EstateInfo, and its getData list becomes the adapter rows.
        Gson gson = new Gson();
        try {
            EstateInfo estateInfo = gson.fromJson(response, EstateInfo.class);
            ArrayList<String> data = estateInfo.getData();
            EstateAdapter estateAdapter = new EstateAdapter(this, R.layout.item_estate, data, tvCity.getText().toString());
            recyclerviewEstate.setAdapter(estateAdapter);
        } catch (Exception e) {
            ArrayList<String> lsit = new ArrayList<>();
            lsit.add("没有搜到相关小区,请重新输入");
            EstateAdapter estateAdapter = new EstateAdapter(this, R.layout.item_estate, lsit,tvCity.getText().toString());
            recyclerviewEstate.setAdapter(estateAdapter);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estate);
        ButterKnife.bind(this);
        initRecyclerView();
        // Searches need this instance, so no click can issue a request before onCreate has run.
        estatePresenter = new CellSearchApi();
    }

    @OnClick({R.id.iv_back, R.id.et_input, R.id.btn_search,R.id.tv_city})
    public void onViewClicked(View view) {
        // All four bound ids come through this one handler and are told apart by id. A tap on
        // et_input is accepted and ignored.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.et_input:
                break;
            case R.id.tv_city:
                // Request code 0 is what onActivityResult checks to accept the picked city.
                startActivityForResult(new Intent(this, CityPickerActivity.class),0);
                break;
            case R.id.btn_search:

                // Removes every space, inner ones included, so "  Green Park " becomes
                // "GreenPark".
                String md_keyword = etInput.getText().toString().trim().replaceAll(" ", "");
                // The city is whatever tvCity currently shows, whether it was picked or is the
                // layout's starting text.
                String city = tvCity.getText().toString();
                // Input made only of spaces ends up empty here, so a toast appears and no request
                // is sent.
                if (TextUtils.isEmpty(md_keyword)) {
                    ToastUtil.showToast(getApplicationContext(), "请输入要查找的小区");
                } else {

                    // The result arrives later through onSuccess or onFailure on this activity.
                    estatePresenter.searchCells(this, city, md_keyword);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("正在查询请稍后.......");
                    // Because the dialog is cancelable, the user can close it with back. The
                    // request still runs, and its callback still replaces the list.
                    progressDialog.setCancelable(true);
                    progressDialog.show();
                    circleProgress.setVisibility(View.VISIBLE);
                    circleProgress.startProgress();

                }
                break;
        }
    }
}
