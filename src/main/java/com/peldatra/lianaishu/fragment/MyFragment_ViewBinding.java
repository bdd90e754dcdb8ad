/*
 * Binds MyFragment's views by looking up ids in the given root view and casting them to the field
 * types. For the five clickable ids it installs a DebouncingOnClickListener that forwards to
 * onViewClicked. Those clickable views are also kept in this binder so unbind can detach their
 * listeners. to_user_info and to_like_btn have no fragment field and only get a click listener.
 * unbind nulls the fragment fields and listeners and may be called once.
 */
package com.peldatra.lianaishu.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.view.Gender;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * These are kept only so unbind can remove the click listeners they carry.
   */
  private View avatarClickView;
  private View toBeLikeClickView;
  private View toBeBrowseClickView;
  private View toUserInfoClickView;
  private View toLikeClickView;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'onViewClicked'");
    target.mAvatar = Utils.castView(view, R.id.avatar, "field 'mAvatar'", RadiusImageView.class);
    avatarClickView = view;
    // The debouncing listener drops further clicks until the first one has been let through. Quick
    // double taps therefore call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAvatarExamineText = Utils.findRequiredViewAsType(source, R.id.avatarExamineText, "field 'mAvatarExamineText'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mGender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'mGender'", Gender.class);
    target.mLikeCountText = Utils.findRequiredViewAsType(source, R.id.like_count_text, "field 'mLikeCountText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.to_be_like_btn, "field 'mToBeLikeBtn' and method 'onViewClicked'");
    target.mToBeLikeBtn = Utils.castView(view, R.id.to_be_like_btn, "field 'mToBeLikeBtn'", LinearLayout.class);
    toBeLikeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBeLikeCountText = Utils.findRequiredViewAsType(source, R.id.be_like_count_text, "field 'mBeLikeCountText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.to_be_browse_btn, "field 'mToBeBrowseBtn' and method 'onViewClicked'");
    target.mToBeBrowseBtn = Utils.castView(view, R.id.to_be_browse_btn, "field 'mToBeBrowseBtn'", LinearLayout.class);
    toBeBrowseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBeBrowseCountText = Utils.findRequiredViewAsType(source, R.id.be_browse_count_text, "field 'mBeBrowseCountText'", TextView.class);
    target.mGroupListView = Utils.findRequiredViewAsType(source, R.id.groupListView, "field 'mGroupListView'", XUIGroupListView.class);
    // This view is clickable only and is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.to_user_info, "method 'onViewClicked'");
    toUserInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_like_btn, "method 'onViewClicked'");
    toLikeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // The target is cleared on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mAvatarExamineText = null;
    target.mName = null;
    target.mGender = null;
    target.mLikeCountText = null;
    target.mToBeLikeBtn = null;
    target.mBeLikeCountText = null;
    target.mToBeBrowseBtn = null;
    target.mBeBrowseCountText = null;
    target.mGroupListView = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // listener classes.
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    toBeLikeClickView.setOnClickListener(null);
    toBeLikeClickView = null;
    toBeBrowseClickView.setOnClickListener(null);
    toBeBrowseClickView = null;
    toUserInfoClickView.setOnClickListener(null);
    toUserInfoClickView = null;
    toLikeClickView.setOnClickListener(null);
    toLikeClickView = null;
  }
}
