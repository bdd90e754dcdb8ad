/*
 * Shows a deck of swipeable user cards fetched from the server in pages, runs two expanding,
 * fading ring animations, and shows the signed-in user's avatar. initViews sets up the layout, the
 * rings and a location request. initListeners waits for either a location fix or a 5-second
 * fallback to make the first loadlist call, and isLoaded lets only the first of those two fetch.
 * Each swipe that removes a card reports that card's user to the server. Showing a card near the
 * end of the deck fetches more users and excludes ids the adapter already holds. Buttons and an
 * activity result slide cards out through the same SwipeCard.
 */
package com.peldatra.lianaishu.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.peldatra.lianaishu.Adapter.SwipeCardAdapter;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.activity.UserDataInfoActivity;
import com.peldatra.lianaishu.activity.UserDataScreenActivity;
import com.peldatra.lianaishu.entity.Basic.UserData;
import com.peldatra.lianaishu.entity.Basic.UserDataScreen;
import com.peldatra.lianaishu.my.User;
import com.peldatra.lianaishu.utils.Api;
import com.peldatra.lianaishu.utils.HttpUtils;
import com.peldatra.lianaishu.utils.LocationUtils;
import com.peldatra.lianaishu.utils.SettingSPUtils;
import com.peldatra.lianaishu.utils.SwipeCardUtil;
import com.peldatra.lianaishu.utils.XToastUtils;
import com.peldatra.lianaishu.view.SwipeCard;
import com.tencent.qcloud.tuicore.util.Callback1;
import com.tencent.qcloud.tuicore.util.Response1;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.ColorUtils;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.guidview.GuideCaseView;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;
import com.xuexiang.xutil.app.IntentUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * @Description: 推荐
 */
@Page(name = "推荐")
public class RecommendFragment extends BaseFragment {

    @BindView(R.id.statusBar)
    View mStatusBar;

    /**
     * Visible until a loadlist request succeeds; each success hides it and shows swipeCardBoxView.
     */
    @BindView(R.id.loading_view)
    View mloading_view;

    @BindView(R.id.border1)
    View mBorder1;

    @BindView(R.id.border2)
    View mBorder2;

    @BindView(R.id.avatar)
    RadiusImageView mAvatar;

    @BindView(R.id.swipeCardBox)
    View swipeCardBoxView;

    @BindView(R.id.swipCardsView)
    SwipeCard swipeCardsView;

    @BindView(R.id.join_no_interest_btn)
    TextView mJoinNoInterestBtn;

    @BindView(R.id.join_like_btn)
    TextView mJoinLikeBtn;

    /**
     * Null until the first successful fetch. That response creates the adapter, and later
     * responses append through loadMore. Its data also supplies the not_in exclusion ids, and the
     * button handlers read the showing card's user from it.
     */
    SwipeCardAdapter mAdapter ;

    /**
     * Sent to the filter screen as the "user_data_screen" extra.
     */
    UserDataScreen mUserDataScreen = new UserDataScreen();

    /**
     * Index of the card currently shown, updated in onShow. It is passed to notifyDatasetChanged
     * so appending more users keeps the deck at the same card.
     */
    Integer curIndex = 0;

    /**
     * True while a finger is on the deck, as reported by onTouch. onCardMove uses it to tint the
     * buttons by drag progress only during a finger drag.
     */
    boolean touch = false;

    /**
     * Latest fix from the location listener; while it is null, loadlist sends no location.
     */
    LocationUtils.TextLocation mLocation;

    /**
     * Set at the start of loadlist, before any response, so the location listener and the 5-second
     * fallback start at most one initial fetch between them. Paging from onShow does not check it.
     */
    Boolean isLoaded = false;

    /**
     * Runs this page's delayed work, and with mRing1 and mRing2 (the rings' animations) is stopped
     * in onDestroyView, so nothing touches the views once they are unbound.
     */
    Handler mHandler = new Handler();
    AnimatorSet mRing1;
    /**
     * Stays null until the 800 ms delayed task in initViews runs.
     */
    AnimatorSet mRing2;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initViews() {
        //根据状态栏调整布局高度 使其沉浸式
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mStatusBar.getLayoutParams();
        layoutParams.height = StatusBarUtils.getStatusBarHeight(getContext());
        mStatusBar.setLayoutParams(layoutParams);

        SettingSPUtils ssu = SettingSPUtils.getInstance();
        // The flag is saved before the guide is shown, so the guide picture appears on only one
        // visit even if the page closes while it is up.
        if (!ssu.isFateMatchingTips()) {
            ssu.setFateMatchingTips(true);
            new GuideCaseView.Builder(getActivity())
                    .picture(R.mipmap.fate_matching_tips)
                    .build()
                    .show();
        }

        AnimatorSet animatorSet = new AnimatorSet();
        mRing1 = animatorSet;
        // Each ring scales from 1x to 2x while its alpha goes from 1 to 0, and all three values
        // repeat forever. The result is a pulse that grows and disappears every 3000 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mBorder1, "scaleX", 1f, 2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mBorder1, "scaleY", 1f, 2f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mBorder1, "alpha", 1f, 0f);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        alpha.setRepeatCount(ObjectAnimator.INFINITE);

        // The set's duration applies to all three child animators, and play().with() starts them
        // together, so scale and fade stay in step.
        animatorSet.setDuration(3000);
        animatorSet.play(scaleX).with(scaleY).with(alpha);
        mBorder1.setVisibility(View.VISIBLE);
        animatorSet.start();

        // The second ring starts 800 ms after the first, so the pulses are offset; mBorder2
        // becomes visible only then.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimatorSet animatorSet2 = new AnimatorSet();
                mRing2 = animatorSet2;
                ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(mBorder2, "scaleX", 1f, 2f);
                ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(mBorder2, "scaleY", 1f, 2f);
                ObjectAnimator alpha2 = ObjectAnimator.ofFloat(mBorder2, "alpha", 1f, 0f);
                scaleX2.setRepeatCount(ObjectAnimator.INFINITE);
                scaleY2.setRepeatCount(ObjectAnimator.INFINITE);
                alpha2.setRepeatCount(ObjectAnimator.INFINITE);
                animatorSet2.setDuration(3000);
                animatorSet2.play(scaleX2).with(scaleY2).with(alpha2);
                animatorSet2.start();
                mBorder2.setVisibility(View.VISIBLE);
            }

        }, 800);

        // The avatar comes from the stored user's data info and is loaded with the shared Glide
        // request options.
        Glide.with(mAvatar).load(User.getInstance().getUserDataInfo().getAvatar())
                .apply(GlideMediaLoader.getRequestOptions())
                .into(mAvatar);
        swipeCardsView.retainLastCard(true);
        swipeCardsView.enableSwipe(true);

        // Location results are delivered to mRefreshTestLocationListener, which is registered in
        // initListeners.
        LocationUtils.getInstance().startLocation(getActivity());

    }

    @Override
    protected void initListeners() {
        LocationUtils.getInstance().addRefreshTestLocationListener(mRefreshTestLocationListener);
        // Fallback: if no location fix has called loadlist within 5000 ms, the list is fetched
        // without a location. mLocation is still null in that case, because the listener fetches
        // as soon as it stores a fix.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isLoaded) {
                    loadlist();
                }
            };
        }, 5000);
        swipeCardsView.setCardsSlideListener(new SwipeCard.CardsSlideListener() {
            @Override
            public void onTouch(boolean startTouch) {
                touch = startTouch;
            }

            @Override
            public void onCardMove(View v, SwipeCard.SlideType slideType, float percent) {
                View showView = null;
                // Only LEFT counts as a left drag; every other slide type is handled as a right
                // drag.
                if (slideType == SwipeCard.SlideType.LEFT) {
                    v.findViewById(R.id.b).setAlpha(0);
                    showView = v.findViewById(R.id.a);
                    // During a finger drag, the no-interest button's background blends from
                    // translucent toward the no-interest colour by percent. When the card moves
                    // with no finger down, the button returns to its resting drawable.
                    if (touch) {
                        int color = ColorUtils.computeColor(
                                getResources().getColor(R.color.btn_translucent),
                                getResources().getColor(R.color.btn_no_interest),
                                percent);
                        mJoinNoInterestBtn.setBackgroundColor(color);

                    } else {
                        mJoinNoInterestBtn.setBackgroundResource(R.drawable.btn_no_interest_bg_1);
                    }
                } else {
                    v.findViewById(R.id.a).setAlpha(0);
                    showView = v.findViewById(R.id.b);
                    if (touch) {
                        int color = ColorUtils.computeColor(
                                getResources().getColor(R.color.btn_translucent),
                                getResources().getColor(R.color.btn_like),
                                percent);
                        mJoinLikeBtn.setBackgroundColor(color);
                        // The like button's text blends from the like colour to white as its
                        // background fills, so the colours swap at full progress.
                        int textColor = ColorUtils.computeColor(
                                getResources().getColor(R.color.btn_like),
                                getResources().getColor(R.color.colorWhite),
                                percent);
                        mJoinLikeBtn.setTextColor(textColor);
                    } else {
                        mJoinLikeBtn.setBackgroundResource(R.drawable.btn_like_bg_1);
                        ColorStateList colorStateList = ContextCompat.getColorStateList(getContext(),R.color.btn_like_icon_1);
                        mJoinLikeBtn.setTextColor(colorStateList);
                    }
                }
                // The selected overlay follows drag progress; for example, percent 0.5 gives alpha
                // 0.5 and scale 1.5 on both axes.
                showView.setAlpha(percent);
                showView.setScaleX(1 + percent);
                showView.setScaleY(1 + percent);
            }

            @Override
            public void onShow(int index) {
                // Resets both buttons to their resting drawables and text colour, which undoes any
                // tinting left from the previous drag.
                mJoinNoInterestBtn.setBackgroundResource(R.drawable.btn_no_interest_bg_1);
                mJoinLikeBtn.setBackgroundResource(R.drawable.btn_like_bg_1);
                ColorStateList colorStateList = ContextCompat.getColorStateList(getContext(),R.color.btn_like_icon_1);
                mJoinLikeBtn.setTextColor(colorStateList);
                curIndex = index;
                // Prefetches when the shown index equals count minus visible cards. For example,
                // with 20 cards and 3 visible, loadlist runs when index 17 is shown. The test is
                // an exact match, so it fires again only when that index is shown again.
                if (curIndex == (mAdapter.getCount() - mAdapter.getVisibleCardCount())) {
                    loadlist();
                }
            }

            @Override
            public void onCardVanish(int index, SwipeCard.SlideType type) {
                // The vanished card's user id, looked up by the index the deck reports.
                Map<String, Object> param = new TreeMap<>();
                param.put("user_data_id", mAdapter.getData().get(index).getUser_data_id());
                // A left swipe posts the no-interest request directly and toasts any error. Any
                // other direction goes through Api.joinLikelist with the SLIDE operation type, and
                // its result is ignored.
                if (type == SwipeCard.SlideType.LEFT){
                    new HttpUtils().post(getContext(), "UserData/joinNoInterestlist", param, new Callback1() {
                        @Override
                        public void onSuccess(Response1 response) {

                        }

                        @Override
                        public void onError(String error) {
                            XToastUtils.toast(error);
                        }
                    });
                } else {
                    Api.getInstance().joinLikelist(getContext(),
                            mAdapter.getData().get(index).getUser_data_id(), false, SwipeCardUtil.OperationType.SLIDE, new Callback1() {
                                @Override
                                public void onSuccess(Response1 response) {

                                }

                                @Override
                                public void onError(String error) {

                                }
                            });
                }


            }


            @Override
            public void onItemClick(View view, int index) {

            }

        });

    }

    /**
     * Builds a request with the ids of every card already loaded and the last known location, if
     * any, and posts it to UserData/getUserDataList. On success it creates the adapter or appends
     * to it.
     */
    public void loadlist(){

        isLoaded = true;

        Map<String, Object> param = new TreeMap<>();
        JSONArray not_in = new JSONArray();
        // Before the first success the adapter is null, so not_in is sent as an empty array.
        if(mAdapter != null){
            for (UserData userData : mAdapter.getData()) {
                not_in.add(userData.getUser_data_id());
            }
        }
        param.put("not_in", not_in);
        // The location is sent as latitude, longitude and a nested address with province, city and
        // district. The whole object is left out when no fix has arrived.
        if (mLocation != null) {
            JSONObject location = new JSONObject();
            location.put("latitude", mLocation.getLatitude());
            location.put("longitude", mLocation.getLongitude());
            JSONObject address = new JSONObject();
            address.put("province", mLocation.getProvince());
            address.put("city", mLocation.getCity());
            address.put("district", mLocation.getDistrict());
            location.put("address", address);
            param.put("location", location);
        }
        new HttpUtils().post(getContext(), "UserData/getUserDataList", param, new Callback1() {
            @Override
            public void onSuccess(Response1 response) {
                // response.data is parsed as a JSON object whose "list" field holds the array of
                // UserData.
                JSONObject jsonObject = JSONObject.parseObject(response.data);
                List<UserData> userDataList = JSONObject.parseArray(jsonObject.getString("list"), UserData.class);
                mloading_view.setVisibility(View.GONE);
                swipeCardBoxView.setVisibility(View.VISIBLE);
                if(mAdapter == null){
                    mAdapter = new SwipeCardAdapter(RecommendFragment.this, userDataList);
                    swipeCardsView.setAdapter(mAdapter);
                }else{
                    mAdapter.loadMore(userDataList);
                    // Appending keeps the current position, because the deck is refreshed from
                    // curIndex rather than from the start.
                    swipeCardsView.notifyDatasetChanged(curIndex);
                }
            }

            @Override
            public void onError(String error) {
                // A failure only shows the error as a toast and leaves the views as they are.
                XToastUtils.toast(error);
            }
        });
    }

    @OnClick({R.id.super_like_btn, R.id.join_no_interest_btn, R.id.join_like_btn, R.id.screen, R.id.quick_match_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Super like and quick match first call the server with the showing card's user id.
            // They slide the card out to the right only on success, passing false where the plain
            // buttons pass true.
            case R.id.super_like_btn:
                Api.getInstance().joinSuperLikelist(getContext(),
                        mAdapter.getData().get(swipeCardsView.getShowingIndex()).getUser_data_id(), false, SwipeCardUtil.OperationType.BUTTON, new Callback1() {
                            @Override
                            public void onSuccess(Response1 response) {
                                swipeCardsView.slideCardOut(SwipeCard.SlideType.RIGHT, false);
                            }

                            @Override
                            public void onError(String error) {

                            }
                        });
                break;
            case R.id.join_no_interest_btn:
                // These two buttons make no request themselves; they only slide the top card out.
                swipeCardsView.slideCardOut(SwipeCard.SlideType.LEFT, true);
                break;
            case R.id.join_like_btn:
                swipeCardsView.slideCardOut(SwipeCard.SlideType.RIGHT, true);
                break;
            case R.id.quick_match_btn:
                Api.getInstance().quickMatch(getContext(),
                        mAdapter.getData().get(swipeCardsView.getShowingIndex()).getUser_data_id(), false, SwipeCardUtil.OperationType.BUTTON, new Callback1() {
                            @Override
                            public void onSuccess(Response1 response) {
                                swipeCardsView.slideCardOut(SwipeCard.SlideType.RIGHT, false);
                            }

                            @Override
                            public void onError(String error) {

                            }
                        });
                break;
            case R.id.screen:
                // Opens the filter screen with the current mUserDataScreen under request code
                // SUBMIT.
                Intent intent = new Intent(getActivity(), UserDataScreenActivity.class);
                IntentUtils.putExtra(intent, "user_data_screen", mUserDataScreen);
                startActivityForResult(intent, UserDataScreenActivity.SUBMIT);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to an OK result for the request code UserDataInfoActivity.SLIDE, and reads
        // "left" or "right" from the "slide_type" extra.
        if (resultCode == Activity.RESULT_OK && requestCode == UserDataInfoActivity.SLIDE){
            String slide_type = data.getStringExtra("slide_type");
            // The slide runs 500 ms later. Any value other than "left" or "right" throws
            // IllegalStateException from that posted task.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    switch (slide_type){
                        case "left":
                            swipeCardsView.slideCardOut(SwipeCard.SlideType.LEFT, false);
                            break;
                        case "right":
                            swipeCardsView.slideCardOut(SwipeCard.SlideType.RIGHT, false);
                            break;
                        default:
                            throw new IllegalStateException("Unexpected value: " + slide_type);
                    }
                }
            }, 500);
        }
    }

    @Override
    public void onDestroyView() {
        // Removed before the views go, so a late fix or delayed task cannot call loadlist or
        // touch unbound views.
        LocationUtils.getInstance().removeRefreshTestLocationListener(mRefreshTestLocationListener);
        mHandler.removeCallbacksAndMessages(null);
        mRing1.cancel();
        // mRing1 is created directly in initViews, so only mRing2 can still be null here.
        if (mRing2 != null) {
            mRing2.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Every fix is stored, so later paging requests send the newest location. Only a fix that
     * arrives before any load has started triggers loadlist.
     */
    LocationUtils.refreshTestLocationListener mRefreshTestLocationListener = new LocationUtils.refreshTestLocationListener() {
        @Override
        public void onRefreshMapLocation(LocationUtils.TextLocation textLocation) {
            mLocation = textLocation;
            if (!isLoaded) {
                loadlist();
            }
        }
    };
}
