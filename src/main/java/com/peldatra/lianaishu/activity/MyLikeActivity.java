/*
 * Shows a two-column grid of users the current user likes, loaded from the server in pages of 20
 * with pull-to-refresh and load-more, and opens a user's detail page on tap. A stateful layout
 * swaps between a loading notice, the list, an empty notice and an error notice. The empty and
 * error notices each have a button that runs a fresh refresh. The screen also listens to
 * SwipeCardUtil for swipe actions and removes or updates matching entries. That listener is added
 * in initListeners and removed in onDestroy, so the shared util stops holding this screen once it
 * is destroyed.
 */
package com.peldatra.lianaishu.activity;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.peldatra.lianaishu.Adapter.MyLikeAdapter;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.entity.Basic.Paginate;
import com.peldatra.lianaishu.entity.UserDataList;
import com.peldatra.lianaishu.utils.HttpUtils;
import com.peldatra.lianaishu.utils.SwipeCardUtil;
import com.peldatra.lianaishu.utils.XToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.qcloud.tuicore.util.Callback1;
import com.tencent.qcloud.tuicore.util.Response1;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.statelayout.CustomStateOptions;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@Page(name = "我喜欢")
public class MyLikeActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.state)
    StatefulLayout mState;

    MyLikeAdapter mAdapter;

    /**
     * Never changed in this class, so every request sends page 1. Load-more avoids repeats by
     * sending the ids already shown in not_in instead.
     */
    Integer page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_like;
    }

    @Override
    protected void initViews() {
        WidgetUtils.initGridRecyclerView(mRecyclerView, 2, 0);
        mAdapter = new MyLikeAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The first load takes the same refresh path as a pull-down, so the loading notice shows
        // while the list is still empty.
        loadlist("onRefresh", mRefreshLayout);
    }

    @Override
    protected void initListeners() {
        SwipeCardUtil.getInstance().addListener(mSwipeCardListener);
        // Passes the liked user's data info, not the list entry, to the detail page.
        mAdapter.setOnItemClickListener((itemView, item, position) -> {
            XRouter.getInstance()
                    .build("/peldatra/lianaishu/UserDataInfoActivity")
                    .withSerializable("user_data_info", item.getBe_user_data_info())
                    .navigation();
        });
        /**
         * 刷新列表
         */
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            loadlist("onRefresh", refreshlayout);
        });
        /**
         * 加载更多列表
         */
        mRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            loadlist("onLoadMore", refreshlayout);
        });
    }

    /**
     * 加载列表
     */
    public void loadlist(String action, RefreshLayout refreshlayout) {
        Map<String, Object> map = new TreeMap<>();
        // Any action other than onRefresh is treated as load-more.
        final boolean isRefresh = action.equals("onRefresh");
        if (isRefresh) {
            // The loading notice is shown only over an empty list, so a pull-refresh over loaded
            // items keeps them visible.
            if (mAdapter.getItemCount() == 0) {
                mState.showCustom(new CustomStateOptions()
                        .image(R.drawable.default_page_4)
                        .message("查询中...")
                );
            }
        } else {
            /**
             * 加载更多时加载不重复的
             */
            JSONArray jsonArray = new JSONArray();
            // Collects the user_data_id of every shown item for not_in. For example, if ids 5 and
            // 9 are shown, not_in is [5, 9].
            if (mAdapter != null) {
                for (UserDataList userDataList: mAdapter.getData()) {
                    jsonArray.add(userDataList.getBe_user_data_info().getUser_data_id());
                }
            }
            map.put("not_in", jsonArray);
        }
        map.put("page", page);
        map.put("pagesize", 20);
        new HttpUtils().post(this, "UserData/getUserDataLikelist", map, new Callback1() {
            @Override
            public void onSuccess(Response1 data) {
                // data.data holds a paginate object, and its data field is parsed again into the
                // list entries.
                Paginate paginate = JSONObject.parseObject(data.data, Paginate.class);
                List<UserDataList> mDataList = JSONObject.parseArray(
                        paginate.getData(),
                        UserDataList.class
                );
                if (isRefresh) {
                    // A refresh replaces the list and clears the no-more-data flag. It also turns
                    // refresh and load-more back on in case an earlier empty result had turned
                    // them off.
                    mAdapter.refresh(mDataList);
                    refreshlayout.finishRefresh();
                    refreshlayout.resetNoMoreData();
                    mRefreshLayout.setEnableLoadMore(true);
                    mRefreshLayout.setEnableRefresh(true);
                } else {
                    mAdapter.loadMore(mDataList);
                    refreshlayout.finishLoadMore();
                }

                // Compares the count shown with the server total. With a total of 25, after the
                // refresh 20 < 25 so load-more stays on; after one load-more 25 >= 25, so it
                // stops.
                if (mAdapter.getItemCount() >= paginate.getTotal()) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
                // An empty result disables both gestures, so the only way back is the notice's
                // refresh button.
                if (mAdapter.getItemCount() == 0) {
                    mRefreshLayout.setEnableLoadMore(false);
                    mRefreshLayout.setEnableRefresh(false);
                    mState.showCustom(new CustomStateOptions()
                            .image(R.drawable.default_page_1)
                            .message("暂无数据")
                            .buttonText("刷新")
                            .buttonClickListener(view -> {
                                loadlist("onRefresh", mRefreshLayout);
                            })
                    );
                } else {
                    mState.showContent();
                }
            }
            @Override
            public void onError(String msg) {
                XToastUtils.toast(msg);
                // Only a failed refresh over an empty list shows the error notice. A failed
                // load-more just ends the spinner and keeps the items.
                if (isRefresh) {
                    refreshlayout.finishRefresh();
                    if (mAdapter.getItemCount() == 0) {
                        mState.showCustom(new CustomStateOptions()
                                .image(R.drawable.default_page_3)
                                .message("系统开小差了")
                                .buttonText("重试")
                                .buttonClickListener(view -> {
                                    loadlist("onRefresh", mRefreshLayout);
                                })
                        );
                    }
                } else {
                    refreshlayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Keeps this list in step with swipe actions, matching entries by the liked user's
     * user_data_id.
     */
    SwipeCardUtil.SwipeCardListener mSwipeCardListener = new SwipeCardUtil.SwipeCardListener() {
        @Override
        public void onSwiped(
                int pair_user_data_id,
                final SwipeCardUtil.Type type,
                boolean isMatch,
                SwipeCardUtil.OperationType operationType
        ) {
            if (mAdapter == null) {
                return;
            }
            // NO_INTEREST and LIKE leave the list untouched.
            if (type == SwipeCardUtil.Type.NO_INTEREST || type == SwipeCardUtil.Type.LIKE) {
                return;
            }
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                // Only the first matching entry is changed, because the loop breaks right after
                // it.
                if (mAdapter.getData().get(i).getBe_user_data_info().getUser_data_id() == pair_user_data_id) {
                    switch (type) {
                        case BLACK:
                        case QUICK_MATCH:
                            mAdapter.delete(i);
                            break;
                        // SUPER_LIKE keeps the entry but sets its like_type to 2. Any type not
                        // named in the switch changes nothing, yet the grid is still refreshed.
                        case SUPER_LIKE:
                            mAdapter.getData().get(i).setLike_type(2);
                    }
                    // Redraws the whole grid, which covers both a deleted position and a changed
                    // like_type.
                    mAdapter.notifyDataSetChanged();
                    // Removing the last entry brings up the empty notice, while the refresh and
                    // load-more gestures stay as they were.
                    if (mAdapter.getItemCount() == 0) {
                        mState.showCustom(new CustomStateOptions()
                                .image(R.drawable.default_page_1)
                                .message("暂无数据")
                                .buttonText("刷新")
                                .buttonClickListener(view -> {
                                    loadlist("onRefresh", mRefreshLayout);
                                })
                        );
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the singleton util no longer calls into this destroyed
        // screen.
        SwipeCardUtil.getInstance().removeListener(mSwipeCardListener);
        super.onDestroy();
    }

}
