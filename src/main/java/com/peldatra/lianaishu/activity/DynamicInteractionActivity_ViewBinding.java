/*
 * Binds DynamicInteractionActivity's list, refresh layout and state layout fields by id. unbind
 * sets them back to null.
 */
package com.peldatra.lianaishu.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatra.lianaishu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public class DynamicInteractionActivity_ViewBinding implements Unbinder {
  private DynamicInteractionActivity target;

  /**
   * Uses the window's decor view, so the activity's layout must already be set.
   */
  public DynamicInteractionActivity_ViewBinding(DynamicInteractionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DynamicInteractionActivity_ViewBinding(DynamicInteractionActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.state, "field 'mState'", StatefulLayout.class);
  }

  @Override
  public void unbind() {
    DynamicInteractionActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mState = null;
  }
}
