/*
 * Shows a paged list from UserData/getUserDataBeBrowseHistory, 20 rows per request, with
 * pull-to-refresh, pull-up loading, and a StatefulLayout that switches between loading, empty,
 * error and content views. BaseFragment.initPage creates the adapter in initViews, starts the
 * first refresh in initData, then wires gestures, item clicks and a SwipeCardUtil listener in
 * initListeners. The page field is shared between loadlist and its callbacks. The swipe listener
 * is added in initListeners and removed in onDestroyView.
 */
package com.peldatra.lianaishu.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.peldatra.lianaishu.Adapter.BeBrowseAdapter;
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
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.statelayout.CustomStateOptions;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BeBrowseFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.state)
    StatefulLayout mState;

    /**
     * Next page to request; a refresh sets it back to 1. It only grows after a successful
     * response, so a failed load-more asks for the same page again.
     */
    Integer page = 1;
    BeBrowseAdapter mAdapter;

    /**
     * Handles swipe events raised through SwipeCardUtil. Only a BLACK event changes this list: it
     * deletes the first row whose user_data_id equals card_id, and shows the empty view if that
     * was the last row.
     */
    SwipeCardUtil.SwipeCardListener mSwipeCardListener = new SwipeCardUtil.SwipeCardListener() {
        @Override
        public void onSwiped(int card_id, SwipeCardUtil.Type type, boolean is_match, SwipeCardUtil.OperationType operationType) {
            if (mAdapter == null) return;
            if (type == SwipeCardUtil.Type.BLACK) {
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (mAdapter.getData().get(i).getUser_data_info().getUser_data_id() == card_id) {
                        mAdapter.delete(i);
                        mAdapter.notifyDataSetChanged();

                        if (mAdapter.getItemCount() == 0) {// 没有数据了
                            mState.showCustom(new CustomStateOptions()
                                    .image(R.drawable.default_page_1)
                                    .message("暂无数据")
                                    .buttonText("刷新")
                                    .buttonClickListener(v -> loadlist("onRefresh", mRefreshLayout))
                            );
                        }
                        break;
                    }
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_be_browse;
    }

    @Override
    protected void initViews() {
        WidgetUtils.initRecyclerView(mRecyclerView, 0);

        mAdapter = new BeBrowseAdapter();
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void initListeners() {
        SwipeCardUtil.getInstance().addListener(mSwipeCardListener);

        mAdapter.setOnItemClickListener((itemView, item, position) -> {
            // Opens the user detail route and passes the row's user_data_info as a Serializable
            // extra.
            XRouter.getInstance()
                    .build("/peldatra/lianaishu/UserDataInfoActivity")
                    .withSerializable("user_data_info", item.getUser_data_info())
                    .navigation();
        });
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadlist("onRefresh", refreshLayout));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadlist("onLoadMore", refreshLayout));

    }

    @Override
    protected void initData() {
        loadlist("onRefresh", mRefreshLayout);

    }

    /**
     * An action of "onRefresh" restarts from page 1; any other action appends the current page.
     * refreshLayout is the layout whose refresh or load-more gesture gets finished when the
     * response arrives.
     */
    public void loadlist(String action, RefreshLayout refreshLayout) {
        if (action.equals("onRefresh")) {
            page = 1;
            // The loading placeholder only covers an empty list; rows already on screen stay
            // visible while a refresh runs.
            if (mAdapter.getItemCount() == 0) {// 没有数据了
                mState.showCustom(new CustomStateOptions()
                        .image(R.drawable.default_page_4)
                        .message("查询中...")
                );
            }
        }

        Map<String, Object> map = new TreeMap<>();
        map.put("page", page);
        map.put("pagesize", 20); // 分页制
        new HttpUtils().post(getContext(), "UserData/getUserDataBeBrowseHistory", map, new Callback1(){
            @Override
            public void onSuccess(Response1 response) {
                Paginate paginate = JSONObject.parseObject(response.data, Paginate.class);
                List<UserDataList> newlist = JSONObject.parseArray(paginate.getData(), UserDataList.class);
                // page is read when the response arrives, and a value of 1 means a refresh. In
                // that case the list is replaced, and both gestures are turned back on, undoing
                // what an earlier empty result switched off.
                if (page == 1) {
                    mAdapter.refresh(newlist);
                    refreshLayout.finishRefresh(); // 传入false表示刷新失败
                    refreshLayout.resetNoMoreData(); // 恢复上拉状态，刷新成功后需要重新开启上拉加载
                    mRefreshLayout.setEnableLoadMore(true);
                    mRefreshLayout.setEnableRefresh(true);
                } else {
                    mAdapter.loadMore(newlist);
                    refreshLayout.finishLoadMore(); // 传入false表示加载失败
                }
                // Stops load-more once the adapter holds as many rows as the server's total. For
                // example, a total of 45 is reached after pages of 20, 20 and 5.
                if (mAdapter.getItemCount() >= paginate.getTotal()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // With no rows, both pull gestures are disabled, so the button in the empty view
                // is the only way to reload.
                if (mAdapter.getItemCount() == 0) {// 没有数据了
                    mRefreshLayout.setEnableLoadMore(false);
                    mRefreshLayout.setEnableRefresh(false);
                    mState.showCustom(new CustomStateOptions()
                            .image(R.drawable.default_page_1)
                            .message("暂无数据")
                            .buttonText("刷新")
                            .buttonClickListener(v -> loadlist("onRefresh", mRefreshLayout))
                    );
                } else { // 有数据则显示
                    mState.showContent();
                }
                // After the first refresh this becomes 2, so the next load-more requests page 2.
                page++;
            }
            @Override
            public void onError(String errorMsg) {
                XToastUtils.toast(errorMsg);
                // A failed refresh shows the error view only when nothing is on screen; rows
                // already shown are kept.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                    if (mAdapter.getItemCount() == 0) {
                        mState.showCustom(new CustomStateOptions()
                                .image(R.drawable.default_page_3)
                                .message("系统开小差了")
                                .buttonText("重试")
                                .buttonClickListener(v -> loadlist("onRefresh", mRefreshLayout))
                        );
                    }
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Matches the addListener call in initListeners and runs before the superclass tears down
        // the view.
        SwipeCardUtil.getInstance().removeListener(mSwipeCardListener);
        super.onDestroyView();
    }
}
