/*
 * Fills SquareFragment's view fields from the inflated layout and sends clicks on the interaction
 * button to onViewClicked. unbind reverses both steps and can run only once per instance.
 */
package com.peldatra.lianaishu.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatra.lianaishu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public class SquareFragment_ViewBinding implements Unbinder {
  private SquareFragment target;

  /**
   * Keeps the button so that unbind can detach its click listener.
   */
  private View view2131297362;

  public SquareFragment_ViewBinding(final SquareFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, naming the quoted field or
    // method in the message.
    target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.state, "field 'mState'", StatefulLayout.class);
    view = Utils.findRequiredView(source, R.id.to_dynamic_interaction_btn, "method 'onViewClicked'");
    view2131297362 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap opens the interaction
    // page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SquareFragment target = this.target;
    // A second call to unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so even an interrupted unbind cannot run
    // twice.
    this.target = null;

    target.mStatusBar = null;
    target.mTitle = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mState = null;

    view2131297362.setOnClickListener(null);
    view2131297362 = null;
  }
}
