/*
 * Shows a fixed web page in a WebView with a progress bar, keeping link navigation inside the view
 * and letting the back key step through page history before leaving. onCreate binds the views and
 * then calls initWebView, which sets the clients and settings before loading the page so the first
 * load already uses them.
 */
package com.zennetro.www.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetro.www.R;

public class CityIndexActivity extends BaseActivity{
    @BindView(R.id.iv_detail_back)
    ImageView ivDetailBack;
    @BindView(R.id.tv_onelevel)
    TextView tvOnelevel;
    @BindView(R.id.webView_consult)
    WebView webViewConsult;
    @BindView(R.id.myProgressBar)
    ProgressBar myProgressBar;

    /***
     * 初始化WebView
     */
    private void initWebView(){
        webViewConsult.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                // Loading the url here and returning true keeps every followed link inside this
                // WebView rather than an external browser.
                view.loadUrl(url);

                return true;
            }
        });

        webViewConsult.getSettings().setJavaScriptEnabled(true);
        webViewConsult.getSettings().setSupportZoom(true);
        webViewConsult.getSettings().setBuiltInZoomControls(true);
        // A wide viewport with overview mode starts pages zoomed out to fit the screen width;
        // single-column layout and zoom controls are added on top.
        webViewConsult.getSettings().setUseWideViewPort(true);
        webViewConsult
                .getSettings()
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webViewConsult.getSettings().setLoadWithOverviewMode(true);

        webViewConsult.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress){
                // At 100 the bar is hidden; any lower value shows it again if hidden and updates
                // it, so a load started by a link brings it back.
                if(newProgress == 100){
                    myProgressBar.setVisibility(View.INVISIBLE);
                }else{
                    if(View.INVISIBLE == myProgressBar.getVisibility()){
                        myProgressBar.setVisibility(View.VISIBLE);
                    }
                    myProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        webViewConsult.loadUrl("http://reports.example/report/city.html");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_index);
        ButterKnife.bind(this);
        initWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back walks page history first; only when none remains does the default handling finish
        // the activity.
        if(keyCode == KeyEvent.KEYCODE_BACK && webViewConsult.canGoBack()){
            webViewConsult.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.iv_detail_back, R.id.tv_onelevel})
    public void onViewClicked(View view){
        switch(view.getId()){
            case R.id.iv_detail_back:   //返回上一级
            case R.id.tv_onelevel:      //返回上一级
                finish();
                break;
        }
    }
}
