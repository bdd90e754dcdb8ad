/*
 * Feeds each DynamicInfo in the list to the Dynamic view inside an item_dynamic row, which does
 * all the rendering.
 */
package com.peldatra.lianaishu.Adapter;

import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.entity.DynamicInfo;
import com.peldatra.lianaishu.view.Dynamic;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.List;

public class DynamicAdapter extends BaseRecyclerAdapter<DynamicInfo> {
    public DynamicAdapter(List<DynamicInfo> mList) {
        super(mList);
    }

    /**
     * Binding only hands the item to the Dynamic view.
     */
    @Override
    protected void bindData(RecyclerViewHolder holder, int position, DynamicInfo dynamicInfo) {
        ((Dynamic)holder.getView(R.id.dynamic)).setDynamicInfo(dynamicInfo);
    }

    @Override
    protected int getItemLayoutId(int i) {
        return R.layout.item_dynamic;
    }

}
