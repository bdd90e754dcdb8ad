/*
 * Binds the profile screen's views onto UserDataInfoActivity fields and attaches click listeners
 * to eleven of them, all routed to the activity's single onViewClicked. Clickable views are looked
 * up once, stored both in the target field and in a view7f… field of this binding, then given a
 * debouncing listener. unbind reverses this in two steps: it nulls every target field, then
 * detaches each listener through the stored views, and it throws if called twice.
 */
package com.peldatra.lianaishu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.view.AuthLabelView;
import com.peldatra.lianaishu.view.Gender;
import com.peldatra.lianaishu.view.UserInfoScrollview;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

public class UserDataInfoActivity_ViewBinding implements Unbinder {
  private UserDataInfoActivity target;

  /**
   * view7f09009c and the ten fields below it each keep one view that got a listener, so unbind can
   * remove that listener after the target's own fields are nulled.
   */
  private View view7f09009c;

  private View view7f0904bf;

  private View view7f090237;

  private View view7f09022d;

  private View view7f09022a;

  private View view7f090401;

  private View view7f090402;

  private View view7f0900f4;

  private View view7f090348;

  private View view7f090171;

  private View view7f090363;

  public UserDataInfoActivity_ViewBinding(UserDataInfoActivity target) {
    // Searching from the decor view requires the activity's content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public UserDataInfoActivity_ViewBinding(final UserDataInfoActivity target, View source) {
    this.target = target;

    // This variable is reused for each clickable view: found with findRequiredView, cast or
    // assigned to the target field, saved in its view7f… field, then given its listener.
    View view;
    target.mUserInfoScrollview = Utils.findRequiredViewAsType(source, R.id.userInfoScrollview, "field 'mUserInfoScrollview'", UserInfoScrollview.class);
    target.mBox = Utils.findRequiredViewAsType(source, R.id.box, "field 'mBox'", XUILinearLayout.class);
    // The avatar is found untyped and then cast with castView, rather than with
    // findRequiredViewAsType, because the same View object also needs the listener.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'onViewClicked'");
    target.mAvatar = Utils.castView(view, R.id.avatar, "field 'mAvatar'", ImageView.class);
    view7f09009c = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view on, so onViewClicked tells the buttons apart by
        // that view.
        target.onViewClicked(p0);
      }
    });
    // Fields declared as plain View, like this one, are taken without a type check or cast.
    target.mIsOnline = Utils.findRequiredView(source, R.id.is_online, "field 'mIsOnline'");
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mTag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'mTag'", TextView.class);
    target.mGender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'mGender'", Gender.class);
    target.mAuth = Utils.findRequiredViewAsType(source, R.id.auth, "field 'mAuth'", AuthLabelView.class);
    target.mSignBox = Utils.findRequiredView(source, R.id.signBox, "field 'mSignBox'");
    target.mSign = Utils.findRequiredViewAsType(source, R.id.sign, "field 'mSign'", TextView.class);
    target.mBasicMaterialRecyclerView = Utils.findRequiredViewAsType(source, R.id.basicMaterialRecyclerView, "field 'mBasicMaterialRecyclerView'", RecyclerView.class);
    target.mBasicTagBox = Utils.findRequiredView(source, R.id.basic_tag_box, "field 'mBasicTagBox'");
    target.mBasicTag = Utils.findRequiredViewAsType(source, R.id.basic_tag, "field 'mBasicTag'", FlowTagLayout.class);
    // The tag box is both a field and a click target, so it gets a field in the target and a
    // view7f… field here.
    view = Utils.findRequiredView(source, R.id.user_data_tag_box, "field 'mUserDataTagBox' and method 'onViewClicked'");
    target.mUserDataTagBox = view;
    view7f0904bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mUserDataTagRecyclerView = Utils.findRequiredViewAsType(source, R.id.user_data_tag_recycler_view, "field 'mUserDataTagRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lastDynamicBox, "field 'mLastDynamicBox' and method 'onViewClicked'");
    target.mLastDynamicBox = view;
    view7f090237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLastDynamicTitle = Utils.findRequiredViewAsType(source, R.id.lastDynamicTitle, "field 'mLastDynamicTitle'", TextView.class);
    target.mLastDynamic = Utils.findRequiredViewAsType(source, R.id.lastDynamic, "field 'mLastDynamic'", RecyclerView.class);
    // These container views have no listener; they are bound only so the activity can reach them.
    target.mCircularBtnBox = Utils.findRequiredView(source, R.id.circular_btn_box, "field 'mCircularBtnBox'");
    target.mJoinNoInterestBox = Utils.findRequiredView(source, R.id.join_no_interest_box, "field 'mJoinNoInterestBox'");
    view = Utils.findRequiredView(source, R.id.join_no_interest_btn, "field 'mJoinNoInterestBtn' and method 'onViewClicked'");
    target.mJoinNoInterestBtn = view;
    view7f09022d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.join_like_btn, "field 'mJoinLikeBtn' and method 'onViewClicked'");
    target.mJoinLikeBtn = view;
    view7f09022a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_like_btn, "field 'mSuperLikeBtn' and method 'onViewClicked'");
    target.mSuperLikeBtn = view;
    view7f090401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // super_like_btn1 is a separate view with its own id and listener, bound alongside
    // super_like_btn.
    view = Utils.findRequiredView(source, R.id.super_like_btn1, "field 'mSuperLikeBtn1' and method 'onViewClicked'");
    target.mSuperLikeBtn1 = view;
    view7f090402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_btn, "field 'mChatBtn' and method 'onViewClicked'");
    target.mChatBtn = view;
    view7f0900f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quick_match_btn, "field 'mQuickMatchBtn' and method 'onViewClicked'");
    target.mQuickMatchBtn = view;
    view7f090348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The bottom box and button box are plain Views with no listener.
    target.mBottomBox = Utils.findRequiredView(source, R.id.bottom_box, "field 'mBottomBox'");
    target.mBtnBox = Utils.findRequiredView(source, R.id.btn_box, "field 'mBtnBox'");
    // The edit button and the remove button that follows follow the same find, store, listen
    // pattern as the buttons above.
    view = Utils.findRequiredView(source, R.id.edit_btn, "field 'mEditBtn' and method 'onViewClicked'");
    target.mEditBtn = view;
    view7f090171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_black_btn, "field 'mRemoveBlackBtn' and method 'onViewClicked'");
    target.mRemoveBlackBtn = view;
    view7f090363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserDataInfoActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.mUserInfoScrollview = null;
    target.mBox = null;
    target.mAvatar = null;
    target.mIsOnline = null;
    target.mName = null;
    target.mTag = null;
    target.mGender = null;
    target.mAuth = null;
    target.mSignBox = null;
    target.mSign = null;
    target.mBasicMaterialRecyclerView = null;
    target.mBasicTagBox = null;
    target.mBasicTag = null;
    target.mUserDataTagBox = null;
    target.mUserDataTagRecyclerView = null;
    target.mLastDynamicBox = null;
    target.mLastDynamicTitle = null;
    target.mLastDynamic = null;
    target.mCircularBtnBox = null;
    target.mJoinNoInterestBox = null;
    target.mJoinNoInterestBtn = null;
    target.mJoinLikeBtn = null;
    target.mSuperLikeBtn = null;
    target.mSuperLikeBtn1 = null;
    target.mChatBtn = null;
    target.mQuickMatchBtn = null;
    target.mBottomBox = null;
    target.mBtnBox = null;
    target.mEditBtn = null;
    target.mRemoveBlackBtn = null;

    // Each listener is an anonymous class that captured target, so removing it from its view stops
    // that view from keeping the activity reachable; the stored reference is then dropped too.
    view7f09009c.setOnClickListener(null);
    view7f09009c = null;
    view7f0904bf.setOnClickListener(null);
    view7f0904bf = null;
    view7f090237.setOnClickListener(null);
    view7f090237 = null;
    view7f09022d.setOnClickListener(null);
    view7f09022d = null;
    view7f09022a.setOnClickListener(null);
    view7f09022a = null;
    view7f090401.setOnClickListener(null);
    view7f090401 = null;
    view7f090402.setOnClickListener(null);
    view7f090402 = null;
    view7f0900f4.setOnClickListener(null);
    view7f0900f4 = null;
    view7f090348.setOnClickListener(null);
    view7f090348 = null;
    view7f090171.setOnClickListener(null);
    view7f090171 = null;
    view7f090363.setOnClickListener(null);
    view7f090363 = null;
  }
}
