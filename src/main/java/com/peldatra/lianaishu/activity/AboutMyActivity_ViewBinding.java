/*
 * Connects AboutMyActivity to its layout: it looks up the group list view and the tv_beian footer,
 * and routes footer clicks to onViewClicked. unbind undoes both so the activity can be released.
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

public class AboutMyActivity_ViewBinding implements Unbinder {
  private AboutMyActivity target;

  private View view7f090475;

  @UiThread
  public AboutMyActivity_ViewBinding(AboutMyActivity target) {
    // With only the activity given, lookups start from its window decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutMyActivity_ViewBinding(final AboutMyActivity target, View source) {
    this.target = target;

    View view;
    target.mGroupListView = Utils.findRequiredViewAsType(source, R.id.groupListView, "field 'mGroupListView'", XUIGroupListView.class);
    view = Utils.findRequiredView(source, R.id.tv_beian, "method 'onViewClicked'");
    view7f090475 = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked.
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
    AboutMyActivity target = this.target;
    // Clearing target before the rest makes a second unbind fail fast instead of touching nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupListView = null;

    view7f090475.setOnClickListener(null);
    view7f090475 = null;
  }
}
