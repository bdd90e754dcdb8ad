/*
 * Renders each tag string as a chip with rounded corners, radius 3 dp, in the swipe card's
 * horizontal tag strip.
 */
package com.peldatra.lianaishu.Adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.peldatra.lianaishu.R;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

public class SwipeCardTagAdapter extends BaseRecyclerAdapter<String> {
    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_swipe_card_tag;
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int pos, String item) {
        ((XUILinearLayout) holder.getView(R.id.bg)).setRadiusAndShadow(DensityUtils.dp2px(holder.getContext(), 3), 0, 0f);
        // The text view is marked selected on every bind, so recycled chips get the same state as
        // new ones.
        holder.text(R.id.text, item);
        ((TextView)holder.getView(R.id.text)).setSelected(true);
    }
}
