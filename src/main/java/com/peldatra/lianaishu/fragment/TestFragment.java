/*
 * Shows a stack of user cards that the viewer swipes left or right, sends each choice to the
 * server, and fetches more cards when the stack runs low. initViews sizes the status bar spacer,
 * shows a guide picture once, starts two pulsing rings around the avatar and asks for a location
 * fix. initListeners then waits for that fix, or for five seconds, before the first loadlist.
 * loadlist sends the ids the adapter already holds and either creates TestAdapter or appends to
 * it. curShowIndex, mAdapter and the isLoaded and isLoading flags are shared by the swipe
 * callbacks, the button handler and the SwipeCardUtil listener, which removes cards acted on
 * elsewhere.
 */
package com.peldatra.lianaishu.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.peldatra.lianaishu.Adapter.TestAdapter;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.entity.Basic.UserData;
import com.peldatra.lianaishu.my.User;
import com.peldatra.lianaishu.utils.Api;
import com.peldatra.lianaishu.utils.HttpUtils;
import com.peldatra.lianaishu.utils.LocationUtils;
import com.peldatra.lianaishu.utils.SettingSPUtils;
import com.peldatra.lianaishu.utils.SwipeCardUtil;
import com.peldatra.lianaishu.utils.XToastUtils;
import com.peldatra.lianaishu.view.RoundedRectLinearLayout;
import com.peldatra.lianaishu.view.SwipeCardView;
import com.tencent.qcloud.tuicore.util.Callback1;
import com.tencent.qcloud.tuicore.util.Response1;
import com.xuexiang.xui.utils.ColorUtils;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.guidview.GuideCaseView;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Fields marked with BindView are filled by TestFragment_ViewBinding from the inflated layout and
 * set back to null by its unbind, so they are only usable between those two points.
 */
public class TestFragment extends BaseFragment {
    private static final String TAG = TestFragment.class.getSimpleName();
    TestAdapter mAdapter;
    @BindView(R.id.statusBar)
    View mStatusBar;
    @BindView(R.id.loading_view)
    View mloading_view;
    @BindView(R.id.border1)
    View mBorder1;
    @BindView(R.id.border2)
    View mBorder2;
    @BindView(R.id.avatar)
    RadiusImageView mAvatar;
    @BindView(R.id.refresh_btn)
    TextView mRefreshBtn;
    @BindView(R.id.swipeCardBox)
    View swipeCardBoxView;
    @BindView(R.id.swipCardsView)
    SwipeCardView swipeCardsView;
    @BindView(R.id.join_no_interest_btn_box)
    RoundedRectLinearLayout mJoinNoInterestBtnBox;
    @BindView(R.id.join_no_interest_btn)
    TextView mJoinNoInterestBtn;
    @BindView(R.id.join_like_btn_box)
    RoundedRectLinearLayout mJoinLikeBtnBox;
    @BindView(R.id.join_like_btn)
    TextView mJoinLikeBtn;

    /**
     * Index into mAdapter's data of the card now on top, updated by onShow; the button handlers
     * and onSwiped use it to pick the user an action applies to.
     */
    int curShowIndex = 0;
    /**
     * Mirrors onHiddenChanged; while true, onSwiped deletes a matching card at once instead of
     * animating it out.
     */
    Boolean isHidden = false;
    /**
     * Runs this page's delayed work, and with mRing1 and mRing2 (the rings' animations) is stopped
     * in onDestroyView, so nothing touches the views once they are unbound.
     */
    Handler mHandler = new Handler();
    AnimatorSet mRing1;
    AnimatorSet mRing2;
    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test;
    }

    @Override
    protected void initViews() {
        //重设状态栏高度
        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) mStatusBar.getLayoutParams();
        // Replaces the spacer's layout height with the device's status bar height so the content
        // starts below it.
        layout.height= StatusBarUtils.getStatusBarHeight(getContext());
        mStatusBar.setLayoutParams(layout);
        //指导图
        SettingSPUtils settingSPUtils = SettingSPUtils.getInstance();
        // The flag is saved before the guide is shown, so the picture appears only the first time
        // this runs.
        if(!settingSPUtils.isFateMatchingTips()){
            settingSPUtils.setFateMatchingTips(true);
            new GuideCaseView.Builder(getActivity())
                    .picture(R.mipmap.fate_matching_tips)
                    .build()
                    .show();
        }
        //boder1 - 建立一个用来存放动画的集合
        AnimatorSet animSet = new AnimatorSet();
        mRing1 = animSet;
        // Each ring grows from 1x to 2x while fading from opaque to transparent over 3000 ms,
        // which gives a ripple around the avatar.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(mBorder1, "scaleX", 1f, 2f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(mBorder1, "scaleY", 1f, 2f);
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(mBorder1, "alpha", 1f, 0);
        // AnimatorSet has no repeat count of its own, so each child animator is set to repeat
        // indefinitely.
        anim1.setRepeatCount(Animation.INFINITE);
        anim2.setRepeatCount(Animation.INFINITE);
        anim3.setRepeatCount(Animation.INFINITE);
        //设置动画执行3秒钟
        animSet.setDuration(3000);
        //将三个动画放入集合
        animSet.play(anim1).with(anim2).with(anim3);
        mBorder1.setVisibility(View.VISIBLE);
        animSet.start();
        //boder2 - 建立一个用来存放动画的集合
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimatorSet animSet = new AnimatorSet();
                mRing2 = animSet;
                ObjectAnimator anim1 = ObjectAnimator.ofFloat(mBorder2, "scaleX", 1f, 2f);
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(mBorder2, "scaleY", 1f, 2f);
                ObjectAnimator anim3 = ObjectAnimator.ofFloat(mBorder2, "alpha", 1f, 0);
                anim1.setRepeatCount(Animation.INFINITE);
                anim2.setRepeatCount(Animation.INFINITE);
                anim3.setRepeatCount(Animation.INFINITE);
                //设置动画执行3秒钟
                animSet.setDuration(3000);
                //将三个动画放入集合
                animSet.play(anim1).with(anim2).with(anim3);
                animSet.start();
                mBorder2.setVisibility(View.VISIBLE);
            }
        }, 800);
        Glide.with(mAvatar).load(User.getInstance().getUserDataInfo().getAvatar()).apply(GlideMediaLoader.getRequestOptions()).into(mAvatar);
        //刷新地图坐标
        LocationUtils.getInstance().startLocation(getActivity());
    }
    @Override
    protected void initListeners() {
        //地理坐标监听
        LocationUtils.getInstance().addRefreshTestLocationListener(mRefreshTestLocationListener);
        // Fallback for when no location arrives: if isLoaded is still false after 5000 ms, the
        // list is loaded without a location.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!isLoaded){
                    loadlist();
                }
            }
        }, 5000);
        //快速滑动监听
        SwipeCardUtil.getInstance().addListener(mSwipeCardListener);
        // 滑动
        swipeCardsView.setCardsSlideListener(new SwipeCardView.CardsSlideListener() {
            @Override
            public void onShow(int index) {
                //重置背景
                mJoinNoInterestBtn.setBackgroundResource(R.drawable.btn_no_interest_bg_1);
                mJoinNoInterestBtnBox.setScaleX(1);
                mJoinNoInterestBtnBox.setScaleY(1);

                mJoinLikeBtn.setBackgroundResource(R.drawable.btn_like_bg_1);
                ColorStateList colors = ContextCompat.getColorStateList(getContext(), R.color.btn_like_icon_1);
                mJoinLikeBtn.setTextColor(colors);
                mJoinLikeBtnBox.setScaleX(1);
                mJoinLikeBtnBox.setScaleY(1);

                curShowIndex = index;
                Log.e(TAG, curShowIndex + "---");
                 // Prefetch threshold: with 20 cards and 3 visible, loading starts once index
                 // reaches 16 (20 - 3 - 1); the isLoading guard in loadlist stops repeated
                 // requests while later cards show.
                 if (curShowIndex >= mAdapter.getCount() - mAdapter.getVisibleCardCount() - 1){
                     loadlist();
                 }
            }

            @Override
            public void onCardVanish(int index, SwipeCardView.SlideType type) {
                // A left swipe counts as no interest and any other direction as like; both are
                // sent as SLIDE, which onSwiped ignores because it only acts on BUTTON.
                if(type == SwipeCardView.SlideType.LEFT){
                    Api.getInstance().joinNoInterestlist(getContext(), mAdapter.getData().get(index).getUser_data_id(), true, SwipeCardUtil.OperationType.SLIDE, new Callback1() {
                        @Override
                        public void onSuccess(Response1 response) {
                        }
                        @Override
                        public void onError(String status) {
                            XToastUtils.toast(status);
                        }
                    });
                }else{
                    Api.getInstance().joinLikelist(getContext(), mAdapter.getData().get(index).getUser_data_id(), true, SwipeCardUtil.OperationType.SLIDE, new Callback1() {
                        @Override
                        public void onSuccess(Response1 response) {
                        }
                        @Override
                        public void onError(String status) {
                            XToastUtils.toast(status);
                            Log.e(TAG, index + "---onError");
                            swipeCardsView.notifyDatasetChanged(index - 1);
                        }
                    });
                }
                // Once the last card in the data has gone, the card area is hidden; a later load
                // with results shows it again.
                if(index == mAdapter.getCount() - 1){
                    swipeCardBoxView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCardMove(View view, SwipeCardView.SlideType type, float percent) {
                // percent is how far the card has been dragged; the button colour blends from
                // translucent toward full colour by percent, and the box shrinks to 1 - 0.1 × percent,
                // so a percent of 0.5 gives a box scale of 0.95.
                if (type == SwipeCardView.SlideType.LEFT) {
                    int nointeresColor = ColorUtils.computeColor(getResources().getColor(R.color.btn_translucent), getResources().getColor(R.color.btn_no_interest), percent);
                    mJoinNoInterestBtn.setBackgroundColor(nointeresColor);
                    mJoinNoInterestBtnBox.setScaleX((float)(1 - percent * 0.1));
                    mJoinNoInterestBtnBox.setScaleY((float)(1 - percent * 0.1));
                } else {
                    int likeColor = ColorUtils.computeColor(getResources().getColor(R.color.btn_translucent), getResources().getColor(R.color.btn_like), percent);
                    mJoinLikeBtn.setBackgroundColor(likeColor);
                    // The like icon's colour moves from the like colour toward white as its
                    // background fills in, so it stays visible.
                    int iconColor = ColorUtils.computeColor(getResources().getColor(R.color.btn_like), getResources().getColor(R.color.colorWhite), percent);
                    mJoinLikeBtn.setTextColor(iconColor);
                    mJoinLikeBtnBox.setScaleX((float)(1 - percent * 0.1));
                    mJoinLikeBtnBox.setScaleY((float)(1 - percent * 0.1));
                }
            }

            @Override
            public void onItemClick(View v, int index) {
                //点击了第几个view
            }

            @Override
            public boolean oncanMoveCard() {
                // Dragging is always allowed.
                return true;
            }

        });
    }

    /**
     * isLoaded is set on the first request attempt, which stops the location listener and the 5 s
     * fallback from starting another first load; isLoading blocks overlapping requests and is
     * cleared in both callbacks.
     */
    Boolean isLoaded = false;
    Boolean isLoading = false;
    /**
     * Last location fix received; it is sent with every later request once it is set.
     */
    LocationUtils.TextLocation mLocation;
    public void loadlist(){
        // While a request is outstanding, calls return at once without a new request.
        if(isLoading){
            return;
        }
        this.isLoaded = true;
        this.isLoading = true;
        Map<String, Object> requestData = new TreeMap<>();
        // not_in holds the id of every user the adapter already holds, including cards already
        // swiped, and it is empty on the first load.
        JSONArray not_in = new JSONArray();
        if (mAdapter != null) {
            for (UserData item : mAdapter.getData()) {
                not_in.add(item.getUser_data_id());
            }
        }
        requestData.put("not_in", not_in);
        // When no fix has arrived yet, as on the timed fallback, the request carries no location
        // key.
        if (mLocation != null) {
            JSONObject location = new JSONObject();
            location.put("latitude", mLocation.getLatitude());
            location.put("longitude", mLocation.getLongitude());
            JSONObject address = new JSONObject();
            address.put("province",mLocation.getProvince());
            address.put("city", mLocation.getCity());
            address.put("district" ,mLocation.getDistrict());
            location.put("address", address);
            requestData.put("location", location);
        }
        //请求接口
        new HttpUtils().post(getContext(), "UserData/getUserDataList", requestData, new Callback1() {
            @Override
            public void onSuccess(Response1 response) {
                // The response data is parsed as an object whose "list" string is mapped to
                // UserData entries.
                JSONObject resData = JSONObject.parseObject(response.data);
                List<UserData> list = JSONObject.parseArray(resData.getString("list"), UserData.class);
                // The first success creates and attaches the adapter; later successes append and
                // refresh from curShowIndex so the top card stays where it is.
                if (mAdapter == null) {
                    mAdapter = new TestAdapter(TestFragment.this, list);
                    swipeCardsView.setAdapter(mAdapter);
                } else {
                    mAdapter.loadMore(list);
                     swipeCardsView.notifyDatasetChanged(curShowIndex);
                }
                mRefreshBtn.setVisibility(View.GONE);
                // An empty page leaves the card area as it was, hidden if it was emptied earlier.
                if(list.size() > 0){
                    swipeCardBoxView.setVisibility(View.VISIBLE);
                }
                isLoading = false;
            }
            @Override
            public void onError(String status) {
                XToastUtils.toast(status);
                // On failure the refresh button is shown for a retry, and isLoading is cleared so
                // that retry is not blocked.
                mRefreshBtn.setVisibility(View.VISIBLE);
                isLoading = false;
            }
        });
    }


    /**
     * One handler serves every bound click; the screen view has no case and falls through to
     * default.
     */
    @OnClick({R.id.refresh_btn, R.id.join_no_interest_btn, R.id.screen, R.id.join_like_btn, R.id.quick_match_btn ,R.id.super_like_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refresh_btn:
                loadlist();
                break;
            case R.id.join_no_interest_btn:
                // Unlike the other buttons, no request is made here before the card leaves.
                swipeCardsView.slideCardOut(SwipeCardView.SlideType.LEFT, true);
                break;
            case R.id.join_like_btn:
                // Ignored while a card is still moving, so curShowIndex refers to a settled card.
                if(swipeCardsView.getScrolling()){
                    return;
                }
               // The like is sent first and the card slides out to the right only on success, so a
               // failed request leaves the card in place.
               Api.getInstance().joinLikelist(getContext(), mAdapter.getData().get(curShowIndex).getUser_data_id(), true, SwipeCardUtil.OperationType.SLIDE, new Callback1() {
                   @Override
                   public void onSuccess(Response1 response) {
                       swipeCardsView.slideCardOut(SwipeCardView.SlideType.RIGHT, false);
                       if(curShowIndex == mAdapter.getCount() - 1){
                           swipeCardBoxView.setVisibility(View.GONE);
                       }
                   }
                   @Override
                   public void onError(String status) {
                       XToastUtils.toast(status);
                   }
               });
                break;
            case R.id.quick_match_btn:
                 if(swipeCardsView.getScrolling()){
                     return;
                 }
                // Same flow as the like button, using quickMatch.
                Api.getInstance().quickMatch(getContext(), mAdapter.getData().get(curShowIndex).getUser_data_id(), true, SwipeCardUtil.OperationType.SLIDE, new Callback1() {
                    @Override
                    public void onSuccess(Response1 response) {
                        swipeCardsView.slideCardOut(SwipeCardView.SlideType.RIGHT, false);
                        if(curShowIndex == mAdapter.getCount() - 1){
                            swipeCardBoxView.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void onError(String status) {
                        XToastUtils.toast(status);
                    }
                });
                break;
            case R.id.super_like_btn:
                if(swipeCardsView.getScrolling()){
                    return;
                }
                // Same flow as the like button, using joinSuperLikelist.
                Api.getInstance().joinSuperLikelist(getContext(), mAdapter.getData().get(curShowIndex).getUser_data_id(), true, SwipeCardUtil.OperationType.SLIDE, new Callback1() {
                    @Override
                    public void onSuccess(Response1 response) {
                        swipeCardsView.slideCardOut(SwipeCardView.SlideType.RIGHT, false);
                        if(curShowIndex == mAdapter.getCount() - 1){
                            swipeCardBoxView.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void onError(String status) {
                        XToastUtils.toast(status);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters from the SwipeCardUtil and LocationUtils singletons so they no longer call
        // into this fragment once its views are gone.
        SwipeCardUtil.getInstance().removeListener(mSwipeCardListener);
        LocationUtils.getInstance().removeRefreshTestLocationListener(mRefreshTestLocationListener);
        mHandler.removeCallbacksAndMessages(null);
        mRing1.cancel();
        if (mRing2 != null) {
            mRing2.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Every fix replaces mLocation; only a fix that comes before any load has started triggers
     * loadlist.
     */
    LocationUtils.refreshTestLocationListener mRefreshTestLocationListener = new LocationUtils.refreshTestLocationListener(){
        @Override
        public void onRefreshMapLocation(LocationUtils.TextLocation location) {
            mLocation = location;
            if(!isLoaded){
                loadlist();
            }
        }
    };
    //快速滑动监听
    SwipeCardUtil.SwipeCardListener mSwipeCardListener = new SwipeCardUtil.SwipeCardListener() {
        @Override
        public void onSwiped(int user_data_id, SwipeCardUtil.Type type, boolean isMatch, SwipeCardUtil.OperationType operationType) {
             if(mAdapter == null || operationType != SwipeCardUtil.OperationType.BUTTON){
                 return;
             }
             // The search starts at curShowIndex because cards before it have already left the
             // stack.
             for (int i = curShowIndex; i < mAdapter.getData().size(); i++) {
                 if(mAdapter.getData().get(i).getUser_data_id() == user_data_id){
                     Log.e(TAG, user_data_id + "---1");
                      // A card that is not on top, or any match while the fragment is hidden or
                      // isMatch is true, is removed from the data without animation; otherwise
                      // the top card is animated out after 500 ms.
                      if(i != curShowIndex || isHidden || isMatch){
                          Log.e(TAG, user_data_id + "---2");
                          // Checked before delete, while the count still includes the card being
                          // removed.
                          if(curShowIndex == mAdapter.getCount() - 1){
                              swipeCardBoxView.setVisibility(View.GONE);
                          }
                          mAdapter.delete(i);
                          swipeCardsView.notifyDatasetChanged(curShowIndex);
                      }else{
                          Log.e(TAG, user_data_id + "---3");
                          mHandler.postDelayed(new Runnable() {
                              @Override
                              public void run() {
                                  Log.e(TAG, user_data_id + "---4");
                                  // BLACK and NO_INTEREST leave to the left and the like types to
                                  // the right; any other type only gets the end-of-stack check.
                                  switch (type) {
                                         case BLACK:
                                             case NO_INTEREST:
                                                 swipeCardsView.slideCardOut(SwipeCardView.SlideType.LEFT, false);
                                                 break;
                                             case LIKE:
                                             case SUPER_LIKE:
                                             case QUICK_MATCH:
                                                 swipeCardsView.slideCardOut(SwipeCardView.SlideType.RIGHT, false);
                                                 break;
                                             default:
                                                 break;
                                         }
                                         if(curShowIndex == mAdapter.getCount() - 1){
                                             swipeCardBoxView.setVisibility(View.GONE);
                                         }
                                     }
                              }, 500);
                      }
                      // Only the first matching card is handled.
                      break;
                 }
             }
        }
    };

}
