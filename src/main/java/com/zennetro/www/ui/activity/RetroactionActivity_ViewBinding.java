package com.zennetro.www.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennetro.www.R;

public class RetroactionActivity_ViewBinding implements Unbinder {
    private RetroactionActivity target;

    private View ivBackView;
    private View submitView;

    public RetroactionActivity_ViewBinding(RetroactionActivity target, View view) {
        this.target = target;
        View view1=Utils.findRequiredView(view,R.id.iv_retroaction_back, "field 'ivRetroactionBack' and method 'onViewClicked'");
        target.ivRetroactionBack = Utils.castView(view1,R.id.iv_retroaction_back,"field 'ivRetroactionBack'",ImageView.class);
        ivBackView=view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.etRetroaction= Utils.findRequiredViewAsType(view,R.id.et_retroaction,"field 'etRetroaction'", EditText.class);
        View view2=Utils.findRequiredView(view,R.id.bet_retroaction_submit, "field 'butRetroactionSubmit' and method 'onViewClicked'");
        target.butRetroactionSubmit = Utils.castView(view2,R.id.bet_retroaction_submit, "field 'butRetroactionSubmit'",Button.class);
        submitView=view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvThanks= Utils.findRequiredViewAsType(view,R.id.tv_thanks,"field 'tvThanks'",TextView.class);
    }

    @Override
    public void unbind() {
        RetroactionActivity view = target;
        if (view == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target=null;
        view.ivRetroactionBack = null;
        view.etRetroaction = null;
        view.butRetroactionSubmit = null;
        view.tvThanks = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
