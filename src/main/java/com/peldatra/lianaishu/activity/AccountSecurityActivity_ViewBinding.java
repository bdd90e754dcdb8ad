/*
 * Connects AccountSecurityActivity to its layout: it assigns the group list view and routes
 * cancelButton clicks to onViewClicked. unbind clears both.
 */
package com.peldatra.lianaishu.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatra.lianaishu.R;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  private View view7f0900e9;

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    // Starts lookups from the activity window's decor view, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    // A missing groupListView makes the lookup fail with the field name in its message, rather
    // than leaving the field null.
    target.mGroupListView = Utils.findRequiredViewAsType(source, R.id.groupListView, "field 'mGroupListView'", XUIGroupListView.class);
    view = Utils.findRequiredView(source, R.id.cancelButton, "method 'onViewClicked'");
    view7f0900e9 = view;
    // Debouncing drops quick repeat taps, so a double tap does not send two cancellation requests.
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
    AccountSecurityActivity target = this.target;
    // A second unbind throws because target was already nulled here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupListView = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view7f0900e9.setOnClickListener(null);
    view7f0900e9 = null;
  }
}
