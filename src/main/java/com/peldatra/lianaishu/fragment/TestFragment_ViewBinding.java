/*
 * Binds TestFragment's annotated fields to views found by id in the inflated layout and sends
 * clicks on six views to onViewClicked. The constructor looks up each required view, casting the
 * typed ones, and keeps every clickable view in its own field so unbind can detach its listener.
 * unbind nulls the fragment's fields and those listeners, and throws if called a second time.
 * DebouncingOnClickListener drops a click that comes right after another, so rapid taps reach
 * onViewClicked only once.
 */
package com.peldatra.lianaishu.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.view.RoundedRectLinearLayout;
import com.peldatra.lianaishu.view.SwipeCardView;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class TestFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a repeated call.
   */
  private TestFragment target;

  /**
   * Holds the refresh button so unbind can remove its click listener; the following View fields do
   * the same for the other clickable views.
   */
  private View view7f090362;

  private View view7f09022d;

  private View view7f09022a;

  private View view7f090401;

  private View view7f090395;

  private View view7f090348;

  public TestFragment_ViewBinding(final TestFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, naming the field in the
    // message.
    target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    target.mloading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'mloading_view'");
    target.mBorder1 = Utils.findRequiredView(source, R.id.border1, "field 'mBorder1'");
    target.mBorder2 = Utils.findRequiredView(source, R.id.border2, "field 'mBorder2'");
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", RadiusImageView.class);
    // The refresh button is both a field and a click target, so it is looked up once, cast for the
    // field and then given its listener.
    view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'mRefreshBtn' and method 'onViewClicked'");
    target.mRefreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'mRefreshBtn'", TextView.class);
    view7f090362 = view;
    // Every listener forwards to the same onViewClicked, which switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swipeCardBoxView = Utils.findRequiredView(source, R.id.swipeCardBox, "field 'swipeCardBoxView'");
    target.swipeCardsView = Utils.findRequiredViewAsType(source, R.id.swipCardsView, "field 'swipeCardsView'", SwipeCardView.class);
    target.mJoinNoInterestBtnBox = Utils.findRequiredViewAsType(source, R.id.join_no_interest_btn_box, "field 'mJoinNoInterestBtnBox'", RoundedRectLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.join_no_interest_btn, "field 'mJoinNoInterestBtn' and method 'onViewClicked'");
    target.mJoinNoInterestBtn = Utils.castView(view, R.id.join_no_interest_btn, "field 'mJoinNoInterestBtn'", TextView.class);
    view7f09022d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mJoinLikeBtnBox = Utils.findRequiredViewAsType(source, R.id.join_like_btn_box, "field 'mJoinLikeBtnBox'", RoundedRectLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.join_like_btn, "field 'mJoinLikeBtn' and method 'onViewClicked'");
    target.mJoinLikeBtn = Utils.castView(view, R.id.join_like_btn, "field 'mJoinLikeBtn'", TextView.class);
    view7f09022a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The super-like, screen and quick-match views get only a click listener and no field.
    view = Utils.findRequiredView(source, R.id.super_like_btn, "method 'onViewClicked'");
    view7f090401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.screen, "method 'onViewClicked'");
    view7f090395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quick_match_btn, "method 'onViewClicked'");
    view7f090348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call trips the guard above.
    this.target = null;

    target.mStatusBar = null;
    target.mloading_view = null;
    target.mBorder1 = null;
    target.mBorder2 = null;
    target.mAvatar = null;
    target.mRefreshBtn = null;
    target.swipeCardBoxView = null;
    target.swipeCardsView = null;
    target.mJoinNoInterestBtnBox = null;
    target.mJoinNoInterestBtn = null;
    target.mJoinLikeBtnBox = null;
    target.mJoinLikeBtn = null;

    // Removing the listeners means these views no longer refer to the fragment through them.
    view7f090362.setOnClickListener(null);
    view7f090362 = null;
    view7f09022d.setOnClickListener(null);
    view7f09022d = null;
    view7f09022a.setOnClickListener(null);
    view7f09022a = null;
    view7f090401.setOnClickListener(null);
    view7f090401 = null;
    view7f090395.setOnClickListener(null);
    view7f090395 = null;
    view7f090348.setOnClickListener(null);
    view7f090348 = null;
  }
}
