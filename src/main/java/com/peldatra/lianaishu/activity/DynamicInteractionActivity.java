/*
 * Lists the user's interaction messages page by page and opens the related dynamic when one is
 * tapped. Opening the screen clears the dynamic badge count. loadlist requests 20 items per page
 * from "Dynamic/getInteractiveList", and the page field advances after each success. Its callbacks
 * switch the stateful layout between a loading placeholder, the list, an empty state and an error
 * state, and the empty and error states each offer a button that reloads from page 1.
 */
package com.peldatra.lianaishu.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.peldatra.lianaishu.Adapter.DynamicInteractiveAdapter;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.entity.Basic.Badge;
import com.peldatra.lianaishu.entity.Basic.Paginate;
import com.peldatra.lianaishu.entity.DynamicInteractive;
import com.peldatra.lianaishu.utils.Api;
import com.peldatra.lianaishu.utils.HttpUtils;
import com.peldatra.lianaishu.utils.XToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.qcloud.tuicore.util.Callback1;
import com.tencent.qcloud.tuicore.util.Response1;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.statelayout.CustomStateOptions;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@Page(name = "互动消息")
public class DynamicInteractionActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.state)
    StatefulLayout mState;


    /**
     * Next page to request. It is reset to 1 on refresh and advanced only after a successful
     * response.
     */
    Integer page = 1;
    DynamicInteractiveAdapter mAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_interaction;
    }

    @Override
    protected void initViews() {
        WidgetUtils.initRecyclerView(mRecyclerView, 0);
        mAdapter=new DynamicInteractiveAdapter();
        mRecyclerView.setAdapter(mAdapter);
        //将徽章数清零
        Badge badge = com.peldatra.lianaishu.my.Badge.getInstance().getBadge();
        badge.setDynamic(0);
        com.peldatra.lianaishu.my.Badge.getInstance().setBadge(badge);
    }

    @Override
    protected void initData() {
        loadlist("onRefresh",mRefreshLayout);
    }

    @Override
    protected void initListeners() {
        mAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<DynamicInteractive>() {
            @Override
            public void onItemClick(View itemView, DynamicInteractive item, int position) {
                // Opens the detail screen by id, taken from the item's nested dynamic info.
                Api.getInstance().toDynamicInfo(DynamicInteractionActivity.this,item.getDynamic_info().getDynamic_id());
            }
        });
        //下拉刷新直接用一个函数
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            loadlist("onRefresh", refreshLayout);
        });

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadlist("onLoadMore",refreshLayout);
        });
    }

    public void loadlist(String get_type,RefreshLayout refreshLayout) {
        if (get_type.equals("onRefresh")) {
            page=1;//重新刷新，重置页码
            // The loading placeholder appears only when there are no rows, so a refresh over
            // existing items keeps them visible.
            if(mAdapter.getItemCount()==0){
                mState.showCustom(new CustomStateOptions()
                        .image(R.drawable.default_page_4)
                        .message("查询中..."));
            }
        }
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("page",page);
        // Example: with total 45, pages return 20, 20 and 5 items. After page 3 the adapter holds
        // 45 >= 45, so no-more-data is set and page becomes 4.
        map.put("pagesize",20);
        new HttpUtils().post(DynamicInteractionActivity.this, "Dynamic/getInteractiveList", map, new Callback1(){
            @Override
            public void onSuccess(Response1 r) {
                Paginate paginate = JSONObject.parseObject(r.data, Paginate.class);
                List<DynamicInteractive> interactiveList = JSONObject.parseArray(paginate.getData(), DynamicInteractive.class);
                if (page == 1) {
                    mAdapter.refresh(interactiveList);
                    refreshLayout.finishRefresh();//结束刷新状态
                    refreshLayout.resetNoMoreData();//刷新重置没有加载更多的状态
                    // Both gestures are switched back on, undoing the disabling below after an
                    // earlier empty result.
                    mRefreshLayout.setEnableLoadMore(true);
                    mRefreshLayout.setEnableRefresh(true);
                }else{
                    mAdapter.loadMore(interactiveList);
                    refreshLayout.finishLoadMore();//结束加载更多
                }
                if (mAdapter.getItemCount() >= paginate.getTotal()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();

                }
                // An empty list turns off pull gestures. After that, only the state's refresh
                // button can reload.
                if(mAdapter.getItemCount() == 0){
                    mRefreshLayout.setEnableLoadMore(false);
                    mRefreshLayout.setEnableRefresh(false);
                    mState.showCustom(new CustomStateOptions()
                            .image(R.drawable.default_page_1)
                            .message("暂无数据")
                            .buttonText("刷新")
                            .buttonClickListener(view ->{
                                loadlist("onRefresh",mRefreshLayout);
                            })
                    );
                }else{
                    // Replaces the loading placeholder or an earlier empty or error state with the
                    // list.
                    mState.showContent();
                }
                page++;
            }

            @Override
            public void onError(String msg) {
                XToastUtils.toast(msg);
                if (page == 1) {
                    refreshLayout.finishRefresh();//结束刷新状态
                    // A failed first page shows the retry state only when there is nothing to
                    // show. Otherwise the existing rows stay and only the toast appears.
                    if(mAdapter.getItemCount() == 0){
                        mState.showCustom(new CustomStateOptions()
                                .image(R.drawable.default_page_3)
                                .message("系统开小差了")
                                .buttonText("重试")
                                .buttonClickListener(view ->{
                                    loadlist("onRefresh",mRefreshLayout);
                                })
                        );
                    }
                } else {
                    refreshLayout.finishLoadMore();//结束加载更多
                }
            }
        });
    }
}
