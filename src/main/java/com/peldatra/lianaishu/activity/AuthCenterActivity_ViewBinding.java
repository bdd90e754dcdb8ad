/*
 * Connects AuthCenterActivity's two verification buttons to onViewClicked, and keeps each button
 * so unbind can detach its listener. Both buttons share one handler, which tells them apart by
 * view id.
 */
package com.peldatra.lianaishu.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatra.lianaishu.R;

public class AuthCenterActivity_ViewBinding implements Unbinder {
  private AuthCenterActivity target;

  private View view7f090353;

  private View view7f0900a1;

  @UiThread
  public AuthCenterActivity_ViewBinding(AuthCenterActivity target) {
    // Uses the window decor view as the root for lookups, so the layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthCenterActivity_ViewBinding(final AuthCenterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.real_name_auth_btn, "method 'onViewClicked'");
    view7f090353 = view;
    // Each click passes through a debouncing listener, so rapid repeat taps do not open a screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_self_auth_btn, "method 'onViewClicked'");
    view7f0900a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both stored views lose their listeners and references, so nothing here keeps the activity
    // alive.
    view7f090353.setOnClickListener(null);
    view7f090353 = null;

    view7f0900a1.setOnClickListener(null);
    view7f0900a1 = null;
  }
}
