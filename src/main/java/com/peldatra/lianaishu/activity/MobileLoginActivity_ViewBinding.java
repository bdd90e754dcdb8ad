/*
 * Connects MobileLoginActivity to its views. The constructor finds the number field, the code
 * field and the send button by id and stores them in the activity. It then gives the send and
 * login buttons debounced click listeners that both forward to onViewClicked, which tells them
 * apart by view id. The one-argument form searches the decor view of the activity's window, so the
 * content view must be set first. unbind clears those fields and listeners.
 */
package com.peldatra.lianaishu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatra.lianaishu.R;

public class MobileLoginActivity_ViewBinding implements Unbinder {
  private MobileLoginActivity target;

  /**
   * Held only so unbind can detach the send button's listener.
   */
  private View view7f0903b5;

  /**
   * Held for the login button, which the activity keeps no field for.
   */
  private View view7f090267;

  @UiThread
  public MobileLoginActivity_ViewBinding(MobileLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileLoginActivity_ViewBinding(final MobileLoginActivity target, View source) {
    this.target = target;

    View view;
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobile'", EditText.class);
    target.mMobileVerify = Utils.findRequiredViewAsType(source, R.id.mobileVerify, "field 'mMobileVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sendButton, "field 'mSendButton' and method 'onViewClicked'");
    target.mSendButton = Utils.castView(view, R.id.sendButton, "field 'mSendButton'", TextView.class);
    view7f0903b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginButton, "method 'onViewClicked'");
    view7f090267 = view;
    // Debouncing drops rapid repeat taps, so one burst of clicks starts one login.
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
    MobileLoginActivity target = this.target;
    // Unbinding twice throws rather than working on fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobile = null;
    target.mMobileVerify = null;
    target.mSendButton = null;

    view7f0903b5.setOnClickListener(null);
    view7f0903b5 = null;
    view7f090267.setOnClickListener(null);
    view7f090267 = null;
  }
}
