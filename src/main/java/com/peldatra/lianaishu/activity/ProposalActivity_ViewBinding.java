/*
 * Connects the feedback screen's layout views to its fields. The one-argument constructor searches
 * the window's decor view. The two-argument one looks up the group list and the multi-line input
 * by id and fails if either is missing or has the wrong type. unbind clears those fields and can
 * run only once.
 */
package com.peldatra.lianaishu.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatra.lianaishu.R;
import com.xuexiang.xui.widget.edittext.MultiLineEditText;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;

public class ProposalActivity_ViewBinding implements Unbinder {
  private ProposalActivity target;

  @UiThread
  public ProposalActivity_ViewBinding(ProposalActivity target) {
    // The decor view holds views only after the content view is set, so this form depends on that
    // having happened.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProposalActivity_ViewBinding(ProposalActivity target, View source) {
    this.target = target;

    target.mGroupListView = Utils.findRequiredViewAsType(source, R.id.groupListView, "field 'mGroupListView'", XUIGroupListView.class);
    target.inputText = Utils.findRequiredViewAsType(source, R.id.inputText, "field 'inputText'", MultiLineEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProposalActivity target = this.target;
    // target is cleared just below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupListView = null;
    target.inputText = null;
  }
}
