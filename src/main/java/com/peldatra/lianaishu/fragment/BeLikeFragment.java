/*
 * Shows a paged two-column grid from UserData/getUserDataBeLikelist, 20 items per request, with
 * pull-to-refresh, pull-up loading, and a StatefulLayout for loading, empty, error and content
 * states. initPage creates the adapter in initViews, starts the first refresh in initData, then
 * wires gestures, item clicks and a SwipeCardUtil listener in initListeners. A load-more also
 * sends the ids already shown as not_in. The page field is shared between loadlist and its
 * callbacks. The swipe listener is removed in onDestroyView.
 */
package com.peldatra.lianaishu.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.peldatra.lianaishu.Adapter.BeLikeAdapter;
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

@Page(name = "喜欢")
public class BeLikeFragment extends BaseFragment {

    private static final String TAG = BeLikeFragment.class.getSimpleName();

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.state)
    StatefulLayout mState;

    /**
     * Next page to request; a refresh sets it back to 1. It only grows after a success, so a
     * failed load-more repeats the same page.
     */
    Integer page = 1;
    BeLikeAdapter mAdapter;

    /**
     * Handles swipe events raised through SwipeCardUtil for cards that also appear in this grid,
     * matched by user_data_info's user_data_id against card_id.
     */
    SwipeCardUtil.SwipeCardListener mSwipeCardListener = new SwipeCardUtil.SwipeCardListener() {
        @Override
        public void onSwiped(int card_id, SwipeCardUtil.Type type, boolean is_match, SwipeCardUtil.OperationType operationType) {
            // A NO_INTEREST event leaves the grid unchanged. The null check covers events that
            // arrive before initViews has created the adapter.
            if (mAdapter == null || type == SwipeCardUtil.Type.NO_INTEREST) return;
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (mAdapter.getData().get(i).getUser_data_info().getUser_data_id() == card_id) {
                    // BLACK, SUPER_LIKE, QUICK_MATCH and LIKE delete the matched item. A type
                    // outside this switch keeps the item but still redraws the list and runs the
                    // empty check.
                    switch (type) {
                        case BLACK:
                        case SUPER_LIKE:
                        case QUICK_MATCH:
                        case LIKE:
                            mAdapter.delete(i);
                            break;
                    }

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
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_be_like;
    }

    @Override
    protected void initViews() {
        // Two columns, with 0 passed as the spacing argument.
        WidgetUtils.initGridRecyclerView(mRecyclerView, 2, 0);

        mAdapter = new BeLikeAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData(){
        loadlist("onRefresh", mRefreshLayout);
    }

    @Override
    protected void initListeners() {
        SwipeCardUtil.getInstance().addListener(mSwipeCardListener);

        mAdapter.setOnItemClickListener((itemView, item, position) -> {
            XRouter.getInstance()
                    .build("/peldatra/lianaishu/UserDataInfoActivity")
                    .withSerializable("user_data_info", item.getUser_data_info())
                    .navigation();
        });

        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadlist("onRefresh", refreshLayout));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadlist("onLoadMore", refreshLayout));
    }

    /**
     * An action of "onRefresh" restarts from page 1 with no filter. Any other action sends the
     * current page together with a not_in list of ids already shown. refreshLayout is the layout
     * whose gesture gets finished on response.
     */
    public void loadlist(String action, RefreshLayout refreshLayout) {

        Map<String, Object> map = new TreeMap<>();
        if (action.equals("onRefresh")) {
            page = 1;
            // The loading placeholder only covers an empty grid; items already shown stay visible
            // during the refresh.
            if (mAdapter.getItemCount() == 0) {// 没有数据了
                mState.showCustom(new CustomStateOptions()
                        .image(R.drawable.default_page_4)
                        .message("查询中...")
                );
            }
        } else {
            JSONArray jsonArray = new JSONArray();
            if (mAdapter != null) {
                for (UserDataList userDataList : mAdapter.getData()) {
                    // The exclusion ids come from be_user_data_info, while click handling and
                    // swipe matching use user_data_info.
                    jsonArray.add(userDataList.getBe_user_data_info().getUser_data_id());
                }
            }
            map.put("not_in", jsonArray); // 过滤掉已经有的信息
        }

        map.put("page", page);
        map.put("pagesize", 20); // 分页制
        new HttpUtils().post(getContext(), "UserData/getUserDataBeLikelist", map, new Callback1(){
            @Override
            public void onSuccess(Response1 response) {
                Paginate paginate = JSONObject.parseObject(response.data, Paginate.class);
                List<UserDataList> newlist = JSONObject.parseArray(paginate.getData(), UserDataList.class);
                // page is read when the response arrives, and a value of 1 means a refresh. The
                // grid is replaced, and both gestures are turned back on after an earlier empty
                // result disabled them.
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
                // Disables further load-more once the item count reaches the server's total. For
                // example, 30 items against a total of 30 ends paging.
                if (mAdapter.getItemCount() >= paginate.getTotal()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // An empty grid turns off both pull gestures, so only the empty view's button can
                // reload.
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
                // After a first refresh this becomes 2, which the next load-more sends along with
                // not_in.
                page++;
            }
            @Override
            public void onError(String errorMsg) {
                XToastUtils.toast(errorMsg);
                // A failed refresh shows the error view only when the grid is empty; otherwise
                // existing items remain.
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
        // Matches the addListener call in initListeners and runs before the superclass destroys
        // the view.
        SwipeCardUtil.getInstance().removeListener(mSwipeCardListener);
        super.onDestroyView();
    }
}
