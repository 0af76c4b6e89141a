/*
 * Connects each of CityActivity's ten bound view fields to its view in the source hierarchy by id,
 * and sends clicks on six of them to onViewClicked, keeping those six views so unbind can detach
 * their listeners. Every lookup is required and throws if its id is absent, so the source must
 * already hold the full layout.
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

public class CityActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private CityActivity target;

  /**
   * These six fields keep each clickable view apart from the target's fields, so listeners can
   * still be removed after those fields are nulled.
   */
  private View viewBtnScrolltop;

  private View viewBtnClearall;

  private View viewBtnSure;

  private View viewBtnAllCity;

  private View viewIvBack;

  private View viewBtnSearch;

  public CityActivity_ViewBinding(final CityActivity target, View source) {
    this.target = target;

    View view;
    // Views needing only a typed lookup use findRequiredViewAsType; clickable ones are found first
    // and then cast, so the same view object is kept for listener removal.
    target.recyclerviewCity = Utils.findRequiredViewAsType(source, R.id.recyclerview_city, "field 'recyclerviewCity'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_scrolltop, "field 'btnScrolltop' and method 'onViewClicked'");
    target.btnScrolltop = Utils.castView(view, R.id.btn_scrolltop, "field 'btnScrolltop'", Button.class);
    viewBtnScrolltop = view;
    // All six listeners share one handler; onViewClicked tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHaveselect = Utils.findRequiredViewAsType(source, R.id.tv_haveselect, "field 'tvHaveselect'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_clearall, "field 'btnClearall' and method 'onViewClicked'");
    target.btnClearall = Utils.castView(view, R.id.btn_clearall, "field 'btnClearall'", Button.class);
    viewBtnClearall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    viewBtnSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_all_city, "field 'btnAllCity' and method 'onViewClicked'");
    target.btnAllCity = Utils.castView(view, R.id.btn_all_city, "field 'btnAllCity'", Button.class);
    viewBtnAllCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // etSearch gets no listener here; its click handling is set in CityActivity.onCreate.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
    viewBtnSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CityActivity target = this.target;
    // Guards against a second call, which would otherwise dereference the nulled view fields
    // below.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Target fields are cleared first, so the activity no longer holds the views once unbind
    // returns.
    target.recyclerviewCity = null;
    target.btnScrolltop = null;
    target.tvHaveselect = null;
    target.tvContent = null;
    target.btnClearall = null;
    target.btnSure = null;
    target.btnAllCity = null;
    target.ivBack = null;
    target.etSearch = null;
    target.btnSearch = null;

    // Removing each listener drops the view's reference back to the activity through the anonymous
    // listener's target.
    viewBtnScrolltop.setOnClickListener(null);
    viewBtnScrolltop = null;
    viewBtnClearall.setOnClickListener(null);
    viewBtnClearall = null;
    viewBtnSure.setOnClickListener(null);
    viewBtnSure = null;
    viewBtnAllCity.setOnClickListener(null);
    viewBtnAllCity = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
  }
}
