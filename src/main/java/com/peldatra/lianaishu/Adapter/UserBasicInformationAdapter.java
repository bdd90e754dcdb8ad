/*
 * Lists a user's basic-information entries as key and value rows, marking a row as verified only
 * when its is_verify flag is true.
 */
package com.peldatra.lianaishu.Adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.entity.Basic.UserData;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

public class UserBasicInformationAdapter extends BaseRecyclerAdapter<UserData.BasicInformation> {
    @Override
    protected int getItemLayoutId(int pos) {
        return R.layout.item_use_attribute;
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int pos, UserData.BasicInformation item) {
        holder.text(R.id.name, item.getKey());
        holder.text(R.id.value, item.getValue());
        // A false flag uses GONE rather than INVISIBLE, so the mark takes no space in unverified
        // rows.
        holder.visible(R.id.is_verify, item.getIs_verify() ? View.VISIBLE : View.GONE);
    }
}
