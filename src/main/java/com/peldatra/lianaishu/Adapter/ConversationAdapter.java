/*
 * Binds one IM conversation into an item_conversation row: avatar, name, VIP badge, unread count,
 * a summary of the last message and its time. The summary comes from the message's cloud custom
 * data when that holds text; otherwise it is built from the element type, with calls, gifts and
 * other custom elements parsed from their payloads. Own messages that are still sending or failed
 * get a status prefix. The context given to the constructor supplies the string resources for call
 * summaries.
 */
package com.peldatra.lianaishu.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.entity.Basic.CloudCustomData;
import com.peldatra.lianaishu.entity.Basic.Router;
import com.peldatra.lianaishu.entity.Conversation;
import com.peldatra.lianaishu.entity.CustomElem;
import com.peldatra.lianaishu.my.User;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.util.DateTimeUtil;
import com.tencent.qcloud.tuikit.tuichat.bean.CallModel;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

import java.util.Objects;

public class ConversationAdapter extends BaseRecyclerAdapter<Conversation> {

    /**
     * Kept from the constructor; bindData does not read it.
     */
    User mMyUser;
    /**
     * Used to resolve the call-action string resources.
     */
    Context mContext;
    public ConversationAdapter(User user,Context context) {
        super();
        this.mMyUser = user;
        this.mContext = context;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, Conversation conversation) {

        ImageView faceView = holder.getView(R.id.face);
        TextView unreadText = holder.getView(R.id.unread);
        TextView nameText = holder.getView(R.id.name);
        TextView date = holder.getView(R.id.date);

        //设置头像
        Glide.with(faceView.getContext()).load(conversation.getConversation().getFaceUrl()).apply(GlideMediaLoader.getRequestOptions()).into(faceView);

        //设置昵称
        nameText.setText(conversation.getConversation().getShowName());

        ImageView vipView = holder.getView(R.id.vip);

        // A null VIP flag counts as not VIP.
        if(conversation.getIs_vip()!=null&&conversation.getIs_vip()){
            vipView.setVisibility(View.VISIBLE);

            // The plain VIP image is set first, so an SVIP flag only changes the image when the
            // VIP flag is also true.
            vipView.setImageResource(R.drawable.vip);
            if(conversation.getIs_svip()!=null&&conversation.getIs_svip()){
                vipView.setImageResource(R.drawable.svip);
            }
        }else{

            // The badge must be hidden explicitly because the row may be recycled from a VIP
            // conversation.
            vipView.setVisibility(View.GONE);
        }
        //如果有消息未读，则显示未读数
        if (conversation.getConversation().getUnreadCount() > 0) {
            unreadText.setVisibility(View.VISIBLE);
            unreadText.setText(Integer.toString(conversation.getConversation().getUnreadCount()));
        } else {
            unreadText.setVisibility(View.GONE);
        }
        // The last-message colour is reset to grey on each bind, since the red set for failed or
        // unsupported messages would otherwise stay on a recycled row.
        holder.textColorId(R.id.lastMsg,R.color.colorSecondaryGrey);
        //显示最后一条消息summary
        V2TIMMessage msg = conversation.getConversation().getLastMessage();

        //存在消息
        if (msg != null) {
            CloudCustomData cloudCustomData = null;
            // Cloud custom data is parsed only when it is a non-empty string; otherwise, or when it
            // does not parse, cloudCustomData stays null.
            if(msg.getCloudCustomData() != null && !msg.getCloudCustomData().equals("")){
                //解析自定义数据
                try {
                    // A parse failure is logged and the summary falls back to the type-based text
                    // below.
                    cloudCustomData = JSONObject.parseObject(msg.getCloudCustomData(),CloudCustomData.class);
                }catch (Exception e){
                    Log.e("ImBinder", Objects.requireNonNull(e.getMessage()));
                }
            }
            // Color.parseColor needs a form such as "#RRGGBB" or a named colour, and throws
            // IllegalArgumentException on anything else; such a colour keeps the grey.
            if(cloudCustomData != null && !cloudCustomData.getLast_msg_text_color().equals("")){
                try {
                    ((TextView)holder.getView(R.id.lastMsg)).setTextColor(Color.parseColor(cloudCustomData.getLast_msg_text_color()));
                }catch (IllegalArgumentException e){
                    Log.e("ImBinder", Objects.requireNonNull(e.getMessage()));
                }
            }
            // Non-empty custom text replaces the whole built summary, so no sending or failed
            // prefix is added in this case.
            if (cloudCustomData != null && !cloudCustomData.getLast_msg_text().equals("")) {
                holder.text(R.id.lastMsg,cloudCustomData.getLast_msg_text());
            } else {
                StringBuilder summary = new StringBuilder();
                switch (msg.getElemType()) {
                    case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                        summary.append(msg.getTextElem().getText());
                        break;
                    case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                        summary.append("[语音]");
                        break;
                    case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                        // A GIF marker in the custom data turns the image label into the
                        // animated-image label; without custom data it is a plain image.
                        if (cloudCustomData != null && cloudCustomData.getGif()) {
                            summary.append("[动图]");
                        } else {
                            summary.append("[图片]");
                        }
                        break;
                    case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                        // Signaling info marks a call message; only then is it converted into a
                        // CallModel.
                        if (V2TIMManager.getSignalingManager().getSignalingInfo(msg) != null) {
                            CallModel callModel = CallModel.convert2VideoCallData(msg);
                            // Each known action code picks a string resource; action 5 also
                            // appends the call duration formatted by the chat library's
                            // DateTimeUtil, and unknown codes fall to the invalid-command string.
                            switch (callModel.action) {
                                case 1:
                                    summary.append(mContext.getString(R.string.start_call));
                                    break;
                                case 2:
                                    summary.append(mContext.getString(R.string.cancle_call));
                                    break;
                                case 3:
                                    summary.append(mContext.getString(R.string.reject_calls));
                                    break;
                                case 4:
                                    summary.append(mContext.getString(R.string.no_response_call));
                                    break;
                                case 6:
                                    summary.append(mContext.getString(R.string.other_line_busy));
                                    break;
                                case 7:
                                    summary.append(mContext.getString(R.string.accept_call));
                                    break;
                                case 5:
                                    summary.append(mContext.getString(R.string.stop_call_tip));
                                    summary.append(DateTimeUtil.formatSecondsTo00(callModel.duration));
                                    break;
                                default:
                                    summary.append(mContext.getString(R.string.invalid_command));
                            }
                        } else {
                            try {
                                // Any failure while parsing or reading the element, such as a
                                // missing gift element, is only logged, leaving whatever summary
                                // was built so far.
                                CustomElem customElem = JSONObject.parseObject(msg.getCustomElem().getData(),CustomElem.class);
                                // Tips and actions discard anything already appended and join the
                                // router contents. A null router list leaves the summary empty.
                                switch (customElem.getElemType()){
                                    case CustomElem.CUSTOM_ELEM_TYPE_TEXT_TIP:
                                    case CustomElem.CUSTOM_ELEM_TYPE_ACTION:
                                        summary = new StringBuilder();
                                        if (customElem.getRoutersElem() != null) {
                                            for (Router router : customElem.getRoutersElem()) {
                                                summary.append(router.getContent());
                                            }
                                        }
                                        break;
                                    case CustomElem.CUSTOM_ELEM_TYPE_GIFT:
                                        // The verb depends on direction: a sent gift of 2 named X
                                        // reads 送出礼物[X × 2], a received one 收到礼物[X × 2].
                                        summary.append(msg.isSelf() ? "送出" : "收到");
                                        summary.append("礼物");
                                        summary.append("[");
                                        summary.append(customElem.getGiftElem().getGift_name());
                                        summary.append(" × ");
                                        summary.append(customElem.getGiftElem().getNumber());
                                        summary.append("]");
                                        break;
                                    case CustomElem.CUSTOM_ELEM_TYPE_SINCERELY:
                                       summary.append(customElem.getSincerelyElem().getText());
                                        break;
                                    default:
                                        // Unknown custom types are shown in red with the
                                        // unsupported label.
                                        holder.textColorId(R.id.lastMsg,R.color.xui_config_color_red);
                                        summary.append("[不支持此消息类型]");
                                        break;
                                }
                            }catch (Exception e){
                                Log.e("ImBinder", Objects.requireNonNull(e.getMessage()));
                            }

                        }
                        break;
                    default:
                        summary.append("[不支持此消息类型]");
                        break;
                }

                // Status prefixes apply only to own messages; for example, a failed own text "hi"
                // shows as [发送失败]hi in red, while other statuses leave the summary unchanged.
                if (msg.isSelf()) {
                    switch (msg.getStatus()) {
                        case V2TIMMessage.V2TIM_MSG_STATUS_SENDING:
                            summary.insert(0, "[发送中]");
                            break;
                        case V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL:
                            summary.insert(0, "[发送失败]");
                            holder.textColorId(R.id.lastMsg,R.color.xui_config_color_red);
                            break;
                    }
                }
                holder.text(R.id.lastMsg,summary.toString());
            }
            // The timestamp is formatted by the app's own DateTimeUtil, not the one imported from
            // the chat library.
            holder.text(R.id.date, com.peldatra.lianaishu.utils.DateTimeUtil.getTimeFormatText(msg.getTimestamp()));
            date.setVisibility(View.VISIBLE);
        } else {
            // Without a last message the summary is cleared and the date hidden so a recycled row
            // shows no stale values.
            holder.text(R.id.lastMsg,"");
            date.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemLayoutId(int i) {
        return R.layout.item_conversation;
    }

    /**
     * Narrows the generic click listener to Conversation items for callers.
     */
    public interface OnItemClickListener extends RecyclerViewHolder.OnItemClickListener<Conversation> {
    }

    /**
     * Narrows the generic long-click listener to Conversation items.
     */
    public interface OnItemLongClickListener extends RecyclerViewHolder.OnItemLongClickListener<Conversation> {
    }
}
