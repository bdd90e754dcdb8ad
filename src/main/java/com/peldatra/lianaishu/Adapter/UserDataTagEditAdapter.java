/*
 * Binds editable tag rows from the item_tag_edit layout, writing the tag name into the name view
 * and loading its image URL through Glide with GlideMediaLoader's shared options.
 */
package com.peldatra.lianaishu.Adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.entity.Basic.Tag;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

public class UserDataTagEditAdapter extends BaseRecyclerAdapter<Tag> {
    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_tag_edit;
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int pos, Tag item) {
        holder.text(R.id.name, item.getName());
        // Tying the Glide request to the image view's context makes the load follow that context's
        // lifecycle, and a new bind replaces any earlier request on a recycled view.
        Glide.with(holder.getView(R.id.image).getContext()).load(item.getImage_url()).apply(GlideMediaLoader.getRequestOptions()).into((ImageView) holder.getView(R.id.image));
    }
}
