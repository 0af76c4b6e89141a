/*
 * Connects BrowsHistoryActivity's three view fields to views found by id in the source view and
 * routes back-icon clicks to onViewClicked; unbind reverses this once.
 */
package com.zennetro.www.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennetro.www.R;

public class BrowsHistoryActivity_ViewBinding implements Unbinder {
  private BrowsHistoryActivity target;

  private View viewIvBrowsBack;

  /**
   * Each lookup throws if its id is missing from the layout or the view has the wrong type, naming
   * the field in the message.
   */
  public BrowsHistoryActivity_ViewBinding(final BrowsHistoryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_brows_back, "field 'ivBrowsBack' and method 'onViewClicked'");
    target.ivBrowsBack = Utils.castView(view, R.id.iv_brows_back, "field 'ivBrowsBack'", ImageView.class);
    viewIvBrowsBack = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvBrows = Utils.findRequiredViewAsType(source, R.id.rv_brows, "field 'rvBrows'", RecyclerView.class);
    target.swipRefresh = Utils.findRequiredViewAsType(source, R.id.swipRefresh, "field 'swipRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BrowsHistoryActivity target = this.target;
    // A second unbind throws, since target was set to null the first time.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivBrowsBack = null;
    target.rvBrows = null;
    target.swipRefresh = null;

    viewIvBrowsBack.setOnClickListener(null);
    viewIvBrowsBack = null;
  }
}
