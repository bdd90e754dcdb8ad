/*
 * Shows one user's profile: the current user's own, or the one passed in the intent extra
 * "user_data_info". initViews decides between own and other and between swipe and normal mode,
 * sets up the title bar and adapters, and starts two requests. One fetches the full profile, which
 * fills the sections and picks the bottom buttons; the other fetches recent posts that have media.
 * The like, dislike, super-like and quick-match buttons post requests. Swipe events for this
 * profile's id either end the screen with a left or right result in swipe mode, or reload it.
 * Closing someone else's profile posts how many seconds it was viewed.
 */
package com.peldatra.lianaishu.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.peldatra.lianaishu.Adapter.FlowTagAdapter;
import com.peldatra.lianaishu.Adapter.LastDynamicAdapter;
import com.peldatra.lianaishu.Adapter.UserBasicInformationAdapter;
import com.peldatra.lianaishu.Adapter.UserDataTagAdapter;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.entity.Basic.Paginate;
import com.peldatra.lianaishu.entity.Basic.UserData;
import com.peldatra.lianaishu.entity.ChatInfo;
import com.peldatra.lianaishu.my.GlobalConfig;
import com.peldatra.lianaishu.my.User;
import com.peldatra.lianaishu.utils.Api;
import com.peldatra.lianaishu.utils.HttpUtils;
import com.peldatra.lianaishu.utils.SwipeCardUtil;
import com.peldatra.lianaishu.utils.Utils;
import com.peldatra.lianaishu.utils.XToastUtils;
import com.peldatra.lianaishu.view.AuthLabelView;
import com.peldatra.lianaishu.view.Gender;
import com.peldatra.lianaishu.view.ImageViewInfo;
import com.peldatra.lianaishu.view.UserInfoScrollview;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.util.Callback1;
import com.tencent.qcloud.tuicore.util.Response1;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.imageview.preview.PreviewBuilder;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Implements User.SetUserDataListener so that, on the user's own profile, a change to the shared
 * user data reloads the screen.
 */
@Page(name = "个人详情")
public class UserDataInfoActivity extends BaseActivity implements User.SetUserDataListener {

    private static final String TAG = UserDataInfoActivity.class.getSimpleName();

    /**
     * ButterKnife fills each of these fields from the view with the layout id named in its
     * annotation.
     */
    @BindView(R.id.userInfoScrollview)
    UserInfoScrollview mUserInfoScrollview;
    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.is_online)
    View mIsOnline;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.tag)
    TextView mTag;
    @BindView(R.id.gender)
    Gender mGender;
    @BindView(R.id.auth)
    AuthLabelView mAuth;
    @BindView(R.id.basicMaterialRecyclerView)
    RecyclerView mBasicMaterialRecyclerView;
    @BindView(R.id.basic_tag)
    FlowTagLayout mBasicTag;
    /**
     * Gets 20dp rounded corners with zero shadow values in initViews.
     */
    @BindView(R.id.box)
    XUILinearLayout mBox;
    /**
     * Bottom action bar; each successful profile load makes it visible and slides it up into
     * place.
     */
    @BindView(R.id.bottom_box)
    View mBottomBox;
    @BindView(R.id.lastDynamic)
    RecyclerView mLastDynamic;
    @BindView(R.id.lastDynamicTitle)
    TextView mLastDynamicTitle;
    @BindView(R.id.chat_btn)
    View mChatBtn;
    @BindView(R.id.edit_btn)
    View mEditBtn;
    /**
     * mBtnBox and mRemoveBlackBtn are toggled against each other: a blocked profile shows only the
     * remove-black button.
     */
    @BindView(R.id.btn_box)
    View mBtnBox;
    @BindView(R.id.remove_black_btn)
    View mRemoveBlackBtn;
    @BindView(R.id.quick_match_btn)
    View mQuickMatchBtn;
    @BindView(R.id.join_no_interest_btn)
    View mJoinNoInterestBtn;
    @BindView(R.id.join_like_btn)
    View mJoinLikeBtn;
    @BindView(R.id.super_like_btn)
    View mSuperLikeBtn;
    /**
     * Second super-like button, shown only when the profile is liked one way and not yet
     * super-liked; it posts the same request as mSuperLikeBtn.
     */
    @BindView(R.id.super_like_btn1)
    View mSuperLikeBtn1;
    @BindView(R.id.user_data_tag_recycler_view)
    RecyclerView mUserDataTagRecyclerView;
    @BindView(R.id.sign)
    TextView mSign;
    @BindView(R.id.signBox)
    View mSignBox;
    @BindView(R.id.lastDynamicBox)
    View mLastDynamicBox;
    @BindView(R.id.circular_btn_box)
    View mCircularBtnBox;
    @BindView(R.id.join_no_interest_box)
    View mJoinNoInterestBox;
    @BindView(R.id.basic_tag_box)
    View mBasicTagBox;
    @BindView(R.id.user_data_tag_box)
    View mUserDataTagBox;

    /**
     * The adapters are created once in initViews and refreshed with new lists on each load, so
     * they must exist before the first request returns.
     */
    UserBasicInformationAdapter mUserBasicInformationAdapter;
    LastDynamicAdapter mLastDynamicAdapter;
    GlobalConfig mGlobalConfig;
    UserDataTagAdapter mUserDataTagAdapter;
    FlowTagAdapter mBasicTagAdapter;

    /**
     * Starts as the intent extra or the shared current user, and is replaced by each successful
     * profile response. Every request reads its user_data_id, so the id must stay the same for the
     * life of the screen.
     */
    UserData mUserDataInfo;

    /**
     * True when no profile extra was given or its id matches the current user's. It decides the
     * menu, listener registration, the buttons shown and whether browse time is posted.
     */
    boolean mIsSelf = false;
    /**
     * Read from the "is_swipe" extra. In swipe mode there is no more-menu, and a swipe on this
     * profile finishes the screen with a direction result and a bottom exit animation.
     */
    boolean mIsSwipe;

    /**
     * Result extra key; its value is "left" or "right", set in onSwiped.
     */
    final public static String SLIDE_TYPE = "slide_type";
    final public static int SLIDE = 500;
    /**
     * Seconds since the epoch, set at the end of initViews; finish subtracts it to get the browse
     * duration.
     */
    long mStartTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_data_info;
    }

    @Override
    protected void initViews() {
        mUserDataInfo = (UserData) getIntent().getSerializableExtra("user_data_info");
        // A missing extra, or one whose id equals the current user's, is treated as the user's own
        // profile and swapped for the shared instance.
        if (mUserDataInfo == null || mUserDataInfo.getUser_data_id() == User.getInstance().getUserDataInfo().getUser_data_id()) {
            mUserDataInfo = User.getInstance().getUserDataInfo();
            mIsSelf = true;

        }
        mIsSwipe = getIntent().getBooleanExtra("is_swipe", false);
        mBox.setRadiusAndShadow(DensityUtils.dp2px(this, 20), 0, 0);
        // The status bar is made translucent and the title bar immersive, so the header image runs
        // under them; the centre title starts fully transparent.
        StatusBarUtils.translucent(this);
        StatusBarUtils.setStatusBarDarkMode(this);
        mTitleBar.setImmersive();
        mTitleBar.setLeftIconColor(getResources().getColor(R.color.colorWhite));
        mTitleBar.setCenterAlpha(0);
        // The more-menu exists only for another user's profile opened outside swipe mode.
        if (!mIsSwipe && !mIsSelf) {
            mTitleBar.setRightIcon(getString(R.string.more_icon));
            mTitleBar.setRightIconColor(getResources().getColor(R.color.colorWhite));
            mTitleBar.setRightClickListener(v -> {
                // Item order sets the positions handled below: 0 is block or unblock, picked by
                // getIs_back, 1 is report, and 2 is unmatch, which is added only when both users
                // like each other.
                BottomSheet.BottomListSheetBuilder bottomListSheetBuilder = new BottomSheet.BottomListSheetBuilder(this)
                        .addItem(mUserDataInfo.getIs_back() ? "移除黑名单" : "拉黑")
                        .addItem("举报");
                        if (mUserDataInfo.getIs_like_each_other()) {
                            bottomListSheetBuilder.addItem("解除匹配");
                        }
                        bottomListSheetBuilder.setIsCenter(true)
                        .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                            switch (position) {
                                case 0:
                                    // The current is_back flag is passed, so the same call blocks
                                    // or unblocks. On success the profile is reloaded to redraw
                                    // the buttons, and the dialog closes; on error the dialog
                                    // stays open.
                                    Api.getInstance().Black(this, mUserDataInfo.getUser_data_id(), mUserDataInfo.getIs_back(), new Callback1() {
                                        @Override
                                        public void onSuccess(Response1 response) {
                                            XToastUtils.toast(response.msg);
                                            loadUserDataInfo();
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onError(String error) {
                                            XToastUtils.toast(error);
                                        }
                                    });
                                    break;
                                case 1:
                                    dialog.dismiss();
                                    ActivityUtils.startActivity(ReportActivity.class, "user_data_id", mUserDataInfo.getUser_data_id());
                                    break;
                                case 2:
                                    Map<String, Object> post_data = new TreeMap<>();
                                    post_data.put("user_data_id", mUserDataInfo.getUser_data_id());
                                    // Removes the match on the server. On success it reloads the
                                    // profile, then deletes the local IM conversation and closes
                                    // the dialog whether or not the delete succeeds.
                                    new HttpUtils().post(this, "UserData/removeLikelist", post_data, new Callback1() {
                                        @Override
                                        public void onError(String msg) {
                                            XToastUtils.toast(msg);
                                        }

                                        @Override
                                        public void onSuccess(Response1 response) {
                                            loadUserDataInfo();
                                            // Conversation id is the IM account with a "c2c_"
                                            // prefix; for example, account "abc" gives "c2c_abc".
                                            V2TIMManager.getConversationManager().deleteConversation(String.format("c2c_%s", mUserDataInfo.getIm_account()), new V2TIMCallback() {
                                                @Override
                                                public void onSuccess() {
                                                    dialog.dismiss();
                                                }

                                                @Override
                                                public void onError(int code, String desc) {
                                                    dialog.dismiss();
                                                }
                                            });
                                        }
                                    });
                                    break;
                            }

                        }).build().show();
            });
        }
        // The custom scroll view gets the title bar, the avatar and the activity so it can act on
        // them while the page scrolls.
        mUserInfoScrollview.setTitleBar(mTitleBar);
        mUserInfoScrollview.setMoveView(mAvatar);
        mUserInfoScrollview.setActivity(this);
        
        // Basic tags are shown as a non-selectable flow of chips.
        mBasicTagAdapter = new FlowTagAdapter(this);
        mBasicTag.setAdapter(mBasicTagAdapter);
        mBasicTag.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
        // Basic information is laid out as a grid with 3 columns.
        WidgetUtils.initGridRecyclerView(mBasicMaterialRecyclerView, 3, 0);
        mUserBasicInformationAdapter = new UserBasicInformationAdapter();
        mBasicMaterialRecyclerView.setAdapter(mUserBasicInformationAdapter);

        // Flexbox layout lets the user's tags wrap onto several lines.
        mUserDataTagRecyclerView.setLayoutManager(Utils.getFlexboxLayoutManager(this));
        mUserDataTagAdapter = new UserDataTagAdapter();
        mUserDataTagRecyclerView.setAdapter(mUserDataTagAdapter);

        // Recent posts scroll sideways, one item per post.
        LinearLayoutManager lastDynamicLayoutManage = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mLastDynamic.setLayoutManager(lastDynamicLayoutManage);
        mLastDynamicAdapter = new LastDynamicAdapter();
        mLastDynamic.setAdapter(mLastDynamicAdapter);


        // Both loads read the id from mUserDataInfo, so they must run after it is resolved above.
        // The start time is taken only once setup is done.
        loadUserDataInfo();
        loadLastDynamic();
        mStartTime = System.currentTimeMillis() / 1000;
    }

    @Override
    protected void initListeners() {
        // Registered here and removed in onDestroy.
        SwipeCardUtil.getInstance().addListener(mSwipeCardListener);
        // A tapped item is one post's resource list. Every image gets the tapped thumbnail's
        // screen bounds as its animation origin, and the preview opens at the first image.
        mLastDynamicAdapter.setOnItemClickListener((itemView, item, position) -> {
            Rect bounds = new Rect();
            View imageView = itemView.findViewById(R.id.image);
            imageView.getGlobalVisibleRect(bounds);
            List<ImageViewInfo> imgs = new ArrayList<>();
            for (int i = 0; i < item.size(); i++) {
                imgs.add(new ImageViewInfo(item.get(i).getPath(), bounds));
            }
            Utils.previewImage(this, 0, imgs);
        });
        // Only the own profile listens for changes to the shared user data; onDestroy removes it
        // under the same check.
        if (mIsSelf) {
            User.getInstance().addSetUserDataListener(this);
        }
    }

    /**
     * Fetches the full profile by id, replaces mUserDataInfo, fills the sections through initData,
     * and then chooses which bottom buttons are visible.
     */
    protected void loadUserDataInfo() {
        Api.getInstance().getUserDataInfo(this, mUserDataInfo.getUser_data_id(), new Callback1() {
            @Override
            public void onSuccess(Response1 response) {
                mUserDataInfo = JSONObject.parseObject(response.data, UserData.class);
                initData();
                // Own profile: only the edit button is shown.
                if (mIsSelf) {
                    mChatBtn.setVisibility(View.GONE);
                    mSuperLikeBtn1.setVisibility(View.GONE);
                    mCircularBtnBox.setVisibility(View.GONE);
                    mJoinNoInterestBox.setVisibility(View.GONE);
                    mQuickMatchBtn.setVisibility(View.GONE);
                    mEditBtn.setVisibility(View.VISIBLE);
                } else {
                    mEditBtn.setVisibility(View.GONE);
                    // Swipe mode: the round like buttons, the dislike button and quick match are
                    // shown; chat and the second super-like are hidden.
                    if (mIsSwipe) {
                        mChatBtn.setVisibility(View.GONE);
                        mSuperLikeBtn1.setVisibility(View.GONE);
                        mCircularBtnBox.setVisibility(View.VISIBLE);
                        mJoinNoInterestBox.setVisibility(View.VISIBLE);
                        mQuickMatchBtn.setVisibility(View.VISIBLE);
                    } else {
                        // Blocked profile: the whole button row gives way to the remove-black
                        // button.
                        if (mUserDataInfo.getIs_back()) {

                            mBtnBox.setVisibility(View.GONE);
                            mRemoveBlackBtn.setVisibility(View.VISIBLE);
                        } else {
                            mBtnBox.setVisibility(View.VISIBLE);
                            mRemoveBlackBtn.setVisibility(View.GONE);
                            mJoinNoInterestBox.setVisibility(View.GONE);
                            // Mutual like shows only chat. Otherwise quick match is shown. If the
                            // current user already likes the profile, the round buttons hide and
                            // the second super-like shows unless a super-like was sent. If not,
                            // the round buttons show. For example, liked but not super-liked shows
                            // quick match and the second super-like.
                            if (mUserDataInfo.getIs_like_each_other()) {//是否双向喜欢
                                mChatBtn.setVisibility(View.VISIBLE);
                                mCircularBtnBox.setVisibility(View.GONE);
                                mSuperLikeBtn1.setVisibility(View.GONE);
                                mQuickMatchBtn.setVisibility(View.GONE);
                            } else {
                                mChatBtn.setVisibility(View.GONE);
                                mQuickMatchBtn.setVisibility(View.VISIBLE);
                                if (mUserDataInfo.getIs_like()) {
                                    mCircularBtnBox.setVisibility(View.GONE);
                                    if (mUserDataInfo.getIs_super_like()) {
                                        mSuperLikeBtn1.setVisibility(View.GONE);
                                    } else {
                                        mSuperLikeBtn1.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    mCircularBtnBox.setVisibility(View.VISIBLE);
                                    mSuperLikeBtn1.setVisibility(View.GONE);

                                }

                            }
                        }
                    }
                }
                mBottomBox.setVisibility(View.VISIBLE);

                // Slides the bar from 300px below its place to 0 over 300 ms; it runs again on
                // every reload.
                ObjectAnimator moveIn = ObjectAnimator.ofFloat(mBottomBox, "translationY", 300f, 0f);
                AnimatorSet animSet = new AnimatorSet();
                animSet.play(moveIn);
                animSet.setDuration(300);
                animSet.start();
            }

            // A load failure is shown as a toast; on a first load the bottom bar never appears.
            @Override
            public void onError(String error) {
                XToastUtils.toast(error);
            }
        });
    }

    /**
     * Requests the first page of up to 10 posts by this user and keeps only posts that have
     * resources, one list per post. For example, 10 posts of which 3 have media give 3 items; none
     * hides the whole section.
     */
    protected void loadLastDynamic() {
        Map<String, Object> post_data = new TreeMap<>();
        post_data.put("page", 1);
        post_data.put("user_data_id", mUserDataInfo.getUser_data_id());
        post_data.put("pagesize", 10);
        new HttpUtils().post(this, "Dynamic/getUserDataDynamicList", post_data, new Callback1() {
            @Override
            public void onError(String msg) {
                XToastUtils.toast(msg);
            }

            @Override
            public void onSuccess(Response1 response) {
                // The page's data field is parsed again as a post array.
                Paginate paginate = JSONObject.parseObject(response.data, Paginate.class);
                List<com.peldatra.lianaishu.entity.DynamicInfo> data = JSONObject.parseArray(paginate.getData(), com.peldatra.lianaishu.entity.DynamicInfo.class);
                List<List<com.peldatra.lianaishu.entity.Basic.DynamicInfo.Resource>> dynemicList = new ArrayList<>();
                for (com.peldatra.lianaishu.entity.DynamicInfo item : data) {
                    if (item.getResources().size() > 0) {
                        dynemicList.add(item.getResources());
                    }
                }
                if (dynemicList.size() > 0) {
                    mLastDynamicBox.setVisibility(View.VISIBLE);
                    mLastDynamicAdapter.refresh(dynemicList);
                } else {
                    mLastDynamicBox.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Copies the loaded profile into the header and each section; an empty section has its box
     * hidden.
     */
    @Override
    protected void initData() {
        mGlobalConfig = GlobalConfig.getInstance();
        // A thrown exception while setting the title avatar, loading the image or reading the
        // online state is logged, and the rest of this block is skipped.
        if (mUserDataInfo.getAvatar() != null) {
            try {
                mTitleBar.setTitleAvatar(mUserDataInfo.getAvatar());
                Glide.with(mAvatar).load(mUserDataInfo.getAvatar()).apply(GlideMediaLoader.getRequestOptions()).into(mAvatar);
                // The online dot is hidden when the user hides online status or is offline.
                mIsOnline.setVisibility((mUserDataInfo.getUser_data_set().getHide_online_status() || !mUserDataInfo.getIs_online()) ? View.GONE : View.VISIBLE);
            } catch (Exception e) {
                Log.e("initData", Objects.requireNonNull(e.getMessage()));
            }
        }
        if (mUserDataInfo.getNickname() != null) {
            mTitleBar.setTitle(mUserDataInfo.getNickname());
            mName.setText(mUserDataInfo.getNickname());
        }
        // The tag label shows only for a non-null, non-empty tag.
        if (mUserDataInfo.getTag() != null && !"".equals(mUserDataInfo.getTag())) {
            mTag.setVisibility(View.VISIBLE);
            mTag.setText(mUserDataInfo.getTag());
        } else {
            mTag.setVisibility(View.GONE);
        }
        // Gender, age and the auth label are set on every call, without any null check here.
        mGender.setGender(mUserDataInfo.getGender());
        mGender.setAge(mUserDataInfo.getAge());
        mAuth.setUserDataInfo(mUserDataInfo);
        // The basic tag chips are replaced as a whole when the list is non-empty.
        if (mUserDataInfo.getBasic_tag() != null && mUserDataInfo.getBasic_tag().size() > 0) {
            mBasicTagBox.setVisibility(View.VISIBLE);
            mBasicTagAdapter.clearAndAddTags(mUserDataInfo.getBasic_tag());
        } else {
            mBasicTagBox.setVisibility(View.GONE);
        }
        if (mUserDataInfo.getUser_data_tags() != null && mUserDataInfo.getUser_data_tags().size() > 0) {
            mUserDataTagBox.setVisibility(View.VISIBLE);
            mUserDataTagAdapter.refresh(mUserDataInfo.getUser_data_tags());
        } else {
            mUserDataTagBox.setVisibility(View.GONE);
        }
        // About-me shows only when non-null and non-empty.
        if (mUserDataInfo.getAbout_me() != null && !mUserDataInfo.getAbout_me().equals("")) {
            mSignBox.setVisibility(View.VISIBLE);
            mSign.setText(mUserDataInfo.getAbout_me());
        } else {
            mSignBox.setVisibility(View.GONE);
        }
        // The basic information grid is refreshed only when the list is non-empty.
        if (mUserDataInfo.getBasic_information() != null &&mUserDataInfo.getBasic_information().size() > 0) {
            mUserBasicInformationAdapter.refresh(mUserDataInfo.getBasic_information());
        }
    }


    /**
     * One handler serves every listed id. post_data starts empty and is used as launch extras by
     * the tag-edit and post-list cases.
     */
    @OnClick({R.id.avatar, R.id.chat_btn, R.id.quick_match_btn, R.id.join_no_interest_btn, R.id.join_like_btn, R.id.super_like_btn, R.id.user_data_tag_box, R.id.edit_btn, R.id.remove_black_btn, R.id.lastDynamicBox, R.id.super_like_btn1})
    public void onViewClicked(View view) {
        Map<String, Object> post_data = new TreeMap<>();
        switch (view.getId()) {
            case R.id.avatar:
                Rect bounds = new Rect();
                mAvatar.getGlobalVisibleRect(bounds);
                // The preview opens only the avatar, animating from its current on-screen bounds.
                ImageViewInfo imageViewInfo = new ImageViewInfo(mUserDataInfo.getAvatar(), bounds);
                PreviewBuilder
                        .from(this)
                        .setImg(imageViewInfo)
                        .setCurrentIndex(0)
                        .setProgressColor(R.color.colorPrimary)
                        .setType(PreviewBuilder.IndicatorType.Dot)
                        .start();
                break;
            case R.id.chat_btn:
                // The chat screen gets a fresh UserData holding only the IM account, nickname and
                // avatar.
                ChatInfo chatInfo = new ChatInfo();
                UserData userData = new UserData();
                userData.setIm_account(mUserDataInfo.getIm_account());
                userData.setNickname(mUserDataInfo.getNickname());
                userData.setAvatar(mUserDataInfo.getAvatar());
                chatInfo.setUser_data_info(userData);
                ActivityUtils.startActivity(ChatActivity.class, "chat_info", chatInfo);
                break;
            case R.id.quick_match_btn:
                // The like-type actions pass true and the BUTTON operation type. Success is
                // ignored here; this screen updates through onSwiped when an event with this
                // profile's id arrives.
                Api.getInstance().quickMatch(this, mUserDataInfo.getUser_data_id(), true, SwipeCardUtil.OperationType.BUTTON, new Callback1() {
                    @Override
                    public void onSuccess(Response1 response) {

                    }

                    @Override
                    public void onError(String error) {
                        XToastUtils.toast(error);
                    }
                });
                break;
            case R.id.join_no_interest_btn:
                Api.getInstance().joinNoInterestlist(this, mUserDataInfo.getUser_data_id(), true, SwipeCardUtil.OperationType.BUTTON, new Callback1() {
                    @Override
                    public void onSuccess(Response1 response) {

                    }

                    @Override
                    public void onError(String error) {
                        XToastUtils.toast(error);
                    }
                });
                break;
            case R.id.join_like_btn:
                Api.getInstance().joinLikelist(this, mUserDataInfo.getUser_data_id(), true, SwipeCardUtil.OperationType.BUTTON, new Callback1() {
                    @Override
                    public void onSuccess(Response1 response) {

                    }

                    @Override
                    public void onError(String error) {
                        XToastUtils.toast(error);
                    }
                });
                break;
            case R.id.super_like_btn1:
            // Both super-like buttons post the same request.
            case R.id.super_like_btn:
                Api.getInstance().joinSuperLikelist(this, mUserDataInfo.getUser_data_id(), true, SwipeCardUtil.OperationType.BUTTON, new Callback1() {
                    @Override
                    public void onSuccess(Response1 response) {

                    }

                    @Override
                    public void onError(String error) {
                        XToastUtils.toast(error);
                    }
                });
                break;
            case R.id.user_data_tag_box:
                // The extras map is empty here. The tag editor edits the user's own tags, so it
                // opens only from the user's own profile.
                if (mIsSelf) {
                    ActivityUtils.startActivity(UserDataTagEditActivity.class, post_data);
                }
                break;
            case R.id.edit_btn:
                ActivityUtils.startActivity(UserDataEditActivity.class);
                break;
            case R.id.remove_black_btn:
                // This button shows only for a blocked profile, so the is_back value passed is the
                // one that unblocks. Success reloads the profile to bring back the normal buttons.
                Api.getInstance().Black(this, mUserDataInfo.getUser_data_id(), mUserDataInfo.getIs_back(), new Callback1() {
                    @Override
                    public void onSuccess(Response1 response) {
                        XToastUtils.toast(response.msg);
                        loadUserDataInfo();
                    }

                    @Override
                    public void onError(String error) {
                        XToastUtils.toast(error);
                    }
                });
                break;
            case R.id.lastDynamicBox:
                // The post-list screen receives the nickname and the user_data_id as extras.
                post_data.put("nickname", mUserDataInfo.getNickname());
                post_data.put("user_data_id", mUserDataInfo.getUser_data_id());
                ActivityUtils.startActivity(UserDataDynamicActivity.class, post_data);
                break;

        }
    }

    /**
     * Receives swipe results; only events whose id matches this profile are handled.
     */
    SwipeCardUtil.SwipeCardListener mSwipeCardListener = new SwipeCardUtil.SwipeCardListener() {

        @Override
        public void onSwiped(int user_data_id, SwipeCardUtil.Type type, boolean is_match, SwipeCardUtil.OperationType operation_type) {
            if (user_data_id == mUserDataInfo.getUser_data_id()) {
                if (mIsSwipe) {
                    // NO_INTEREST maps to "left" and every other type to "right"; the caller reads
                    // it under SLIDE_TYPE.
                    setResult(RESULT_OK, new android.content.Intent().putExtra(SLIDE_TYPE, type == SwipeCardUtil.Type.NO_INTEREST ? "left" : "right"));
                    finish();
                } else {
                    // Outside swipe mode the profile is reloaded so the buttons show the new like
                    // state.
                    loadUserDataInfo();
                }

            }
        }


    };

    /**
     * Called through the listener registered for the own profile; it reloads from the server.
     */
    @Override
    public void onSetUserData() {
        loadUserDataInfo();
    }

    @Override
    public void finish() {
        // The bottom exit animation replaces the default transition only in swipe mode.
        super.finish();
        if (mIsSwipe) {
            overridePendingTransition(R.anim.fixed, R.anim.bottom_exit_anim);
        }
        long time = System.currentTimeMillis() / 1000;
        // Both times are whole seconds, truncated, so the duration counts second ticks. For
        // example, a start at 1000.9 s and an end at 1001.1 s give 1001 - 1000 = 1, which is
        // posted. The own profile is never recorded.
        if (!mIsSelf && time - mStartTime >= 1) {
            Map<String, Object> post_data = new TreeMap<>();
            post_data.put("user_data_id", mUserDataInfo.getUser_data_id());
            post_data.put("browse_duration", time - mStartTime);
            // The record is sent without waiting, and both outcomes are ignored.
            new HttpUtils().post(this, "UserData/recordUserDataBrowseHistory", post_data, new Callback1() {
                @Override
                public void onError(String msg) {

                }

                @Override
                public void onSuccess(Response1 response) {

                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        // The listeners are removed before super.onDestroy so no callback reaches a destroyed
        // screen.
        if (mIsSelf) {
            User.getInstance().removeSetUserDataListener(this);
        }
        SwipeCardUtil.getInstance().removeListener(mSwipeCardListener);
        super.onDestroy();

    }
}
