/*
 * Shows a three-column grid of tags for one tag type, fetched from the server. onAttach reads
 * tag_type_id from the arguments, and initViews builds the grid and its adapter. initData then
 * calls loadlist, which posts the id to Tag/getTagList and gives the parsed list to the adapter. A
 * failed request only shows a toast with its message.
 */
package com.peldatra.lianaishu.fragment;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.peldatra.lianaishu.Adapter.UserDataTagEditAdapter;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.entity.Basic.Tag;
import com.peldatra.lianaishu.utils.HttpUtils;
import com.peldatra.lianaishu.utils.XToastUtils;
import com.tencent.qcloud.tuicore.util.Callback1;
import com.tencent.qcloud.tuicore.util.Response1;
import com.xuexiang.xui.utils.WidgetUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class UserDataTagEditFragment extends BaseFragment{
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    UserDataTagEditAdapter mAdapter;
    /**
     * Stays 0 when there are no arguments, and Bundle.getInt also gives 0 for a missing key;
     * loadlist then posts that 0.
     */
    int tag_type_id;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 接收传递过来的参数列表
        if (getArguments() != null) {
            tag_type_id=getArguments().getInt("tag_type_id");
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_data_tag_edit;
    }

    @Override
    protected void initViews() {
        WidgetUtils.initGridRecyclerView(mRecyclerView, 3,0);
        mAdapter = new UserDataTagEditAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }
    @Override
    protected void initData() {
        // 获取数据
        loadlist();
    }

    /**
     * Needs mAdapter, so it may run only after initViews; each call sends a new request and passes
     * the resulting list to refresh.
     */
    public void loadlist(){
        Map<String, Object> params = new TreeMap<>();
        params.put("tag_type_id",tag_type_id);
        new HttpUtils().post(getContext(), "Tag/getTagList", params, new Callback1() {
            @Override
            public void onSuccess(Response1 response) {
                List<Tag> tag_list= JSONObject.parseArray(response.data,Tag.class);
                mAdapter.refresh(tag_list);
            }
            @Override
            public void onError(String msg) {
                XToastUtils.toast(msg);
            }
        });
    }

}
