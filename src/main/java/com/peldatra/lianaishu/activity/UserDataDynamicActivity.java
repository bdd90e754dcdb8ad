/*
 * Lists the dynamic posts of one user profile, 20 per page, with pull-to-refresh and load-more.
 * The profile id and nickname come from the launching intent. initViews sets the title and shows
 * the publish button on the signed-in user's own profile. Every load goes through loadlist, which
 * shares the page counter with its callback and drives the adapter, the refresh layout and the
 * state layout.
 */
package com.peldatra.lianaishu.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.peldatra.lianaishu.Adapter.DynamicAdapter;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.entity.Basic.Paginate;
import com.peldatra.lianaishu.entity.DynamicInfo;
import com.peldatra.lianaishu.my.User;
import com.peldatra.lianaishu.utils.HttpUtils;
import com.peldatra.lianaishu.utils.XToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.qcloud.tuicore.util.Callback1;
import com.tencent.qcloud.tuicore.util.Response1;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.statelayout.CustomStateOptions;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@Page(name = "我的动态")
public class UserDataDynamicActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    DynamicAdapter mAdapter;
    @BindView(R.id.state)
    StatefulLayout mState;
    @BindView(R.id.publish_button)
    View mPublishButton;
    private Integer user_data_id;
    private String nickname;
    /**
     * Next page to request. It resets to 1 on refresh and goes up by one only after a successful
     * load, so a failed load-more retries the same page.
     */
    private Integer page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Accepts the id as an int extra or, when that gives 0, as a string extra parsed to an
        // int. These fields are read before super.onCreate, so they are set before anything the
        // base class runs from it.
        user_data_id = getIntent().getIntExtra("user_data_id",0);
        if(user_data_id==0){user_data_id = Integer.parseInt(getIntent().getStringExtra("user_data_id"));}
        nickname = getIntent().getStringExtra("nickname");
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_data_dynamic;
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitle(nickname+"的动态");
        // On the signed-in user's own profile the title becomes 我的动态 and the publish button is
        // shown. Otherwise the title is the nickname followed by 的动态.
        if(user_data_id == User.getInstance().getUserDataInfo().getUser_data_id()){
            mTitleBar.setTitle("我的动态");
            mPublishButton.setVisibility(View.VISIBLE);
        }
        WidgetUtils.initRecyclerView(mRecyclerView, 0);
        mAdapter = new DynamicAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        loadlist("onRefresh",mRefreshLayout);
    }

    @Override
    protected void initListeners() {
        mAdapter.setOnItemClickListener((itemView, item, position) -> ActivityUtils.startActivity(DynamicInfoActivity.class,"dynamic_info",item));
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadlist("onRefresh",refreshLayout));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadlist("onLoadMore",refreshLayout));
    }
    /**
     * method is "onRefresh" or "onLoadMore". Any value other than "onRefresh" loads the current
     * page as a load-more.
     */
    public void loadlist(String method, RefreshLayout refreshLayout) {
        if(method.equals("onRefresh")){
            page = 1;
            // The querying placeholder appears only while the list is empty, so a pull-to-refresh
            // over existing items keeps them visible.
            if (mAdapter.getItemCount() == 0) {
                mState.showCustom(new CustomStateOptions()
                        .image(R.drawable.default_page_4)
                        .message("查询中...")
                );
            }
        }

        Map<String, Object> parameterMap = new TreeMap<>();
        parameterMap.put("page",page);
        parameterMap.put("type","user");
        parameterMap.put("user_data_id",user_data_id);
        parameterMap.put("pagesize", 20);
        new HttpUtils().post(this, "Dynamic/getUserDataDynamicList",parameterMap, new Callback1() {
            @Override
            public void onSuccess(Response1 response) {
                Paginate paginate = JSONObject.parseObject(response.data,Paginate.class);
                List<DynamicInfo> dataList = JSONObject.parseArray(paginate.getData(), DynamicInfo.class);
                // Page 1 replaces the adapter contents and re-enables refresh and load-more, which
                // an earlier empty result may have turned off. Later pages are appended.
                if(page==1){
                    mAdapter.refresh(dataList);
                    refreshLayout.finishRefresh();
                    refreshLayout.resetNoMoreData();
                    mRefreshLayout.setEnableLoadMore(true);
                    mRefreshLayout.setEnableRefresh(true);

                }else{
                    mAdapter.loadMore(dataList);
                    refreshLayout.finishLoadMore();
                }
                // Once the adapter holds at least total items, load-more is marked finished. For
                // example, with total 45 and pagesize 20, page 3 brings the count to 45 and stops
                // further loads.
                if(mAdapter.getItemCount() >= paginate.getTotal()){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // An empty result turns off both gestures and shows a placeholder whose button
                // reloads page 1 through loadlist.
                if(mAdapter.getItemCount() == 0){
                    mRefreshLayout.setEnableLoadMore(false);
                    mRefreshLayout.setEnableRefresh(false);
                    mState.showCustom(new CustomStateOptions()
                            .image(R.drawable.default_page_1)
                            .message("暂无数据")
                            .buttonText("刷新")
                            .buttonClickListener(v -> loadlist("onRefresh",mRefreshLayout))
                    );
                }
                else{
                    mState.showContent();
                }
                // Incremented only after the result is applied, so the page==1 checks above refer
                // to the page just loaded.
                page+=1;
            }
            @Override
            public void onError(String msg) {
                XToastUtils.toast(msg);
                // A failed first page shows the retry placeholder only when nothing is displayed
                // yet. A failed later page just ends the load-more spinner.
                if(page==1){
                    refreshLayout.finishRefresh();
                    if(mAdapter.getItemCount() == 0){
                        mState.showCustom(new CustomStateOptions()
                                .image(R.drawable.default_page_3)
                                .message("系统开小差了")
                                .buttonText("重试")
                                .buttonClickListener(v -> loadlist("onRefresh",mRefreshLayout))
                        );
                    }
                }else{
                    refreshLayout.finishLoadMore();
                }

            }
        });
    }

}
