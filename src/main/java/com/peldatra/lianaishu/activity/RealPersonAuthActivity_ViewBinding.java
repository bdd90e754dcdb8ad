/*
 * Binds the avatar verification screen. The avatar image, the review box as a plain View and its
 * text as a TextView are looked up by id and must exist. Clicks on the auth button reach onClicked
 * through a debouncing listener.
 */
package com.peldatra.lianaishu.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatra.lianaishu.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class RealPersonAuthActivity_ViewBinding implements Unbinder {
  private RealPersonAuthActivity target;

  /**
   * Held so unbind can detach the click listener from the button.
   */
  private View authBtnView;

  @UiThread
  public RealPersonAuthActivity_ViewBinding(RealPersonAuthActivity target) {
    // This form searches the whole window, so it works only after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealPersonAuthActivity_ViewBinding(final RealPersonAuthActivity target, View source) {
    this.target = target;

    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", RadiusImageView.class);
    target.mAvatarExamineBox = Utils.findRequiredView(source, R.id.avatarExamineBox, "field 'mAvatarExamineBox'");
    target.mAvatarExamineText = Utils.findRequiredViewAsType(source, R.id.avatarExamineText, "field 'mAvatarExamineText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.auth_btn, "method 'onClicked'");
    authBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RealPersonAuthActivity target = this.target;
    // A second unbind throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mAvatarExamineBox = null;
    target.mAvatarExamineText = null;

    // Removing the listener stops later taps from reaching an activity whose bound fields are now
    // null.
    authBtnView.setOnClickListener(null);
    authBtnView = null;
  }
}
