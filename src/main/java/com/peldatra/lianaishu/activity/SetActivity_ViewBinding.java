/*
 * Binds SetActivity's group list field and sends clicks on the logout button to onViewClicked
 * through ButterKnife's DebouncingOnClickListener, which suppresses near-simultaneous repeat
 * clicks. Like the other bindings, the decor view is the default source. unbind clears the field,
 * removes the click listener and drops the stored button.
 */
package com.peldatra.lianaishu.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatra.lianaishu.R;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  /**
   * The button is kept so unbind can remove its listener.
   */
  private View outLoginButtonView;

  public SetActivity_ViewBinding(SetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    target.mGroupListView = Utils.findRequiredViewAsType(source, R.id.groupListView, "field 'mGroupListView'", XUIGroupListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.outLoginButton, "method 'onViewClicked'");
    outLoginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupListView = null;

    outLoginButtonView.setOnClickListener(null);
    outLoginButtonView = null;
  }
}
