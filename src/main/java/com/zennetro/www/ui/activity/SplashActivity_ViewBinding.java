/*
 * Binds SplashActivity to its layout. tvTime is found, cast and given a debouncing click listener
 * that calls the no-argument onViewClicked, and pbDownload is only looked up and cast. unbind,
 * allowed once, clears both fields and removes the listener.
 */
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

    /**
     * Kept only so that unbind can detach its listener.
     */
    private View timeView;

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source,R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
        target.tvTime = Utils.castView(view,R.id.tv_time,"field 'tvTime'",TextView.class);
        timeView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onViewClicked takes no view, since tvTime is its only source.
                target.onViewClicked();
            }
        });
        target.pbDownload=Utils.findRequiredViewAsType(source,R.id.pb_download,"field 'pbDownload'",ProgressBar.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvTime = null;
        target.pbDownload = null;
        timeView.setOnClickListener(null);
        timeView = null;
    }
}
