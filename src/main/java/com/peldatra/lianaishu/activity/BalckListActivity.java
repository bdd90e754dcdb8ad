/*
 * Shows the user's block list as a paged list with pull-to-refresh and load-more. loadlist is the
 * single loading path: a refresh resets page to 1, every request asks for 20 entries of the
 * current page, and each success replaces or appends the adapter contents and advances page. The
 * StatefulLayout switches between a loading, empty or error placeholder and the list. Tapping an
 * entry routes to the user profile page with that entry's user info.
 */
package com.peldatra.lianaishu.activity;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.peldatra.lianaishu.Adapter.BlackListAdapter;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.entity.Basic.Paginate;
import com.peldatra.lianaishu.entity.UserDataList;
import com.peldatra.lianaishu.utils.HttpUtils;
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

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

@Page(name = "黑名单")
public class BalckListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.state)
    StatefulLayout mState;


    BlackListAdapter mAdapter;
    /**
     * Next page to request. A value of 1 means the following load replaces the list, and it only
     * advances after a successful response.
     */
    Integer page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balck_list;
    }

    @Override
    protected void initViews() {
        WidgetUtils.initRecyclerView(mRecyclerView,1);
        mAdapter = new BlackListAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        loadlist("onRefresh",mRefreshLayout);
    }

    @Override
    protected void initListeners() {
        mAdapter.setOnItemClickListener((view, list, position) -> {
            // Passes the tapped entry's user info as a serializable extra; the route path must
            // match the target page's registration.
            XRouter.getInstance().build("/peldatra/lianaishu/UserDataInfoActivity").withSerializable("user_data_info",list.getBe_user_data_info()).navigation();
        });
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            loadlist("onRefresh",refreshLayout);
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadlist("onLoadMore",refreshLayout);
        });
    }

    public void loadlist(String action, RefreshLayout refreshLayout) {
        // The loading placeholder appears only when the list is empty, so a pull-to-refresh over
        // existing rows keeps them visible.
        if(action.equals("onRefresh")) {
            page = 1;
            if(mAdapter.getItemCount() == 0) {
                mState.showCustom(new CustomStateOptions().image(R.drawable.default_page_4).message("查询中..."));
            }
        }
        TreeMap<String,Object> data = new TreeMap<>();
        data.put("page",page);
        data.put("pagesize",20);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.post(this, "UserData/getUserDataBlacklist", data, new Callback1() {
            @Override
            public void onSuccess(Response1 response) {
                Paginate paginate = JSONObject.parseObject(response.data, Paginate.class);
                List<UserDataList> blackList = JSONObject.parseArray(paginate.getData(), UserDataList.class);

                // page is still the number just requested here, so 1 means this response came from
                // a refresh.
                if(page ==1) {
                    mAdapter.refresh(blackList);
                    refreshLayout.finishRefresh();
                    // A refresh clears any earlier no-more-data state and re-enables both
                    // gestures, which an empty result below may have turned off.
                    refreshLayout.resetNoMoreData();
                    mRefreshLayout.setEnableLoadMore(true);
                    mRefreshLayout.setEnableRefresh(true);
                } else {
                    mAdapter.loadMore(blackList);
                    refreshLayout.finishLoadMore();
                }

                // Stops further loads once the adapter holds the server's total. With a total of
                // 45, pages of 20, 20 and 5 reach 45 on the third request.
                if(mAdapter.getItemCount() >= paginate.getTotal()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }

                // With no rows, both gestures are disabled and the placeholder's button becomes
                // the only way to reload.
                if(mAdapter.getItemCount() == 0) {
                    mRefreshLayout.setEnableLoadMore(false);
                    mRefreshLayout.setEnableRefresh(false);
                    mState.showCustom(new CustomStateOptions()
                            .image(R.drawable.default_page_1)
                            .message("暂无数据")
                            .buttonText("刷新")
                            .buttonClickListener(view -> loadlist("onRefresh",mRefreshLayout)));
                } else {
                    mState.showContent();
                }
                // Advancing after success means the next load-more asks for the following page.
                page = page +1;
            }

            @Override
            public void onError(String msg) {
                XToastUtils.toast(msg);
                // On failure page stays unchanged, so a retry requests the same page again; the
                // error placeholder replaces only an empty list.
                if(page ==1) {
                    refreshLayout.finishRefresh();
                    if(mAdapter.getItemCount() == 0) {
                        mState.showCustom(new CustomStateOptions()
                                .image(R.drawable.default_page_3)
                                .message("系统开小差了")
                                .buttonText("重试")
                                .buttonClickListener(view -> loadlist("onRefresh",mRefreshLayout)));
                    }
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
