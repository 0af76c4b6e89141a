/*
 * Connects EstateActivity's views to its fields and sends clicks on four of them to onViewClicked.
 * The constructor looks up each id under source, casts it and stores it in the target. Clickable
 * views also get a private reference and a DebouncingOnClickListener that forwards the clicked
 * view. unbind clears the target fields, detaches those listeners and throws if called twice.
 */
package com.zennetro.www.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennetro.www.R;
import com.zennetro.www.ui.view.CircleProgressView;

public class EstateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect bindings that are already
   * cleared.
   */
  private EstateActivity target;

  /**
   * Kept separately so unbind can detach listeners after nulling the target's fields.
   */
  private View ivBackView;

  private View etInputView;

  private View btnSearchView;

  private View tvCityView;

  public EstateActivity_ViewBinding(final EstateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView throw if the id is missing or the view has another type. The
    // description names the field or method in the error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The input field also gets a click listener, so taps on it reach onViewClicked, which ignores
    // them.
    view = Utils.findRequiredView(source, R.id.et_input, "field 'etInput' and method 'onViewClicked'");
    target.etInput = Utils.castView(view, R.id.et_input, "field 'etInput'", EditText.class);
    etInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list and the progress view are bound as fields only, with no listener and no private
    // reference.
    target.recyclerviewEstate = Utils.findRequiredViewAsType(source, R.id.recyclerview_estate, "field 'recyclerviewEstate'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circleProgress, "field 'circleProgress'", CircleProgressView.class);
  }

  @Override
  public void unbind() {
    EstateActivity target = this.target;
    // Throws if unbind has already run, so it must be called exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etInput = null;
    target.btnSearch = null;
    target.recyclerviewEstate = null;
    target.tvCity = null;
    target.circleProgress = null;

    // Removing the listeners releases the anonymous objects that still reference the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    etInputView.setOnClickListener(null);
    etInputView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    tvCityView.setOnClickListener(null);
    tvCityView = null;
  }
}
