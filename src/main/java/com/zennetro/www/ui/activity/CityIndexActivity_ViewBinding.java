/*
 * Connects CityIndexActivity's four view fields by id and routes clicks on the back icon and the
 * level label to onViewClicked, which finishes the activity for either.
 */
package com.zennetro.www.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennetro.www.R;

public class CityIndexActivity_ViewBinding implements Unbinder {
  private CityIndexActivity target;

  private View viewIvDetailBack;

  private View viewTvOnelevel;

  public CityIndexActivity_ViewBinding(final CityIndexActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw, naming the field, if the layout lacks the id or the view has another
    // type.
    target.webViewConsult = Utils.findRequiredViewAsType(source, R.id.webView_consult, "field 'webViewConsult'", WebView.class);
    target.myProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'myProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_detail_back, "field 'ivDetailBack' and method 'onViewClicked'");
    target.ivDetailBack = Utils.castView(view, R.id.iv_detail_back, "field 'ivDetailBack'", ImageView.class);
    // The clickable views are kept separately so unbind can still reach them after the target
    // fields are nulled.
    viewIvDetailBack = view;
    // The debouncing listener ignores rapid repeat taps, so finish is not requested twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_onelevel, "field 'tvOnelevel' and method 'onViewClicked'");
    target.tvOnelevel = Utils.castView(view, R.id.tv_onelevel, "field 'tvOnelevel'", TextView.class);
    viewTvOnelevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CityIndexActivity target = this.target;
    // A second unbind throws instead of dereferencing the already nulled view fields.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.webViewConsult = null;
    target.myProgressBar = null;
    target.ivDetailBack = null;
    target.tvOnelevel = null;

    // Clearing listeners releases their hold on the activity through target.
    viewIvDetailBack.setOnClickListener(null);
    viewIvDetailBack = null;
    viewTvOnelevel.setOnClickListener(null);
    viewTvOnelevel = null;
  }
}
