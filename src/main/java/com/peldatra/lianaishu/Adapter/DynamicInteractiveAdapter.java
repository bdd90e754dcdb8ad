/*
 * Binds each interaction on a post, either a comment or a like, into one list row: the acting
 * user's avatar, nickname, gender and age badge and time, then the interaction text, then a
 * preview of the post it refers to. Clicking the avatar routes through XRouter to a user page,
 * passing the whole UserData as a serializable extra. The preview is the first resource image when
 * the post has any, otherwise the post text on a rounded background.
 */
package com.peldatra.lianaishu.Adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.entity.Basic.UserData;
import com.peldatra.lianaishu.entity.DynamicInteractive;
import com.peldatra.lianaishu.view.Gender;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

public class DynamicInteractiveAdapter extends BaseRecyclerAdapter<DynamicInteractive> {
    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_dynamic_interactive;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, DynamicInteractive item) {
        UserData userDataInfo = item.getUser_data_info();
        //头像与点击跳转到用户主页
        Glide.with(holder.getView(R.id.avatar)).load(userDataInfo.getAvatar()).apply(GlideMediaLoader.getRequestOptions()).into((ImageView) holder.getView(R.id.avatar));
        // The listener is set again on every bind, so a recycled row always opens the user it
        // currently shows.
        holder.click(R.id.avatar,v -> {
            XRouter.getInstance().build("/peldatra/lianaishu/UserDataInfoActivity")
                    .withSerializable("user_data_info",userDataInfo)
                    .navigation();
        });
        holder.text(R.id.name,userDataInfo.getNickname());
        //性别
        Gender gender = holder.getView(R.id.gender);
        gender.setGender(userDataInfo.getGender());
        gender.setAge(userDataInfo.getAge());

        holder.text(R.id.create_time,item.getCreate_time());

        // Only these two correlation types are handled; any other value leaves the reply_text and
        // text views as they are.
        switch (item.getCorrelation_type()){
            case "DynamicComment":{
                //评论的时候判断该评论是否是回复，如果是回复就先显示被回复的评论，在显示自己的评论
                if (item.getCorrelation().getReply_info() != null){
                    // Visibility is set in both branches because holders are recycled: a row last
                    // bound as a reply would otherwise keep its reply line visible.
                    holder.visible(R.id.reply_text,View.VISIBLE);
                    holder.text(R.id.reply_text, item.getCorrelation().getReply_info().getText());
                    // A reply shows the quoted comment above and the user's own text below, with a
                    // reply prefix.
                    holder.text(R.id.text,"回复：" + item.getCorrelation().getText());
                }else{
                    holder.visible(R.id.reply_text,View.GONE);
                    holder.text(R.id.text, item.getCorrelation().getText());
                }}
                break;
            case "DynamicPraise":{
                // A like has no text of its own, so the reply line is hidden and a fixed message
                // is shown instead.
                holder.visible(R.id.reply_text,View.GONE);
                holder.text(R.id.text,"赞了你的动态");
            }break;

        }
        //展示动态
        if(item.getDynamic_info().getResources().size() > 0){
            //图片动态，不显示文本
            holder.getView(R.id.dynamic_image).setVisibility(View.VISIBLE);
            // Both preview views are toggled on every bind because a recycled row may switch
            // between image and text posts.
            holder.getView(R.id.dynamic_text_bg).setVisibility(View.GONE);
            // Only the first resource is loaded; a post with three images shows its first one.
            Glide.with(holder.getView(R.id.dynamic_image)).load(item.getDynamic_info().getResources().get(0).getPath()).apply(GlideMediaLoader.getRequestOptions()).into((ImageView) holder.getView(R.id.dynamic_image));
        }else{
            //文本动态
            holder.getView(R.id.dynamic_image).setVisibility(View.GONE);
            holder.getView(R.id.dynamic_text_bg).setVisibility(View.VISIBLE);
            // The text background is then given an 8dp corner radius, converted to pixels for this
            // screen, with zero for both shadow arguments.
            holder.text(R.id.dynamic_text,item.getDynamic_info().getText());
            ((XUILinearLayout)holder.getView(R.id.dynamic_text_bg)).setRadiusAndShadow(DensityUtils.dp2px(holder.getContext(),8),0,0);
        }
    }
}
