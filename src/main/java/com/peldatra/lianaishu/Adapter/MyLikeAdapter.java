/*
 * Binds the rows of a liked-users list. Each row shows the other user's avatar, tag and online
 * dot, plus at most one action button chosen by the record's like type. Tapping the visible button
 * sends a super-like or quick-match request through the Api singleton and reports the result in a
 * toast. The constructor's context is stored once and passed to every request made from the rows.
 */
package com.peldatra.lianaishu.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.entity.UserDataList;
import com.peldatra.lianaishu.utils.Api;
import com.peldatra.lianaishu.utils.SwipeCardUtil;
import com.peldatra.lianaishu.utils.XToastUtils;
import com.tencent.qcloud.tuicore.util.Callback1;
import com.tencent.qcloud.tuicore.util.Response1;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

public class MyLikeAdapter extends BaseRecyclerAdapter<UserDataList> {

    /**
     * Context given at construction; the click handlers pass it to every Api request.
     */
    Context context;

    public MyLikeAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_my_like;
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int pos, UserDataList item) {

        ((XUILinearLayout) holder.getView(R.id.super_like_btn)).setRadiusAndShadow(DensityUtils.dp2px(holder.getContext(), 75), 0, 0);
        ((XUILinearLayout) holder.getView(R.id.quick_match_btn)).setRadiusAndShadow(DensityUtils.dp2px(holder.getContext(), 75), 0, 0);

        // The avatar and tag come from the nested be_user_data_info record, not from the top-level
        // item.
        Glide.with(holder.getView(R.id.avatar)).load(item.getBe_user_data_info().getAvatar()).apply(GlideMediaLoader.getRequestOptions()).into((ImageView) holder.getView(R.id.avatar));
        holder.text(R.id.user_data_tag, item.getBe_user_data_info().getTag());
        // The dot shows only when the user is online and has not hidden their status: hide=false,
        // online=true gives VISIBLE; hide=true gives GONE whatever the online flag.
        holder.visible(R.id.is_online, item.getBe_user_data_info().getUser_data_set().getHide_online_status() || !item.getBe_user_data_info().getIs_online() ? View.GONE : View.VISIBLE);
        // like_type 1 shows only the super-like button, 2 shows only the quick-match button, and
        // any other value hides both.
        holder.visible(R.id.super_like_btn, item.getLike_type() == 1 ? View.VISIBLE : View.GONE);
        holder.visible(R.id.quick_match_btn, item.getLike_type() == 2 ? View.VISIBLE : View.GONE);
        holder.click(R.id.super_like_btn, v -> {
            // Repeats the visibility rule at click time, so a request is sent only for type-1
            // rows.
            if (item.getLike_type() != 1)
                return;
            // Sends the target user's id with the BUTTON operation type; success toasts the
            // server's msg, failure toasts the error text.
            Api.getInstance().joinSuperLikelist(context, item.getBe_user_data_info().getUser_data_id(), true, SwipeCardUtil.OperationType.BUTTON, new Callback1() {
                @Override
                public void onSuccess(Response1 response) {
                    XToastUtils.toast(response.msg);
                }

                @Override
                public void onError(String msg) {
                    XToastUtils.toast(msg);
                }
            });
        });
        holder.click(R.id.quick_match_btn, v -> {
            if (item.getLike_type() != 2)
                return;
            // Unlike super-like, success here shows nothing; only a failure produces a toast.
            Api.getInstance().quickMatch(context, item.getBe_user_data_info().getUser_data_id(), true, SwipeCardUtil.OperationType.BUTTON, new Callback1() {
                @Override
                public void onSuccess(Response1 response) {
                }

                @Override
                public void onError(String msg) {
                    XToastUtils.toast(msg);
                }
            });
        });
    }
}
