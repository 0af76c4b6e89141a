/*
 * Connects a FormAndLineActivity's layout to the activity's view fields and sends clicks on ten of
 * its views to the activity's single onViewClicked method. The constructor finds each view under
 * source by resource id and casts it to the field's type; any missing or mismatched view makes the
 * ButterKnife Utils call throw, so construction fails as a whole. Seven views get both a field and
 * a click listener, one (tv_location) gets only a field, and three (tv_property, iv_detail_back,
 * tv_onelevel) get only a listener. unbind undoes all of this once: it clears the fields, detaches
 * every listener and drops the binding's own view references.
 */
package com.zennetro.www.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennetro.www.R;

/**
 * One instance serves one activity; it stays active from the constructor until a single call to
 * unbind.
 */
public class FormAndLineActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null and uses that as the sign that the binding
   * has already been cleared.
   */
  private FormAndLineActivity target;

  /**
   * This and the other view* fields keep the clickable views so unbind can detach their listeners,
   * including the three views the activity holds no field for.
   */
  private View viewRlLocation;

  private View viewRlDetailBack;

  private View viewTvLineOrColumn;

  private View viewTvFragmentForm;

  private View viewLlContainchild;

  private View viewTvBegintime;

  private View viewTvEndtime;

  private View viewTvProperty;

  private View viewIvDetailBack;

  private View viewTvOnelevel;

  public FormAndLineActivity_ViewBinding(FormAndLineActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message, naming the field and method that needed
    // rl_location if it is absent from the layout.
    view = Utils.findRequiredView(source, R.id.rl_location, "field 'rlLocation' and method 'onViewClicked'");
    // castView checks that the found view really is a RelativeLayout before it is stored in the
    // activity's field.
    target.rlLocation = Utils.castView(view, R.id.rl_location, "field 'rlLocation'", RelativeLayout.class);
    viewRlLocation = view;
    // The anonymous listener captures the constructor's target parameter rather than this.target,
    // so clearing this.target in unbind does not reach it; detaching the listener there is what
    // cuts the link.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same method, so the activity must tell the views apart by
        // v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_detail_back, "field 'rlDetailBack' and method 'onViewClicked'");
    target.rlDetailBack = Utils.castView(view, R.id.rl_detail_back, "field 'rlDetailBack'", RelativeLayout.class);
    viewRlDetailBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_location has no click handler, so it is looked up and cast in one step and no view
    // reference is kept for unbind.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_line_or_column, "field 'tvLineOrColumn' and method 'onViewClicked'");
    target.tvLineOrColumn = Utils.castView(view, R.id.tv_line_or_column, "field 'tvLineOrColumn'", TextView.class);
    viewTvLineOrColumn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fragment_form, "field 'tvFragmentForm' and method 'onViewClicked'");
    target.tvFragmentForm = Utils.castView(view, R.id.tv_fragment_form, "field 'tvFragmentForm'", TextView.class);
    viewTvFragmentForm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_containchild, "field 'llContainchild' and method 'onViewClicked'");
    target.llContainchild = Utils.castView(view, R.id.ll_containchild, "field 'llContainchild'", LinearLayout.class);
    viewLlContainchild = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_begintime, "field 'tvBegintime' and method 'onViewClicked'");
    target.tvBegintime = Utils.castView(view, R.id.tv_begintime, "field 'tvBegintime'", TextView.class);
    viewTvBegintime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_endtime, "field 'tvEndtime' and method 'onViewClicked'");
    target.tvEndtime = Utils.castView(view, R.id.tv_endtime, "field 'tvEndtime'", TextView.class);
    viewTvEndtime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // For this view only a method is bound, so the activity gets no field and this binding's
    // reference is the only handle unbind can use.
    viewTvProperty = Utils.findRequiredView(source, R.id.tv_property, "method 'onViewClicked'");
    viewTvProperty.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewIvDetailBack = Utils.findRequiredView(source, R.id.iv_detail_back, "method 'onViewClicked'");
    viewIvDetailBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewTvOnelevel = Utils.findRequiredView(source, R.id.tv_onelevel, "method 'onViewClicked'");
    viewTvOnelevel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so the remaining steps can still reach
    // the activity.
    FormAndLineActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the eight fields set in the constructor are cleared; the three listener-only views
    // never had activity fields.
    target.rlLocation = null;
    target.rlDetailBack = null;
    target.tvLocation = null;
    target.tvLineOrColumn = null;
    target.tvFragmentForm = null;
    target.llContainchild = null;
    target.tvBegintime = null;
    target.tvEndtime = null;

    // Each listener holds the activity, so removing it stops a click on a still-attached view from
    // reaching an activity that has been unbound.
    viewRlLocation.setOnClickListener(null);
    viewRlLocation = null;
    viewRlDetailBack.setOnClickListener(null);
    viewRlDetailBack = null;
    viewTvLineOrColumn.setOnClickListener(null);
    viewTvLineOrColumn = null;
    viewTvFragmentForm.setOnClickListener(null);
    viewTvFragmentForm = null;
    viewLlContainchild.setOnClickListener(null);
    viewLlContainchild = null;
    viewTvBegintime.setOnClickListener(null);
    viewTvBegintime = null;
    viewTvEndtime.setOnClickListener(null);
    viewTvEndtime = null;
    viewTvProperty.setOnClickListener(null);
    viewTvProperty = null;
    viewIvDetailBack.setOnClickListener(null);
    viewIvDetailBack = null;
    viewTvOnelevel.setOnClickListener(null);
    viewTvOnelevel = null;
  }
}
