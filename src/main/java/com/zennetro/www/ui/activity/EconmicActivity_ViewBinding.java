/*
 * Connects the views in EconmicActivity's layout to that activity's fields and sends clicks on ten
 * of them to its onViewClicked. The constructor looks up each id under source, casts the view to
 * the field's type and stores it in the target. Each clickable view also goes into a private field
 * here and gets a DebouncingOnClickListener that forwards to target.onViewClicked. unbind undoes
 * all of this, and may be called only once.
 */
package com.zennetro.www.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennetro.www.R;

public class EconmicActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind. A null value marks the bindings as already
   * cleared, which unbind checks.
   */
  private EconmicActivity target;

  /**
   * These references are kept apart from the target's fields so unbind can still detach listeners
   * after it has nulled those fields. ivDetailBackView has no matching target field.
   */
  private View rlLocationView;

  private View rlDetailBackView;

  private View tvOnelevelView;

  private View tvPropertyView;

  private View llContainchildView;

  private View tvBegintimeView;

  private View tvEndtimeView;

  private View tvFragmentFormView;

  private View tvLineOrColumnView;

  private View ivDetailBackView;

  public EconmicActivity_ViewBinding(final EconmicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source. The description string goes into
    // the error message to name the field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.rl_location, "field 'rlLocation' and method 'onViewClicked'");
    // castView throws if the view found is not a RelativeLayout, again using the description to
    // name the field.
    target.rlLocation = Utils.castView(view, R.id.rl_location, "field 'rlLocation'", RelativeLayout.class);
    rlLocationView = view;
    // The debouncing listener ignores a repeat click that arrives before it re-enables itself, so
    // a fast double tap normally reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener here calls the same onViewClicked with the clicked view, so the activity
        // must tell the views apart by v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_detail_back, "field 'rlDetailBack' and method 'onViewClicked'");
    target.rlDetailBack = Utils.castView(view, R.id.rl_detail_back, "field 'rlDetailBack'", RelativeLayout.class);
    rlDetailBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound only as a field with no click handler, so it has no private reference and unbind only
    // nulls it.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_onelevel, "field 'tvOnelevel' and method 'onViewClicked'");
    target.tvOnelevel = Utils.castView(view, R.id.tv_onelevel, "field 'tvOnelevel'", TextView.class);
    tvOnelevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_property, "field 'tvProperty' and method 'onViewClicked'");
    // The view is cast to Button, so the layout entry for tv_property must be a Button or binding
    // throws.
    target.tvProperty = Utils.castView(view, R.id.tv_property, "field 'tvProperty'", Button.class);
    tvPropertyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_containchild, "field 'llContainchild' and method 'onViewClicked'");
    target.llContainchild = Utils.castView(view, R.id.ll_containchild, "field 'llContainchild'", LinearLayout.class);
    llContainchildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_begintime, "field 'tvBegintime' and method 'onViewClicked'");
    target.tvBegintime = Utils.castView(view, R.id.tv_begintime, "field 'tvBegintime'", TextView.class);
    tvBegintimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_endtime, "field 'tvEndtime' and method 'onViewClicked'");
    target.tvEndtime = Utils.castView(view, R.id.tv_endtime, "field 'tvEndtime'", TextView.class);
    tvEndtimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fragment_form, "field 'tvFragmentForm' and method 'onViewClicked'");
    target.tvFragmentForm = Utils.castView(view, R.id.tv_fragment_form, "field 'tvFragmentForm'", TextView.class);
    tvFragmentFormView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_line_or_column, "field 'tvLineOrColumn' and method 'onViewClicked'");
    target.tvLineOrColumn = Utils.castView(view, R.id.tv_line_or_column, "field 'tvLineOrColumn'", TextView.class);
    tvLineOrColumnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_detail_back is bound only for its click. No target field receives it, so the description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.iv_detail_back, "method 'onViewClicked'");
    ivDetailBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    EconmicActivity target = this.target;
    // A second unbind throws rather than doing nothing, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views of the layout being discarded.
    target.rlLocation = null;
    target.rlDetailBack = null;
    target.tvLocation = null;
    target.tvOnelevel = null;
    target.tvProperty = null;
    target.llContainchild = null;
    target.tvBegintime = null;
    target.tvEndtime = null;
    target.tvFragmentForm = null;
    target.tvLineOrColumn = null;

    // Detaching each listener stops the views from holding anonymous listeners that still point at
    // the activity.
    rlLocationView.setOnClickListener(null);
    rlLocationView = null;
    rlDetailBackView.setOnClickListener(null);
    rlDetailBackView = null;
    tvOnelevelView.setOnClickListener(null);
    tvOnelevelView = null;
    tvPropertyView.setOnClickListener(null);
    tvPropertyView = null;
    llContainchildView.setOnClickListener(null);
    llContainchildView = null;
    tvBegintimeView.setOnClickListener(null);
    tvBegintimeView = null;
    tvEndtimeView.setOnClickListener(null);
    tvEndtimeView = null;
    tvFragmentFormView.setOnClickListener(null);
    tvFragmentFormView = null;
    tvLineOrColumnView.setOnClickListener(null);
    tvLineOrColumnView = null;
    ivDetailBackView.setOnClickListener(null);
    ivDetailBackView = null;
  }
}
