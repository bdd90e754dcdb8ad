/*
 * Binds one blacklist entry into an item_black_list row, showing the blocked user's avatar and
 * nickname and the block time with a fixed prefix.
 */
package com.peldatra.lianaishu.Adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.entity.UserDataList;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

import java.util.List;

public class BlackListAdapter extends BaseRecyclerAdapter<UserDataList> {
    public BlackListAdapter(List<UserDataList> mList) {
        super(mList);
    }


    @Override
    protected void bindData(RecyclerViewHolder holder, int position, UserDataList userDataList) {
        // The displayed user comes from getBe_user_data_info, not getUser_data_info as in the
        // other adapters.
        Glide.with(holder.getView(R.id.avatar)).load(userDataList.getBe_user_data_info().getAvatar()).apply(GlideMediaLoader.getRequestOptions()).into((ImageView) holder.getView(R.id.avatar));
        holder.text(R.id.name,userDataList.getBe_user_data_info().getNickname());
        // The time string is shown as the server gives it, only prefixed.
        holder.text(R.id.time,"拉黑时间："+userDataList.getUpdate_time());
    }

    @Override
    protected int getItemLayoutId(int i) {
        return R.layout.item_black_list;
    }
}
