/*
 * Binds SetPrivacyActivity's one annotated field, the group list, from the source view, which is
 * the window's decor view when none is given, and nulls it on unbind. The other views it uses are
 * created in code rather than bound here.
 */
package com.peldatra.lianaishu.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatra.lianaishu.R;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;

public class SetPrivacyActivity_ViewBinding implements Unbinder {
  private SetPrivacyActivity target;

  public SetPrivacyActivity_ViewBinding(SetPrivacyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPrivacyActivity_ViewBinding(SetPrivacyActivity target, View source) {
    this.target = target;

    target.mGroupListView = Utils.findRequiredViewAsType(source, R.id.groupListView, "field 'mGroupListView'", XUIGroupListView.class);
  }

  @Override
  public void unbind() {
    SetPrivacyActivity target = this.target;
    // The target is cleared on the first unbind, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupListView = null;
  }
}
