/*
 * Binds DynamicInfoActivity's annotated view fields by id and routes clicks on the send button to
 * onViewClicked. The binding constructor fills the fields, and unbind clears them and the click
 * listener. A missing view makes binding fail at once rather than leaving a null field.
 */
package com.peldatra.lianaishu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.view.Dynamic;
import com.peldatra.lianaishu.view.StickyNavigationLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DynamicInfoActivity_ViewBinding implements Unbinder {
  private DynamicInfoActivity target;

  private View sendBtnView;

  /**
   * Binds against the window's decor view, so the activity's layout must already be set.
   */
  public DynamicInfoActivity_ViewBinding(DynamicInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DynamicInfoActivity_ViewBinding(final DynamicInfoActivity target, View source) {
    this.target = target;

    target.stickyNavigationLayout = Utils.findRequiredViewAsType(source, R.id.stickyNavigationLayout, "field 'stickyNavigationLayout'", StickyNavigationLayout.class);
    target.mDynamic = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'mDynamic'", Dynamic.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TextView.class);
    target.mCommentInput = Utils.findRequiredViewAsType(source, R.id.commentInput, "field 'mCommentInput'", EditText.class);
    // The send view is stored both in the activity field and in this binding, because unbind needs
    // its own reference to remove the click listener.
    View view = Utils.findRequiredView(source, R.id.sendBtn, "field 'mSendBtn' and method 'onViewClicked'");
    target.mSendBtn = view;
    sendBtnView = view;
    // The debouncing listener drops further clicks until the current one is handled, so a quick
    // double tap publishes once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DynamicInfoActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stickyNavigationLayout = null;
    target.mDynamic = null;
    target.mTabLayout = null;
    target.mCommentInput = null;
    target.mSendBtn = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // Detaching the listener drops the click path back into the activity.
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
  }
}
