/*
 * Fills the activity's bound fields with views found under the source view, and routes clicks on
 * six of them to onViewClicked. Each click target goes through findRequiredView, is cast to its
 * field type and gets a DebouncingOnClickListener; the other views are found and cast in one step.
 * unbind may run only once: it clears the fields, detaches the listeners and drops the activity
 * reference.
 */
package com.zennetro.www.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennetro.www.R;
import com.zennetro.www.ui.view.CircleProgressView;

public class EstateDetailActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private EstateDetailActivity activity;

    /**
     * The click views are kept here so unbind can still remove their listeners after the
     * activity's fields are cleared.
     */
    private View ivBackView;
    private View tvFragmentFormView;
    private View tvLineOrColumnView;
    private View tvBeginTimeView;
    private View tvEndTimeView;
    private View llContainChildView;

    public EstateDetailActivity_ViewBinding(EstateDetailActivity activity, View source) {
        this.activity = activity;

        View view;
        // findRequiredView throws IllegalStateException, naming the field and method, when the id
        // is not found under the source view.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        activity.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener ignores clicks until a runnable, posted after each handled
        // click, has run, so a quick second tap does not reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed on so that onViewClicked can switch on its id.
                activity.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_fragment_form, "field 'tvFragmentForm' and method 'onViewClicked'");
        activity.tvFragmentForm = Utils.castView(view, R.id.tv_fragment_form, "field 'tvFragmentForm'", TextView.class);
        tvFragmentFormView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_line_or_column, "field 'tvLineOrColumn' and method 'onViewClicked'");
        activity.tvLineOrColumn = Utils.castView(view, R.id.tv_line_or_column, "field 'tvLineOrColumn'", TextView.class);
        tvLineOrColumnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });

        // Views with no click handler are found and cast in a single call.
        activity.tvEstatemsg = Utils.findRequiredViewAsType(source, R.id.tv_estatemsg, "field 'tvEstatemsg'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_begintime, "field 'tvBegintime' and method 'onViewClicked'");
        // The view with this id must be a Button, matching the field's type, or the cast fails.
        activity.tvBegintime = Utils.castView(view, R.id.tv_begintime, "field 'tvBegintime'", Button.class);
        tvBeginTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_endtime, "field 'tvEndtime' and method 'onViewClicked'");
        activity.tvEndtime = Utils.castView(view, R.id.tv_endtime, "field 'tvEndtime'", Button.class);
        tvEndTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });

        activity.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        activity.fragmentContain = Utils.findRequiredViewAsType(source, R.id.fragment_contain, "field 'fragmentContain'", FrameLayout.class);

        view = Utils.findRequiredView(source, R.id.ll_containchild, "field 'llContainchild' and method 'onViewClicked'");
        activity.llContainchild = Utils.castView(view, R.id.ll_containchild, "field 'llContainchild'", LinearLayout.class);
        llContainChildView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });

        activity.circleProgress = Utils.findRequiredViewAsType(source, R.id.circleProgress, "field 'circleProgress'", CircleProgressView.class);
    }

    @Override
    public void unbind() {
        // Calling this twice throws. The first call nulls every bound field and then removes each
        // listener.
        EstateDetailActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            target.ivBack = null;
            target.tvFragmentForm = null;
            target.tvLineOrColumn = null;
            target.tvEstatemsg = null;
            target.tvBegintime = null;
            target.tvEndtime = null;
            target.ll = null;
            target.fragmentContain = null;
            target.llContainchild = null;
            target.circleProgress = null;
            // Listeners are removed through the saved views because the activity fields are
            // already null by this point.
            ivBackView.setOnClickListener(null);
            ivBackView = null;
            tvFragmentFormView.setOnClickListener(null);
            tvFragmentFormView = null;
            tvLineOrColumnView.setOnClickListener(null);
            tvLineOrColumnView = null;
            tvBeginTimeView.setOnClickListener(null);
            tvBeginTimeView = null;
            tvEndTimeView.setOnClickListener(null);
            tvEndTimeView = null;
            llContainChildView.setOnClickListener(null);
            llContainChildView = null;
        }
    }
}
