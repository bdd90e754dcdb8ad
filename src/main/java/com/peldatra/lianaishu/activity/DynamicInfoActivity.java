/*
 * Shows one dynamic taken from the intent and its paged comment list, and publishes new comments
 * or replies to a tapped comment. initData reads the dynamic and loads page 1 of comments from
 * "Dynamic/getCommentList". Later pages load when the sticky header is fully scrolled and the user
 * pulls up. The page field is shared between loadlist and its callbacks. A successful publish to
 * "Dynamic/publishComment" bumps the local comment count and reloads from page 1. initListeners
 * needs the adapter created in initViews, and loadlist needs mDynamicInfo set by initData.
 */
package com.peldatra.lianaishu.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.peldatra.lianaishu.Adapter.DynamicCommentAdapter;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.entity.Basic.Paginate;
import com.peldatra.lianaishu.entity.DynamicComment;
import com.peldatra.lianaishu.entity.DynamicInfo;
import com.peldatra.lianaishu.utils.HttpUtils;
import com.peldatra.lianaishu.utils.XToastUtils;
import com.peldatra.lianaishu.view.Dynamic;
import com.peldatra.lianaishu.view.StickyNavigationLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.qcloud.tuicore.util.Callback1;
import com.tencent.qcloud.tuicore.util.Response1;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.utils.WidgetUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@Page(name = "动态详情")
public class DynamicInfoActivity extends BaseActivity implements KeyboardUtils.SoftKeyboardToggleListener {

    @BindView(R.id.top_view)
    Dynamic mDynamic;
    @BindView(R.id.stickyNavigationLayout)
    StickyNavigationLayout stickyNavigationLayout;
    @BindView(R.id.tab_layout)
    TextView mTabLayout;
    @BindView(R.id.commentInput)
    EditText mCommentInput;
    @BindView(R.id.sendBtn)
    View mSendBtn;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;


    /**
     * Holds the comments shown. It is replaced on a page-1 response and appended to on later
     * pages.
     */
    DynamicCommentAdapter mAdapter;
    /**
     * Read from the intent extra "dynamic_info" in initData. loadlist and the send handler use its
     * id, so both need initData to have run first.
     */
    DynamicInfo mDynamicInfo;//动态信息
    /**
     * Next page to request. It is reset to 1 on refresh and advanced only after a successful
     * response, so a failed load-more retries the same page.
     */
    Integer page = 1;
    /**
     * Comment being replied to, sent with every publish. It is 0 until a comment is tapped and
     * goes back to 0 after a successful publish.
     */
    int reply_comment_id ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_info;
    }

    @Override
    protected void initViews() {

        WidgetUtils.initRecyclerView(mRecyclerView, 1);
        mAdapter = new DynamicCommentAdapter(new ArrayList<>(),this);
        mRecyclerView.setAdapter(mAdapter);

        // Load-more is turned back on only by the sticky layout's scroll listener. Refresh stays
        // disabled, so reloads happen only through direct loadlist calls from initData and after
        // publishing.
        mRefreshLayout.setEnableRefresh(false); //禁用下拉刷新
        mRefreshLayout.setEnableLoadMore(false); //禁用上拉加载
    }

    @Override
    protected void initData() {
        mDynamicInfo = (DynamicInfo) getIntent().getSerializableExtra("dynamic_info");
        mDynamic.setDynamicInfo(mDynamicInfo);
        // The label uses the count carried by the passed dynamic, not the total returned with the
        // comment list.
        mTabLayout.setText("评论（"+mDynamicInfo.getComment()+"）");
        loadlist("onRefresh",mRefreshLayout);
    }

    @Override
    protected void initListeners() {

        KeyboardUtils.addKeyboardToggleListener(DynamicInfoActivity.this, this);
        // Any touch on the list hides the keyboard. Returning false leaves the touch for the
        // RecyclerView to scroll or click as usual.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftInput(v);
                return false;
            }
        });

        // Tapping a top-level comment starts a reply to it. Clearing the text also disables the
        // send button through the watcher below.
        mAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<DynamicComment>() {
            @Override
            public void onItemClick(View itemView, DynamicComment item, int position) {
                reply_comment_id = item.getDynamic_comment_id();
                mCommentInput.requestFocus();
                mCommentInput.setText("");
                mCommentInput.setHint("回复 " + item.getUser_data_info().getNickname() + "：");
                KeyboardUtils.showSoftInputForce(DynamicInfoActivity.this);
            }
        });

        // Child comments start a reply exactly as top-level ones do, using the child's own comment
        // id and nickname.
        mAdapter.setSonOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<DynamicComment>() {
            @Override
            public void onItemClick(View itemView, DynamicComment item, int position) {
                reply_comment_id = item.getDynamic_comment_id();
                mCommentInput.requestFocus();
                mCommentInput.setText("");
                mCommentInput.setHint("回复 " + item.getUser_data_info().getNickname() + "：");
                KeyboardUtils.showSoftInputForce(DynamicInfoActivity.this);
            }
        });

        mCommentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty. "   " trims to "" and disables send.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mSendBtn.setEnabled(false);
                } else {
                    mSendBtn.setEnabled(true);
                }
            }
        });

        stickyNavigationLayout.setOnScrollChangeListener(new StickyNavigationLayout.OnScrollChangeListener() {
            @Override
            public void onScroll(float scrollProgress) {
                // Load-more is allowed only when the progress is exactly 1, meaning the header is
                // fully scrolled away. Any other value turns it back off.
                if (scrollProgress == 1) {
                    mRefreshLayout.setEnableLoadMore(true);
                } else {
                    mRefreshLayout.setEnableLoadMore(false);
                }
            }
        });

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            loadlist("onRefresh",refreshLayout);
        });

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadlist("onLoadMore",refreshLayout);
        });
    }

    /**
     * "onRefresh" restarts from page 1, and any other value requests the current page. The
     * refresh-or-append choice in the callbacks follows the page value at response time.
     */
    public void loadlist(String comfrom, RefreshLayout refreshLayout) {
        if (comfrom.equals("onRefresh")) {
            page = 1;//重新刷新，重置page
        }
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("page", page);
        map.put("dynamic_id", mDynamicInfo.getDynamic_id());
        new HttpUtils().post(DynamicInfoActivity.this, "Dynamic/getCommentList", map, new Callback1(){
            @Override
            public void onSuccess(Response1 r) {
                Paginate paginate = JSONObject.parseObject(r.data, Paginate.class);
                List<DynamicComment> dynamicCommentList = JSONObject.parseArray(paginate.getData(), DynamicComment.class);
                // A page-1 response replaces the list and clears any earlier no-more-data state.
                // Later pages are appended.
                if (page == 1) {
                    mAdapter.refresh(dynamicCommentList);
                    refreshLayout.finishRefresh();//结束刷新状态
                    refreshLayout.resetNoMoreData();//刷新重置没有加载更多的状态
                } else {
                    mAdapter.loadMore(dynamicCommentList);
                    refreshLayout.finishLoadMore();//结束加载更多
                }
                // Example: with total 25, once the adapter holds 25 comments, 25 >= 25 marks the
                // list as finished and load-more stops offering pages.
                if (mAdapter.getItemCount() >= paginate.getTotal()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();

                }
                page++;
            }

            @Override
            public void onError(String msg) {
                XToastUtils.toast(msg);
                // On failure, page is not advanced. Only the indicator matching the request is
                // stopped.
                if (page == 1) {
                    refreshLayout.finishRefresh();//结束刷新状态
                } else {
                    refreshLayout.finishLoadMore();//结束加载更多
                }
            }
        });
    }

    @OnClick(R.id.sendBtn)
    public void onViewClicked(View view) {
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("text", mCommentInput.getText());
        map.put("dynamic_id", mDynamicInfo.getDynamic_id());
        // A value of 0 sends the comment to the dynamic itself. A tapped comment's id sends it as
        // a reply.
        map.put("reply_comment_id", reply_comment_id);
        new HttpUtils().post(DynamicInfoActivity.this, "Dynamic/publishComment", map, new Callback1(){
            @Override
            public void onSuccess(Response1 r) {
                mCommentInput.setText("");
                // The next comment goes to the dynamic again unless another comment is tapped.
                reply_comment_id = 0;
                mCommentInput.setHint("说点什么吧…");
                // Only the local count, and the tab label with it, rises by one. The list then
                // reloads from page 1 to include the new comment.
                mDynamicInfo.setComment(mDynamicInfo.getComment()+1);
                mTabLayout.setText("评论（"+mDynamicInfo.getComment()+"）");
                XToastUtils.toast(r.msg);
                // Calling with "onRefresh" sets page back to 1, so the list is refetched from the
                // start.
                loadlist("onRefresh",mRefreshLayout);
                KeyboardUtils.hideSoftInput(view);
            }

            @Override
            public void onError(String msg) {
                // On failure, the text, hint and reply target stay as they are, so the same
                // comment can be sent again.
                XToastUtils.toast(msg);
            }
        });

    }

    @Override
    public void onToggleSoftKeyboard(boolean isVisible) {

    }
}
