/*
 * Shows the current user's avatar, name, age and gender, three like and visit counts, and a list
 * of entries that open other activities. Profile data is read from the User singleton in initData
 * and redrawn whenever User calls onSetUserData. The counts are fetched again by a POST to
 * UserData/getLikeBrowseCount on every resume and every time the fragment is shown again. Badges
 * on the two "be liked" and "be browsed" buttons follow the Badge singleton through SetBadge.
 * initListeners relies on initData having set mMyUser, and onDestroyView removes both listeners.
 */
package com.peldatra.lianaishu.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.activity.AuthCenterActivity;
import com.peldatra.lianaishu.activity.MainActivity;
import com.peldatra.lianaishu.activity.MyLikeActivity;
import com.peldatra.lianaishu.activity.SetActivity;
import com.peldatra.lianaishu.activity.UserDataDynamicActivity;
import com.peldatra.lianaishu.activity.UserDataEditActivity;
import com.peldatra.lianaishu.activity.UserDataInfoActivity;
import com.peldatra.lianaishu.my.Badge;
import com.peldatra.lianaishu.my.User;
import com.peldatra.lianaishu.utils.HttpUtils;
import com.peldatra.lianaishu.utils.Utils;
import com.peldatra.lianaishu.view.Gender;
import com.tencent.qcloud.tuicore.util.Callback1;
import com.tencent.qcloud.tuicore.util.Response1;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.grouplist.XUICommonListItemView;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;
import com.xuexiang.xui.widget.textview.badge.BadgeView;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.Map;
import java.util.TreeMap;

@Page(name = "我的")
public class MyFragment extends BaseFragment implements User.SetUserDataListener, Badge.SetBadgeListener {


    private static final String TAG = MyFragment.class.getSimpleName();
    @BindView(R.id.avatar)
    RadiusImageView mAvatar;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.gender)
    Gender mGender;
    @BindView(R.id.groupListView)
    XUIGroupListView mGroupListView;

    /**
     * These list rows are built in initViews, not bound from the layout.
     */
    XUICommonListItemView mTaskCenterView;
    XUICommonListItemView mCertificationView;
    XUICommonListItemView mSetView;
    @BindView(R.id.like_count_text)
    TextView mLikeCountText;
    @BindView(R.id.be_like_count_text)
    TextView mBeLikeCountText;
    @BindView(R.id.be_browse_count_text)
    TextView mBeBrowseCountText;
    @BindView(R.id.to_be_like_btn)
    LinearLayout mToBeLikeBtn;
    @BindView(R.id.to_be_browse_btn)
    LinearLayout mToBeBrowseBtn;

    /**
     * Set from User.getInstance() in initData. initListeners, the list clicks and onViewClicked
     * all read it.
     */
    User mMyUser;
    @BindView(R.id.avatarExamineText)
    TextView mAvatarExamineText;


    /**
     * Created in initViews and attached to the two buttons. SetBadge updates or hides them.
     */
    com.xuexiang.xui.widget.textview.badge.Badge toBeBrowseBadge;
    com.xuexiang.xui.widget.textview.badge.Badge toBeLikeBadge;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }


    /**
     * A fragment that comes back from hidden refreshes its counts, because onResume does not run
     * for a hide and show.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadLikeBrowseCount();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadLikeBrowseCount();
    }

    @Override
    protected void initViews() {


        // Each badge starts with a fixed number and keeps it until SetBadge sets a real count or
        // hides it.
        toBeLikeBadge = new BadgeView(getContext()).bindTarget(mToBeLikeBtn)
                .setShowShadow(false)
                .setBadgePadding(3, true)
                .setGravityOffset(30, 10, true)
                .stroke(getResources().getColor(R.color.colorWhite), 1, true)
                .setBadgeNumber(9);


        toBeBrowseBadge = new BadgeView(getContext()).bindTarget(mToBeBrowseBtn)
                .setShowShadow(false)
                .setBadgePadding(3, true)
                .setGravityOffset(30, 10, true)
                .stroke(getResources().getColor(R.color.colorWhite), 1, true)
                .setBadgeNumber(66);

        // Three rows with chevrons open the user's posts, the auth centre and settings. Their left
        // icons are 22 dp wide.
        mTaskCenterView = mGroupListView.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.task), "我的动态", null, XUICommonListItemView.HORIZONTAL, XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        mCertificationView = mGroupListView.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.auth), "认证中心", null, XUICommonListItemView.HORIZONTAL, XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        mSetView = mGroupListView.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.set), "设置", null, XUICommonListItemView.HORIZONTAL, XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        int ItemViewSize = DensityUtils.dp2px(getContext(), 22f);
        XUIGroupListView.newSection(getContext())
                .setUseTitleViewForSectionSpace(false)
                .setLeftIconSize(ItemViewSize, ViewGroup.LayoutParams.WRAP_CONTENT)
                .addItemView(mTaskCenterView, v -> {
                    // The user's nickname and user_data_id are passed as extras to
                    // UserDataDynamicActivity.
                    Map<String, Object> mUserParams = new TreeMap<>();
                    mUserParams.put("nickname", mMyUser.getUserDataInfo().getNickname());
                    mUserParams.put("user_data_id", mMyUser.getUserDataInfo().getUser_data_id());
                    ActivityUtils.startActivity(UserDataDynamicActivity.class, mUserParams);
                })
                .addItemView(mCertificationView, v -> {
                    ActivityUtils.startActivity(AuthCenterActivity.class);
                })
                .addItemView(mSetView, v -> {
                    ActivityUtils.startActivity(SetActivity.class);
                }).addTo(mGroupListView);

    }


    @Override
    public void initData() {
        mMyUser = User.getInstance();
        Glide.with(mAvatar).load(mMyUser.getUserDataInfo().getAvatar()).apply(GlideMediaLoader.getRequestOptions()).into(mAvatar);
        // A null route list means no avatar is under review, so the notice is hidden. Otherwise
        // the notice text is filled from the routes, and setSelected(true) lets a marquee
        // ellipsize scroll if the layout sets one.
        if (mMyUser.getUserDataInfo().getAvatar_examine_routers() == null) {
            mAvatarExamineText.setVisibility(View.GONE);
        } else {
            Utils.textViewSetRouter(mAvatarExamineText, mMyUser.getUserDataInfo().getAvatar_examine_routers(), getActivity());
            mAvatarExamineText.setSelected(true);
            mAvatarExamineText.setVisibility(View.VISIBLE);
        }
        mName.setText(mMyUser.getUserDataInfo().getNickname());
        mGender.setAge(mMyUser.getUserDataInfo().getAge());
        mGender.setGender(mMyUser.getUserDataInfo().getGender());
    }

    /**
     * Registering here needs mMyUser, which initData sets.
     */
    @Override
    public void initListeners() {
        //监听角标变化
        Badge.getInstance().addSetBadgeListener(this);
        //监听用户信息变化
        mMyUser.addSetUserDataListener(this);
    }

    /**
     * Both listeners are removed before the views go, so later User or Badge changes no longer
     * reach this fragment.
     */
    @Override
    public void onDestroyView() {
        //移除对于信息改变
        mMyUser.removeSetUserDataListener(this);
        //移除角标改变
        Badge.getInstance().removeSetBadgeListener(this);
        super.onDestroyView();

    }

    /**
     * The five ids get their debounced click listeners from MyFragment_ViewBinding.
     */
    @OnClick({R.id.avatar, R.id.to_be_like_btn, R.id.to_be_browse_btn, R.id.to_like_btn, R.id.to_user_info})
    public void onViewClicked(View view) {


        switch (view.getId()) {
            case R.id.avatar:
                // With no avatar under review this opens the info screen; with one under review it
                // opens the edit screen.
                if (mMyUser.getUserDataInfo().getAvatar_examine_routers() == null) {
                    ActivityUtils.startActivity(UserDataInfoActivity.class);
                } else {
                    ActivityUtils.startActivity(UserDataEditActivity.class);

                }
                break;
            case R.id.to_be_like_btn:
                ((MainActivity) getActivity()).setHomeFragmentSelectTab(0);
                break;
            case R.id.to_be_browse_btn:
                ((MainActivity) getActivity()).setHomeFragmentSelectTab(1);
                break;
            case R.id.to_like_btn:
                ActivityUtils.startActivity(MyLikeActivity.class);
                break;
            case R.id.to_user_info:
                ActivityUtils.startActivity(UserDataInfoActivity.class);
                break;
            default:
                break;
        }


    }

    /**
     * Each call makes a new HttpUtils and posts an empty parameter map. On success, response.data
     * is parsed as JSON and the three counts are written as text. On error nothing changes, so the
     * last shown counts stay.
     */
    public void loadLikeBrowseCount() {
        //刷新点赞和被点赞数
        HttpUtils httpUtils = new HttpUtils();
        Map<String, Object> mapParamsTemp = new TreeMap<String, Object>();
        httpUtils.post(getContext(), "UserData/getLikeBrowseCount", mapParamsTemp, new Callback1() {

            @Override
            public void onSuccess(Response1 response) {
                JSONObject res = JSONObject.parseObject(response.data);
                mLikeCountText.setText(res.getString("like_count"));
                mBeLikeCountText.setText(res.getString("be_like_count"));
                mBeBrowseCountText.setText(res.getString("be_browse_count"));
            }

            @Override
            public void onError(String errInfo) {


            }

        });

    }

    @Override
    public void onSetUserData() {
        // Any change to the user data redraws the avatar, review notice, name, age and gender.
        initData();
    }

    //角标改变
    @Override
    public void SetBadge() {
        if (Badge.getInstance().getBadge().getLike() > 0) {
            toBeLikeBadge.setBadgeNumber(Badge.getInstance().getBadge().getLike());
        } else {
            toBeLikeBadge.hide(false);
        }
        if (Badge.getInstance().getBadge().getBrowse() > 0) {
            toBeBrowseBadge.setBadgeNumber(Badge.getInstance().getBadge().getBrowse());
        } else {
            toBeBrowseBadge.hide(false);
        }

    }


}
