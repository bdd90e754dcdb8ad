/*
 * Binds a comment into an item_dynamic_comment row and shows its replies in a nested list using
 * another instance of this adapter. Each row shows author avatar, name, age and gender, the text,
 * the creation time and, for replies, the replied-to user. Tapping the avatar opens the author's
 * profile through XRouter. The listener set with setSonOnItemClickListener is attached to each
 * nested adapter built in later binds.
 */
package com.peldatra.lianaishu.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.entity.DynamicComment;
import com.peldatra.lianaishu.view.Gender;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

import java.util.List;

public class DynamicCommentAdapter extends BaseRecyclerAdapter<DynamicComment> {
    /**
     * Passed on to each nested adapter.
     */
    private Context context;
    public DynamicCommentAdapter(List<DynamicComment> mList, Context context) {
        super(mList);
        this.context = context;
    }


    /**
     * Null until set; rows bound before it is set get nested lists without a click listener.
     */
    private RecyclerViewHolder.OnItemClickListener<DynamicComment> mSonClickListener;

    /**
     * Nested adapters are created without this field, so the listener reaches only the first level
     * of replies, not replies to replies.
     */
    public void setSonOnItemClickListener(RecyclerViewHolder.OnItemClickListener<DynamicComment> onInnerItemClickListener) {
        this.mSonClickListener = onInnerItemClickListener;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, DynamicComment dynamicComment) {
        Glide.with(holder.getView(R.id.avatar)).load(dynamicComment.getUser_data_info().getAvatar()).apply(GlideMediaLoader.getRequestOptions()).into((ImageView) holder.getView(R.id.avatar));
        holder.getView(R.id.avatar).setOnClickListener(v->{
            // The whole author record travels to the profile screen as a Serializable extra under
            // user_data_info.
            XRouter.getInstance().build("/peldatra/lianaishu/UserDataInfoActivity").withSerializable("user_data_info", dynamicComment.getUser_data_info()).navigation();
        });
        holder.text(R.id.name,dynamicComment.getUser_data_info().getNickname());
        //年龄
        Gender gender = holder.getView(R.id.gender);

        // The reply box shows only when the comment names a replied-to user, and is hidden
        // otherwise so recycled rows do not keep it.
        if(dynamicComment.getReply_user_data_info() != null){
            holder.visible(R.id.reply_box,View.VISIBLE);
            holder.text(R.id.reply_name,dynamicComment.getReply_user_data_info().getNickname());
        }else{
            holder.visible(R.id.reply_box,View.GONE);
        }
        gender.setAge(dynamicComment.getUser_data_info().getAge());
        gender.setGender(dynamicComment.getUser_data_info().getGender());

        holder.text(R.id.text,dynamicComment.getText());

        holder.text(R.id.create_time,dynamicComment.getCreate_time());

        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // Null and empty reply lists both hide the nested list.
        if(dynamicComment.getSon_comment() == null || dynamicComment.getSon_comment().size() <= 0) {
            recyclerView.setVisibility(View.GONE);
        }else{
            recyclerView.setVisibility(View.VISIBLE);

            WidgetUtils.initRecyclerView(recyclerView,0);
            // A new nested adapter is built on every bind of this row.
            DynamicCommentAdapter dynamicCommentAdapter = new DynamicCommentAdapter(dynamicComment.getSon_comment(),context);
            if(mSonClickListener != null){
                dynamicCommentAdapter.setOnItemClickListener(mSonClickListener);
            }
            recyclerView.setAdapter(dynamicCommentAdapter);
        }
    }

    @Override
    protected int getItemLayoutId(int i) {
        return R.layout.item_dynamic_comment;
    }

}
