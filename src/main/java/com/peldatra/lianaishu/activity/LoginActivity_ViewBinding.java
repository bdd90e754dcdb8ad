/*
 * Wires the three login buttons of a LoginActivity to its onViewClicked method and unwires them on
 * unbind. Each button is kept in its own field only so that unbind can remove its listener later.
 */
package com.peldatra.lianaishu.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatra.lianaishu.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View wechatLoginButtonView;

  private View qqLoginButtonView;

  private View mobileLoginButtonView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: a layout without this id fails at bind time instead of leaving a button
    // that does nothing.
    view = Utils.findRequiredView(source, R.id.wechatLoginButton, "method 'onViewClicked'");
    wechatLoginButtonView = view;
    // The debouncing listener ignores repeat clicks in quick succession, so a fast double tap
    // starts only one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqLoginButton, "method 'onViewClicked'");
    qqLoginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mobileLoginButton, "method 'onViewClicked'");
    mobileLoginButtonView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw IllegalStateException.
    target = null;

    // The listeners are removed because each anonymous listener captures target and would keep it
    // reachable from the buttons.
    wechatLoginButtonView.setOnClickListener(null);
    wechatLoginButtonView = null;
    qqLoginButtonView.setOnClickListener(null);
    qqLoginButtonView = null;
    mobileLoginButtonView.setOnClickListener(null);
    mobileLoginButtonView = null;
  }
}
