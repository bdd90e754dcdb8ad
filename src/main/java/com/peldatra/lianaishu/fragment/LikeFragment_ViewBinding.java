/*
 * Binds LikeFragment's status bar spacer, indicator and ViewPager by looking up their ids in the
 * given root view. unbind clears those three fields again. A missing or wrongly typed view makes
 * the constructor throw.
 */
package com.peldatra.lianaishu.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatra.lianaishu.R;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;

public class LikeFragment_ViewBinding implements Unbinder {
  private LikeFragment target;

  public LikeFragment_ViewBinding(LikeFragment target, View source) {
    this.target = target;

    target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", EasyIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    LikeFragment target = this.target;
    // The target is cleared on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mIndicator = null;
    target.mViewPager = null;
  }
}
