/*
 * Binds UserDataDynamicActivity's list, refresh layout, state layout and publish button from a
 * source view, which defaults to the window's decor view, and clears all four fields on unbind.
 * findRequiredViewAsType checks that each view is of the expected type, while the publish button
 * is bound as a plain View.
 */
package com.peldatra.lianaishu.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatra.lianaishu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public class UserDataDynamicActivity_ViewBinding implements Unbinder {
  private UserDataDynamicActivity target;

  public UserDataDynamicActivity_ViewBinding(UserDataDynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserDataDynamicActivity_ViewBinding(UserDataDynamicActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.state, "field 'mState'", StatefulLayout.class);
    target.mPublishButton = Utils.findRequiredView(source, R.id.publish_button, "field 'mPublishButton'");
  }

  @Override
  public void unbind() {
    UserDataDynamicActivity target = this.target;
    // Unbind works once, because target is nulled next and a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mState = null;
    target.mPublishButton = null;
  }
}
