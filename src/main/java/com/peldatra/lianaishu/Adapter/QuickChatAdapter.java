/*
 * Shows a plain list of strings, one per row, each written into the tagText view of
 * item_quick_chat; no click handling is bound here.
 */
package com.peldatra.lianaishu.Adapter;

import androidx.annotation.NonNull;

import com.peldatra.lianaishu.R;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

public class QuickChatAdapter extends BaseRecyclerAdapter<String> {

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_quick_chat;
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int pos, String item) {
        holder.text(R.id.tagText,item);
    }

}
