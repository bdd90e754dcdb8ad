/*
 * Shows a list of users as swipe cards, each card loading the user's avatar URL with Glide. Data
 * goes in only through loadMore, which appends to the list, and getData returns that same list.
 */
package com.peldatra.lianaishu.Adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.entity.Basic.UserData;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends RecyclerView.Adapter {
    private List<UserData> mData = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The card is inflated into the parent without being attached, since RecyclerView attaches
        // it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_swipe_card, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Log.e("MyAdapter","onSwipedClear" + position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        //展现头像数据
        RadiusImageView avatarView = myViewHolder.avatarImageView;
        //使用GLide图片加载框架
        Glide.with(avatarView)
                .load(mData.get(position).getAvatar())//头像地址
                .apply(GlideMediaLoader.getRequestOptions()) //图片加载请求参数配置
                .into(avatarView); //目标View
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * @return 返回数据源
     */
    @NonNull
    public List<UserData> getData() {
        // This is the adapter's own list, not a copy, so changes made through it change the cards
        // shown.
        return mData;
    }

    /**
     * 加载更多
     *
     * @param newData 数据项
     */
    public void loadMore(List<UserData> newData) {
        // A null batch is ignored. Appending does not notify the adapter, so new cards appear only
        // after the caller triggers a refresh.
        if (newData != null) {
            mData.addAll(newData);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RadiusImageView avatarImageView;
        public View viewA;
        public View viewB;

        MyViewHolder(View itemView) {
            super(itemView);
            avatarImageView = itemView.findViewById(R.id.avatar);
            // The views with ids a and b are looked up once here and made public, so code outside
            // the adapter can reach them from the holder.
            viewA = itemView.findViewById(R.id.a);
            viewB = itemView.findViewById(R.id.b);
        }
    }
}
