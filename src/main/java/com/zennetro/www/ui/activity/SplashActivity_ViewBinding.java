package com.zennetro.www.ui.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennetro.www.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    private View timeView;

    public SplashActivity_ViewBinding(SplashActivity target, View view) {
        this.target = target;
        View view1=Utils.findRequiredView(view,R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
        target.tvTime = Utils.castView(view1,R.id.tv_time,"field 'tvTime'",TextView.class);
        timeView=view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
        target.pbDownload=Utils.findRequiredViewAsType(view,R.id.pb_download,"field 'pbDownload'",ProgressBar.class);
    }

    @Override
    public void unbind() {
        SplashActivity view = target;
        if (view == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target=null;
        view.tvTime = null;
        view.pbDownload = null;
        timeView.setOnClickListener(null);
        timeView = null;
    }
}
