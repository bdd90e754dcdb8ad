/*
 * Binds one browse-history entry into an item_be_browse row: the browsed user's avatar, the
 * entry's own tag, the user's tag and the last browse time.
 */
package com.peldatra.lianaishu.Adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.entity.Basic.UserData;
import com.peldatra.lianaishu.entity.UserDataList;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

public class BeBrowseAdapter extends BaseRecyclerAdapter<UserDataList> {
    @Override
    protected void bindData(RecyclerViewHolder holder, int position, UserDataList userDataList) {
        // Every field except the entry tag and browse time is read from this nested user record,
        // so it must not be null.
        UserData userData = userDataList.getUser_data_info();
        // Glide is scoped to the avatar view, so the load is tied to that view's lifecycle and
        // replaced when the recycled row is bound again.
        Glide.with(holder.getView(R.id.avatar)).load(userData.getAvatar()).apply(GlideMediaLoader.getRequestOptions()).into((ImageView) holder.getView(R.id.avatar));
        holder.text(R.id.tag,userDataList.getTag());
        holder.text(R.id.user_data_tag,userDataList.getUser_data_info().getTag());
        holder.text(R.id.time,userDataList.getLast_browse_time());
    }

    @Override
    protected int getItemLayoutId(int i) {
        return R.layout.item_be_browse;
    }
}
