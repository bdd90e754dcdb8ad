/*
 * Shows a user's tags as rows of name plus image, loading each image from the tag's URL through
 * Glide with the shared request options from GlideMediaLoader.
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

public class UserDataTagAdapter extends BaseRecyclerAdapter<Tag> {

    @Override
    protected int getItemLayoutId(int pos) {
        return R.layout.item_tag;
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int pos, Tag item) {
        holder.text(R.id.text, item.getName());
        // Glide is bound to the image view's context, so the load follows that context's
        // lifecycle, and a recycled view's earlier request is replaced by this one.
        Glide.with(holder.getView(R.id.image).getContext()).load(item.getImage_url()).apply(GlideMediaLoader.getRequestOptions()).into((ImageView) holder.getView(R.id.image));
    }
}
