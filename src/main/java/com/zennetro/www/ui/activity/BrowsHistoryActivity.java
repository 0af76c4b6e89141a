/*
 * Fetches the browse log through BrowseLogApi and lists it in a RecyclerView, and pull-to-refresh
 * repeats the same request. The activity passes itself to BrowseLogApi and implements
 * DataCallback, and both onSuccess and onFailure turn the refresh spinner off.
 */
package com.zennetro.www.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetro.www.R;
import com.zennetro.www.api.BrowseLogApi;
import com.zennetro.www.model.bean.BrowsInfo;
import com.zennetro.www.ui.adapter.BrowsAdapter;
import com.zennetro.www.ui.callback.DataCallback;
import com.zennetro.www.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BrowsHistoryActivity extends BaseActivity implements DataCallback{
    @BindView(R.id.iv_brows_back)
    ImageView ivBrowsBack;
    @BindView(R.id.rv_brows)
    RecyclerView rvBrows;
    @BindView(R.id.swipRefresh)
    SwipeRefreshLayout swipRefresh;

    /**
     * 初始化SwipeRefreshLayout
     */
    private void initRefresh(){
        swipRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keeps the spinner on until onSuccess or onFailure clears it.
                swipRefresh.setRefreshing(true);
                loadBrowsHistory();
            }
        });
    }

    private void loadBrowsHistory(){
        // A new BrowseLogApi is built for each load, with this activity as its callback.
        BrowseLogApi browseLogApi = new BrowseLogApi(this);
        browseLogApi.logBrowse();
    }

    @Override
    public void onSuccess(String data){

        swipRefresh.setRefreshing(false);

        try{

            // Expects an object such as {"code":true,"data":[...]}; getString returns the data
            // array as JSON text for Gson, and a missing or non-boolean code throws JSONException,
            // which is only printed.
            JSONObject jsonObject = new JSONObject(data);
            boolean isSuccess = jsonObject.getBoolean("code");
            // When code is false the screen is left unchanged, so any earlier list stays.
            if(isSuccess){
                String dataString = jsonObject.getString("data");

                Gson gson = new Gson();
                // The TypeToken carries the generic element type, so Gson builds BrowsInfo objects
                // rather than maps.
                ArrayList<BrowsInfo> browsInfoList = gson.fromJson(dataString, new TypeToken<ArrayList<BrowsInfo>>(){
                }.getType());

                for(int i = 0 ; i < browsInfoList.size() ; i++){
                    LogUtil.logError("BrowsHistoryActivity", "" + browsInfoList.get(i).getContent());
                }

                // Each successful load installs a new layout manager and adapter holding the fresh
                // list.
                rvBrows.setLayoutManager(new LinearLayoutManager(this));
                BrowsAdapter browsAdapter = new BrowsAdapter(this, browsInfoList);
                rvBrows.setAdapter(browsAdapter);
            }

        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String e){
        swipRefresh.setRefreshing(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browshistroy);
        ButterKnife.bind(this);

        // Turned on by hand because this first load does not come from a swipe.
        swipRefresh.setRefreshing(true);
        initRefresh();
        loadBrowsHistory();
    }

    @OnClick({R.id.iv_brows_back})
    public void onViewClicked(View view){
        switch(view.getId()){
            case R.id.iv_brows_back:    //返回
                finish();
                break;
        }
    }
}
