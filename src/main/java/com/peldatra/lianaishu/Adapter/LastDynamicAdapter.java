/*
 * Each item is one post's resource list, and its row shows a Glide thumbnail of the first resource
 * using XUI's shared Glide request options.
 */
package com.peldatra.lianaishu.Adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.entity.Basic.DynamicInfo;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

import java.util.List;

public class LastDynamicAdapter extends BaseRecyclerAdapter<List<DynamicInfo.Resource>> {
    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_last_dynamic;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, List<DynamicInfo.Resource> item) {
        // Reads only element 0, so every list must hold at least one resource; an empty list
        // throws IndexOutOfBoundsException here.
        Glide.with(holder.getView(R.id.image).getContext()).load(item.get(0).getPath()).apply(GlideMediaLoader.getRequestOptions()).into((ImageView) holder.getView(R.id.image));
    }
}
