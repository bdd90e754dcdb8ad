/*
 * Binds one like-list entry into an item_be_like row and sends a like when the row's like button
 * is pressed. The avatar, user tag and online dot come from the nested user record. The
 * constructor's context is used only for the like request through Api. A failed request shows its
 * error as a toast, and a successful one changes nothing in the row.
 */
package com.peldatra.lianaishu.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.entity.UserDataList;
import com.peldatra.lianaishu.utils.Api;
import com.peldatra.lianaishu.utils.SwipeCardUtil;
import com.peldatra.lianaishu.utils.XToastUtils;
import com.peldatra.lianaishu.view.TagView;
import com.tencent.qcloud.tuicore.util.Callback1;
import com.tencent.qcloud.tuicore.util.Response1;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

public class BeLikeAdapter extends BaseRecyclerAdapter<UserDataList> {
    /**
     * Passed to Api.joinLikelist on each like-button press.
     */
    Context context;
    public BeLikeAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, UserDataList userDataList) {
        Glide.with(holder.getView(R.id.avatar)).load(userDataList.getUser_data_info().getAvatar()).apply(GlideMediaLoader.getRequestOptions()).into((ImageView) holder.getView(R.id.avatar));
        holder.text(R.id.user_data_tag,userDataList.getUser_data_info().getTag());
        // The hide-online setting wins: with it set the dot is gone whatever getIs_online says,
        // and otherwise the dot shows only for an online user.
        holder.visible(R.id.is_online,userDataList.getUser_data_info().getUser_data_set().getHide_online_status() ? View.GONE :(userDataList.getUser_data_info().getIs_online() ? View.VISIBLE : View.GONE));
        // Null and empty tags both hide the tag view; the else branch is needed so a recycled row
        // does not keep the previous entry's tag.
        if(userDataList.getTag() != null && !"".equals(userDataList.getTag())){
            holder.visible(R.id.tag,View.VISIBLE);
            ((TagView)holder.getView(R.id.tag)).setText(userDataList.getTag());
        }else{
            holder.visible(R.id.tag,View.GONE);
        }
        holder.click(R.id.like_btn,view->{
            // Sends the like for this row's user id with the flag true and OperationType.BUTTON.
            Api.getInstance().joinLikelist(context,userDataList.getUser_data_info().getUser_data_id(),true,SwipeCardUtil.OperationType.BUTTON,new Callback1(){
                @Override
                public void onError(String errorMsg) {
                    XToastUtils.toast(errorMsg);
                }

                @Override
                public void onSuccess(Response1 data) {

                }
            });
        });
    }

    @Override
    protected int getItemLayoutId(int i) {
        return R.layout.item_be_like;
    }
}
