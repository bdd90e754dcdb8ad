/*
 * Shows a paged list of posts fetched from "Dynamic/getList", with pull-to-refresh and load-more
 * both going through loadlist, which resets or advances the shared page counter. initViews sizes
 * the status bar spacer and builds the badge and an empty adapter. initData starts the first
 * refresh. initListeners wires item clicks, the refresh and load-more gestures, and listeners on
 * two singletons that onDestroyView removes again. A StatefulLayout switches among loading, empty,
 * error and content views based on the adapter's item count, and blocking a user removes that
 * user's posts from the list.
 */
package com.peldatra.lianaishu.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.peldatra.lianaishu.Adapter.DynamicAdapter;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.activity.DynamicInfoActivity;
import com.peldatra.lianaishu.activity.DynamicInteractionActivity;
import com.peldatra.lianaishu.entity.Basic.Paginate;
import com.peldatra.lianaishu.entity.DynamicInfo;
import com.peldatra.lianaishu.my.Badge;
import com.peldatra.lianaishu.utils.HttpUtils;
import com.peldatra.lianaishu.utils.SwipeCardUtil;
import com.peldatra.lianaishu.utils.XToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.qcloud.tuicore.util.Callback1;
import com.tencent.qcloud.tuicore.util.Response1;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.statelayout.CustomStateOptions;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;
import com.xuexiang.xui.widget.textview.badge.BadgeView;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SquareFragment extends BaseFragment implements Badge.SetBadgeListener {

    @BindView(R.id.statusBar)
    View mStatusBar;
    @BindView(R.id.title)
    RelativeLayout mTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.state)
    StatefulLayout mState;

    public DynamicAdapter mAdapter;
    /**
     * Next page to request: set to 1 on every refresh and incremented only after a successful
     * response, so a failed load-more retries the same page.
     */
    Integer page = 1;//分页加载
    /**
     * Badge drawn over the title bar; SetBadge updates its number or hides it.
     */
    com.xuexiang.xui.widget.textview.badge.Badge InteractionBadge;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square;
    }

    @Override
    protected void initViews() {
        //获取状态栏高度
        RelativeLayout.LayoutParams statusBarParams = (RelativeLayout.LayoutParams)mStatusBar.getLayoutParams();
        // The spacer takes the status bar's height so the title bar below it is not covered.
        statusBarParams.height = StatusBarUtils.getStatusBarHeight(getContext());
        mStatusBar.setLayoutParams(statusBarParams);
        //角标初始化
        InteractionBadge = new BadgeView(getContext())
                .bindTarget(mTitle)
                .setShowShadow(false)  //是否有阴影
                .setBadgePadding(3, true)  //角标内边距
                .setGravityOffset(18,6,true) //根据位置偏移
                .stroke(getResources().getColor(R.color.colorWhite), 1, true) //描边
                .setBadgeNumber(22);  //默认角标数字
        //动态列表
        WidgetUtils.initRecyclerView(mRecyclerView,0);
        // The adapter starts empty, so the first refresh sees getItemCount()==0 and shows the
        // loading placeholder.
        mAdapter=new DynamicAdapter(new ArrayList<DynamicInfo>());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The first load goes through the refresh path, so page is reset to 1 and the loading
        // state is shown.
        loadlist("onRefresh",mRefreshLayout);//自动调用刷新
    }

    @Override
    protected void initListeners() {
        // Both registrations are on shared singletons and are undone in onDestroyView, so
        // callbacks do not reach this fragment after its views are released.
        SwipeCardUtil.getInstance().addListener(mSwipeCardListener);
        Badge.getInstance().addSetBadgeListener(this);

        mAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<DynamicInfo>() {
            @Override
            public void onItemClick(View itemView, DynamicInfo item, int position) {
                ActivityUtils.startActivity(DynamicInfoActivity.class, "dynamic_info",item);
            }
        });
        //刷新和加载事件
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            loadlist("onRefresh",refreshLayout);
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadlist("onLoadMore",refreshLayout);
        });
    }

    //加载数据
    public void loadlist(String type, RefreshLayout refreshLayout) {
        // A refresh restarts at page 1. The loading placeholder appears only while the list is
        // empty, so a pull-to-refresh keeps existing posts on screen.
        if(type.equals("onRefresh")){
            page=1;
            if(mAdapter.getItemCount()==0) { //刚加载时的动效
                mState.showCustom(new CustomStateOptions()
                        .image(R.drawable.default_page_4)
                        .message("查询中..."));
            }
        }

        // Request body: the page number and a fixed page size of 10.
        Map<String, Object> p = new TreeMap<>();
        p.put("page", page);
        p.put("pagesize", 10);

        new HttpUtils().post(getContext(), "Dynamic/getList", p, new Callback1() {
            @Override
            public void onSuccess(Response1 response) {
                // response.data is parsed as a Paginate; its data holds the item array as a JSON
                // string and its total is the overall item count.
                Paginate paginate=JSONObject.parseObject(response.data,Paginate.class);
                List<DynamicInfo> datalist=JSONObject.parseArray(paginate.getData(), DynamicInfo.class);

                // The first page replaces the list and ends the refresh. It also clears any
                // no-more-data flag and turns both gestures back on, since an earlier empty result
                // may have turned them off.
                if(page==1){
                    mAdapter.refresh(datalist);//初始化
                    refreshLayout.finishRefresh();
                    refreshLayout.resetNoMoreData();
                    mRefreshLayout.setEnableLoadMore(true);
                    mRefreshLayout.setEnableRefresh(true);
                }else {
                    mAdapter.loadMore(datalist);
                    refreshLayout.finishLoadMore();
                }
                //已加载全部数据
                if(mAdapter.getItemCount()>=paginate.getTotal()){
                    // Example with total 23: after page 1 the count is 10, after page 2 it is 20,
                    // after page 3 it is 23 >= 23, so further loading stops. If page 1 already
                    // holds everything, load-more is turned off completely.
                    refreshLayout.finishLoadMoreWithNoMoreData();//没有更多数据
                    if(page==1) mRefreshLayout.setEnableLoadMore(false);
                }
                //或者为空时
                if(mAdapter.getItemCount() == 0) {
                    // With no items both gestures are turned off, so only the placeholder's
                    // refresh button can reload the list.
                    mRefreshLayout.setEnableLoadMore(false);
                    mRefreshLayout.setEnableRefresh(false);
                    mState.showCustom(new CustomStateOptions()
                            .image(R.drawable.default_page_1)
                            .message("暂无数据")
                            .buttonText("刷新")
                            .buttonClickListener(v -> loadlist("onRefresh",mRefreshLayout))
                    );
                } else { //正常显示数据
                    mState.showContent();
                }
                // The page advances only here, after the adapter has been updated, so the next
                // load-more asks for the following page.
                page++;
            }
            @Override
            public void onError(String s) {
                XToastUtils.toast(s);
                // A failed first page ends the refresh and shows the retry page only when nothing
                // is displayed. A failed later page just ends the load-more and leaves page
                // unchanged for a retry.
                if(page==1) { //首次界面加载需要有异常提示页
                    refreshLayout.finishRefresh();
                    if(mAdapter.getItemCount() == 0) {
                        mState.showCustom(new CustomStateOptions()
                                .image(R.drawable.default_page_3)
                                .message("系统开小差了")
                                .buttonText("重试")
                                .buttonClickListener(v -> loadlist("onRefresh",mRefreshLayout))
                        );
                    }
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @OnClick({R.id.to_dynamic_interaction_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.to_dynamic_interaction_btn://进入动态消息页面
                ActivityUtils.startActivity(DynamicInteractionActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void SetBadge() {
        // The count comes from the Badge singleton: a positive count is shown as the number, and
        // zero or less hides the badge.
        if(Badge.getInstance().getBadge().getDynamic()>0){
            InteractionBadge.setBadgeNumber(Badge.getInstance().getBadge().getDynamic());
        }else {
            InteractionBadge.hide(false);
        }
    }

    /**
     * 拉黑用户后移除其动态
     */
    SwipeCardUtil.SwipeCardListener mSwipeCardListener = new SwipeCardUtil.SwipeCardListener() {
        @Override
        public void onSwiped(int targetUserId,SwipeCardUtil.Type type, boolean isMatch, SwipeCardUtil.OperationType operationType) {
            // Only BLACK events remove items. Every item by the target user is deleted; the index
            // steps back after each delete so the next item is not skipped.
            if (mAdapter != null) {
                if (type==SwipeCardUtil.Type.BLACK) {
                    for(int i=0;i<mAdapter.getData().size();i++){
                        DynamicInfo dynamicInfo=mAdapter.getData().get(i);
                        if(dynamicInfo.getUser_data_info().getUser_data_id()==targetUserId){
                            mAdapter.delete(i);
                            // The whole list is refreshed after each removal.
                            mAdapter.notifyDataSetChanged();
                            // If the block removed the last post, the empty placeholder with a
                            // refresh button replaces the list.
                            if(mAdapter.getItemCount()==0) {
                                mState.showCustom(new CustomStateOptions()
                                        .image(R.drawable.default_page_1)
                                        .message("暂无数据")
                                        .buttonText("刷新")
                                        .buttonClickListener(v -> loadlist("onRefresh",mRefreshLayout))
                                );
                            }
                            i--;
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Both listeners are removed before the view is torn down, matching the registrations in
        // initListeners.
        SwipeCardUtil.getInstance().removeListener(mSwipeCardListener);
        Badge.getInstance().removeSetBadgeListener(this);
        super.onDestroyView();
    }
}
