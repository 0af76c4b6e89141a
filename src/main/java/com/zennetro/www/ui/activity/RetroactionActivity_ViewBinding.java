/*
 * Binds RetroactionActivity to its layout. The back view and submit button get debouncing click
 * listeners that both forward to onViewClicked, while the feedback field and thanks text are only
 * looked up and cast. Only the two clickable views are kept here, because unbind must later remove
 * their listeners. unbind also clears all four activity fields and throws if run twice.
 */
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

    public RetroactionActivity_ViewBinding(RetroactionActivity target, View source) {
        this.target = target;
        View view;
        // Fails at bind time with an exception if the layout has no view with this id.
        view = Utils.findRequiredView(source,R.id.iv_retroaction_back, "field 'ivRetroactionBack' and method 'onViewClicked'");
        target.ivRetroactionBack = Utils.castView(view,R.id.iv_retroaction_back,"field 'ivRetroactionBack'",ImageView.class);
        ivBackView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etRetroaction= Utils.findRequiredViewAsType(source,R.id.et_retroaction,"field 'etRetroaction'", EditText.class);
        view = Utils.findRequiredView(source,R.id.bet_retroaction_submit, "field 'butRetroactionSubmit' and method 'onViewClicked'");
        target.butRetroactionSubmit = Utils.castView(view,R.id.bet_retroaction_submit, "field 'butRetroactionSubmit'",Button.class);
        submitView=view;
        // Debouncing drops a tap that comes before the previous one's posted re-enable runs, so a
        // fast double tap does not both submit and close the screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The thanks text is only shown or hidden by the activity, so it needs no listener.
        target.tvThanks= Utils.findRequiredViewAsType(source,R.id.tv_thanks,"field 'tvThanks'",TextView.class);
    }

    @Override
    public void unbind() {
        RetroactionActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any later unbind call throw.
        this.target = null;
        target.ivRetroactionBack = null;
        target.etRetroaction = null;
        target.butRetroactionSubmit = null;
        target.tvThanks = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
