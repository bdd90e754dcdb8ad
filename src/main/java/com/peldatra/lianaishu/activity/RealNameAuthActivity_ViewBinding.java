/*
 * Binds the real-name screen. Both text fields are looked up by id as ClearEditText and must
 * exist. The auth button gets a debouncing click listener that forwards to onClicked, which drops
 * clicks arriving before the first one has been handled.
 */
package com.peldatra.lianaishu.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatra.lianaishu.R;
import com.xuexiang.xui.widget.edittext.ClearEditText;

public class RealNameAuthActivity_ViewBinding implements Unbinder {
  private RealNameAuthActivity target;

  /**
   * Kept so unbind can remove the click listener. Without it, the button would still call into the
   * activity after its fields were cleared.
   */
  private View authBtnView;

  @UiThread
  public RealNameAuthActivity_ViewBinding(RealNameAuthActivity target) {
    // This searches the whole window, so it relies on the activity's content view already being
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameAuthActivity_ViewBinding(final RealNameAuthActivity target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", ClearEditText.class);
    target.mIdcard = Utils.findRequiredViewAsType(source, R.id.idcard, "field 'mIdcard'", ClearEditText.class);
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
    RealNameAuthActivity target = this.target;
    // unbind is single-use: target is cleared next, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mIdcard = null;

    // Detaching the listener stops later taps from reaching onClicked, which would otherwise read
    // the now-null fields.
    authBtnView.setOnClickListener(null);
    authBtnView = null;
  }
}
