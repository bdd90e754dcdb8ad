/*
 * Connects RecommendFragment's views and click handlers to its layout and later releases them. The
 * constructor finds each required view in source, assigns it to the fragment's field, and gives
 * five clickable views a DebouncingOnClickListener that forwards to onViewClicked. Those five
 * views are kept in this object's fields so unbind can detach their listeners. unbind clears the
 * fragment's view fields and may run only once.
 */
package com.peldatra.lianaishu.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.view.SwipeCard;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class RecommendFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private RecommendFragment target;

  /**
   * This field and the four after it hold the clicked views only so unbind can remove their
   * listeners.
   */
  private View view7f09022d;

  private View view7f09022a;

  private View view7f090401;

  private View view7f090395;

  private View view7f090348;

  public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field if the layout has no view with
    // that id.
    target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    target.mloading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'mloading_view'");
    target.mBorder1 = Utils.findRequiredView(source, R.id.border1, "field 'mBorder1'");
    target.mBorder2 = Utils.findRequiredView(source, R.id.border2, "field 'mBorder2'");
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", RadiusImageView.class);
    target.swipeCardBoxView = Utils.findRequiredView(source, R.id.swipeCardBox, "field 'swipeCardBoxView'");
    target.swipeCardsView = Utils.findRequiredViewAsType(source, R.id.swipCardsView, "field 'swipeCardsView'", SwipeCard.class);
    // This view is both a field and a click target, so one lookup serves both; castView checks
    // that it is a TextView.
    view = Utils.findRequiredView(source, R.id.join_no_interest_btn, "field 'mJoinNoInterestBtn' and method 'onViewClicked'");
    target.mJoinNoInterestBtn = Utils.castView(view, R.id.join_no_interest_btn, "field 'mJoinNoInterestBtn'", TextView.class);
    view7f09022d = view;
    // The debouncing listener ignores clicks that arrive right after one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.join_like_btn, "field 'mJoinLikeBtn' and method 'onViewClicked'");
    target.mJoinLikeBtn = Utils.castView(view, R.id.join_like_btn, "field 'mJoinLikeBtn'", TextView.class);
    view7f09022a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The super like, screen and quick match views are bound for clicks only, with no field in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.super_like_btn, "method 'onViewClicked'");
    view7f090401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.screen, "method 'onViewClicked'");
    view7f090395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.quick_match_btn, "method 'onViewClicked'");
    view7f090348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RecommendFragment target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mloading_view = null;
    target.mBorder1 = null;
    target.mBorder2 = null;
    target.mAvatar = null;
    target.swipeCardBoxView = null;
    target.swipeCardsView = null;
    target.mJoinNoInterestBtn = null;
    target.mJoinLikeBtn = null;

    // Detaching the listeners stops these views from calling into the fragment after unbinding.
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
