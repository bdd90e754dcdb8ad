/*
 * Binds a chat message list from the Tencent IM SDK to reusable bubble rows, one row type per kind
 * of content. getItemViewType picks a type from the element type and, for custom elements, from
 * the signaling info or the parsed JSON payload. getViewHolder then inflates a shared shell and
 * puts the matching content layout inside its frame. bindData fills the shared parts first (time
 * header, side, avatar, send status, tips row from the cloud data) and then the content for that
 * type. Answering a "sincerely" prompt marks the message as processed in its local data and sends
 * a new text message through the hosting ChatActivity.
 */
package com.peldatra.lianaishu.Adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.activity.ChatActivity;
import com.peldatra.lianaishu.entity.Basic.CloudCustomData;
import com.peldatra.lianaishu.entity.Basic.Router;
import com.peldatra.lianaishu.entity.ChatInfo;
import com.peldatra.lianaishu.entity.CustomElem;
import com.peldatra.lianaishu.my.User;
import com.peldatra.lianaishu.utils.DateTimeUtil;
import com.peldatra.lianaishu.utils.Utils;
import com.peldatra.lianaishu.utils.XToastUtils;
import com.peldatra.lianaishu.view.ImageViewInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.CallModel;
import com.tencent.qcloud.tuikit.tuichat.component.AudioPlayer;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MessageAdapter extends BaseRecyclerAdapter<V2TIMMessage> {
    /**
     * These codes must stay in step with the cases in getViewHolder; any code with no case there
     * gets an empty frame.
     */
    private final int TEXT_VIEW_TYPE = 1;
    private final int IMAGE_VIEW_TYPE = 2;
    private final int SOUND_VIEW_TYPE = 3;
    private final int GIFT_VIEW_TYPE = 4;
    private final int TEXT_TIP_VIEW_TYPE = 5;
    private final int SINCERELY_VIEW_TYPE = 6;
    private final int NO_SUPPOR_VIEW_TYPE = 8;
    private final int SIGNA_LING = 9;

    ChatInfo mChatInfo;
    User mMyUser;
    private int widthPixels;
    private ChatActivity mActivity;
    /**
     * The screen width is read once here, and later sizes are taken from it: image bounds and the
     * side padding of tip rows.
     */
    public MessageAdapter(ChatActivity activity, ChatInfo chatInfo, User myUser){
        super();

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;

        mActivity = activity;
        mMyUser = myUser;
        mChatInfo = chatInfo;
    }
    /**
     * 获取列表项视图的类型 用于判断是文本消息还是图片消息或是音频消息等
     *
     * @param position 位置
     * @return 视图类型
     */
    @Override
    public int getItemViewType(int position){
        // Signaling messages are also custom elements, so the signaling check must run before the
        // JSON parse. Otherwise a call message would be read as an unknown custom payload.
        V2TIMMessage message = mData.get(position);
        switch (message.getElemType()){
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:{
                return TEXT_VIEW_TYPE;
            }
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE: {
                return IMAGE_VIEW_TYPE;
            }
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM: {
                if(V2TIMManager.getSignalingManager().getSignalingInfo(message) != null){
                    return SIGNA_LING;
                }
                try {
                    // If the payload fails to parse, the catch below gives the "no support" row,
                    // so a bad custom message cannot break the list. An action element reuses the
                    // plain text layout.
                    CustomElem elem = JSONObject.parseObject(message.getCustomElem().getData(), CustomElem.class);
                    switch (elem.getElemType()){
                        case CustomElem.CUSTOM_ELEM_TYPE_SINCERELY: {
                            return SINCERELY_VIEW_TYPE;
                        }
                        case CustomElem.CUSTOM_ELEM_TYPE_GIFT: {
                            return GIFT_VIEW_TYPE;
                        }
                        case CustomElem.CUSTOM_ELEM_TYPE_TEXT_TIP: {
                            return TEXT_TIP_VIEW_TYPE;
                        }
                        case CustomElem.CUSTOM_ELEM_TYPE_ACTION: {
                            return TEXT_VIEW_TYPE;
                        }
                        default:{
                            return NO_SUPPOR_VIEW_TYPE;
                        }
                    }
                }catch (Exception e){
                    Log.e("ImBinder",Objects.requireNonNull(e.getMessage()));
                    return NO_SUPPOR_VIEW_TYPE;
                }
            }
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND: {
                return SOUND_VIEW_TYPE;
            }
            default:{
                return NO_SUPPOR_VIEW_TYPE;
            }
        }
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, V2TIMMessage item) {
        // 与上一条消息间隔不超过300秒时不显示时间
        if (position != 0 && (item.getTimestamp() - mData.get(position - 1).getTimestamp()) <= 300) {
            holder.visible(R.id.date, View.GONE);
        } else {
            holder.text(R.id.date,DateTimeUtil.getTimeFormatText(item.getTimestamp()));
            holder.visible(R.id.date, View.VISIBLE);
        }

        LinearLayout contentBox = holder.getView(R.id.contentBox);
        LinearLayout content = holder.getView(R.id.content);
        ImageView face;
        // Holders are reused between incoming and outgoing rows. Each branch must therefore set
        // every visibility, background and gravity it relies on, or old state from another message
        // shows through.
        if(item.isSelf()){
            holder.visible(R.id.right_face, View.VISIBLE);
            holder.visible(R.id.left_face, View.GONE);
            face = holder.getView(R.id.right_face);
            holder.backgroundResId(R.id.frame, R.drawable.message_text_send_bg);

            //移除view，重新添加view，来调整显示顺序
            contentBox.removeView(content);
            contentBox.addView(content);

            holder.visible(R.id.statusBox, View.VISIBLE);
            content.setGravity(Gravity.RIGHT);
            // The spinner and the failure marker are only for outgoing messages. Each one is shown
            // only in its own status and hidden in every other status.
            if(item.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SENDING){
                holder.visible(R.id.sendingStatus, View.VISIBLE);
            }else {
                holder.visible(R.id.sendingStatus, View.GONE);
            }

            if(item.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL){
                holder.visible(R.id.sendStatus, View.VISIBLE);
            }else {
                holder.visible(R.id.sendStatus, View.GONE);
            }
        }else {
            holder.visible(R.id.right_face, View.GONE);
            holder.visible(R.id.left_face, View.VISIBLE);
            face = holder.getView(R.id.left_face);
            holder.backgroundResId(R.id.frame, R.drawable.message_text_receive_bg);

            contentBox.removeView(content);
            contentBox.addView(content,0);
            holder.visible(R.id.statusBox, View.GONE);
            content.setGravity(Gravity.LEFT);
        }
        Glide.with(face.getContext()).load(item.getFaceUrl()).apply(GlideMediaLoader.getRequestOptions()).into(face);

        // Empty or unparsable cloud data leaves opCodeData null, which hides the tips row and
        // treats images as non-gif.
        CloudCustomData opCodeData = null;
        if (item.getCloudCustomData() != null && !item.getCloudCustomData().equals("")) {
            try {
                opCodeData = JSONObject.parseObject(item.getCloudCustomData(), CloudCustomData.class);
            } catch (Exception e) {
                Log.e("ImBinder", Objects.requireNonNull(e.getMessage()));
            }
        }
        // The router list is chosen by direction, so sender and receiver can see different tip
        // text for the same message.
        if(opCodeData != null && ((item.isSelf() && opCodeData.getSelf_tips_routers() != null)||(!item.isSelf() && opCodeData.getOther_tips_routers() != null))){
            holder.visible(R.id.tips, View.VISIBLE);
            List<Router> routerList;
            if(item.isSelf()){
                routerList = opCodeData.getSelf_tips_routers();
            }else {
                routerList = opCodeData.getOther_tips_routers();
            }
            TextView textView = holder.getView(R.id.tips);
            Utils.textViewSetRouter(textView,routerList,mActivity);
        }else {
            holder.visible(R.id.tips, View.GONE);
        }

        switch (item.getElemType()){
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT: {
                holder.text(R.id.text,item.getTextElem().getText());
                holder.textColorId(R.id.text,R.color.colorBlack);
                break;
            }
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE: {
                // Layout of the frame shared by both image views: the lock overlay is always
                // hidden, and the gif flag in the cloud data picks which of the two views shows
                // the picture.
                holder.backgroundResId(R.id.frame, R.drawable.message_text_receive_bg);
                holder.visible(R.id.imageBox, View.VISIBLE);
                holder.visible(R.id.isLocking, View.GONE);

                ImageView img;
                if(opCodeData != null && opCodeData.getGif()){
                    holder.visible(R.id.gif, View.VISIBLE);
                    holder.visible(R.id.image, View.GONE);
                    img = holder.getView(R.id.gif);
                }else {
                    holder.visible(R.id.gif, View.GONE);
                    holder.visible(R.id.image, View.VISIBLE);
                    img = holder.getView(R.id.image);
                }
                String imgUrl = "";
                // While a message is sending or has failed, there is no uploaded image list yet,
                // so the local file path is loaded and the view keeps its current size.
                if(item.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL || item.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SENDING) {
                    imgUrl = item.getImageElem().getPath();
                }else {
                    // Only the first entry of the image list is used, both for the URL and for the
                    // size.
                    imgUrl = item.getImageElem().getImageList().get(0).getUrl();
                    int imgHeight = item.getImageElem().getImageList().get(0).getHeight();
                    int imgWidth = item.getImageElem().getImageList().get(0).getWidth();

                    int height, width;
                    ViewGroup.LayoutParams imgParams = img.getLayoutParams();
                    // Both sides are bounded by 30%–60% of the screen width, and the aspect ratio
                    // is kept when scaling. On a 1080 px screen, max is 648 and min is 324. A
                    // 400×400 image is kept as it is. A 200×100 image (ratio 2) becomes 324×162. A
                    // 2000×1000 image becomes 648×324.
                    int maxSize = (int) (widthPixels * 0.6);
                    int minSize = (int) (widthPixels * 0.3);
                    if (imgWidth <= maxSize && imgHeight <= maxSize) {
                        if(imgWidth >= minSize && imgHeight >= minSize) {
                            width = imgWidth;
                            height = imgHeight;
                        }else {
                            float bl = (float) imgWidth / (float) imgHeight;
                            width = (int) (bl > 1 ? minSize : minSize * bl);
                            height = (int) (bl > 1 ? (minSize / bl) : minSize);
                        }
                    } else {
                        float bl = (float) imgWidth / (float) imgHeight;
                        width = (int) (bl > 1 ? maxSize : maxSize * bl);
                        height = (int) (bl > 1 ? (maxSize / bl) : maxSize);
                    }
                    imgParams.width = width;
                    imgParams.height = height;
                    img.setLayoutParams(imgParams);
                }
                Glide.with(img.getContext()).load(imgUrl).apply(GlideMediaLoader.getRequestOptions()).into(img);

                String finalImgUrl = imgUrl;
                ImageView finalImg = img;
                // The visible bounds are measured at tap time, so the preview opens from where the
                // thumbnail sits on screen right now.
                img.setOnClickListener((v)->{
                    List<ImageViewInfo> imageViewInfoList = new ArrayList<ImageViewInfo>();
                    Rect bounds = new Rect();
                    finalImg.getGlobalVisibleRect(bounds);
                    ImageViewInfo imageViewInfo = new ImageViewInfo(finalImgUrl,bounds);
                    imageViewInfoList.add(imageViewInfo);
                    Utils.previewImage((Activity) finalImg.getContext(),0,imageViewInfoList);
                });
                break;
            }
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND: {
                LinearLayout soundContent = holder.getView(R.id.soundContent);
                TextView duration = holder.getView(R.id.duration);
                ImageView audioPlay = holder.getView(R.id.audioPlay);

                // The icon is reset to its resting frame on each bind, because a recycled holder
                // may still show the animation from an earlier row.
                audioPlay.setImageResource(R.drawable.voice_msg_playing_3);
                if(item.isSelf()){
                    audioPlay.setRotation(180);
                    soundContent.removeView(audioPlay);
                    soundContent.addView(audioPlay);
                }else {
                    audioPlay.setRotation(0);
                    soundContent.removeView(audioPlay);
                    soundContent.addView(audioPlay,0);
                }
                // Integer division drops the remainder, so a value of 3500 shows as 3''.
                duration.setText(item.getSoundElem().getDuration() / 1000 + "''");
                holder.click(R.id.soundContent,v -> {
                    // The player is a single shared instance. A tap while any clip is playing only
                    // stops it and does not start this one.
                    if (AudioPlayer.getInstance().isPlaying()) {
                        AudioPlayer.getInstance().stopPlay();
                    } else {
                        audioPlay.setImageResource(R.drawable.play_voice_message);
                        if(item.isSelf()){
                            audioPlay.setRotation(180);
                        }
                        // The animation runs while the URL is fetched and while the clip plays. It
                        // is stopped either on completion, posted to the view's thread, or on a
                        // failed fetch.
                        final AnimationDrawable animationDrawable = (AnimationDrawable) audioPlay.getDrawable();
                        animationDrawable.start();
                        item.getSoundElem().getUrl(new V2TIMValueCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                AudioPlayer.getInstance().startPlay(s, new AudioPlayer.Callback() {
                                    @Override
                                    public void onCompletion(Boolean success) {
                                        audioPlay.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                animationDrawable.stop();
                                                audioPlay.setImageResource(R.drawable.voice_msg_playing_3);
                                                if(item.isSelf()){
                                                    audioPlay.setRotation(180);
                                                }
                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public void onError(int code, String desc) {
                                animationDrawable.stop();
                                audioPlay.setImageResource(R.drawable.voice_msg_playing_3);
                                if(item.isSelf()){
                                    audioPlay.setRotation(180);
                                }
                                XToastUtils.toast("语音加载失败");
                            }
                        });
                    }
                });
                break;
            }
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM: {
                if(V2TIMManager.getSignalingManager().getSignalingInfo(item)!= null){
                    // The call action code picks the status text. Code 5 also appends the call
                    // duration, formatted by the UI kit's own DateTimeUtil. Codes not listed fall
                    // back to the invalid-command string.
                    CallModel callModel = CallModel.convert2VideoCallData(item);
                    holder.textColorId(R.id.text,R.color.colorBlack);
                    switch (callModel.action) {
                        case 1:
                            holder.text(R.id.text,mActivity.getString(R.string.start_call));
                            break;
                        case 2:
                            holder.text(R.id.text,mActivity.getString(R.string.cancle_call));
                            break;
                        case 3:
                            holder.text(R.id.text,mActivity.getString(R.string.reject_calls));
                            break;
                        case 4:
                            holder.text(R.id.text,mActivity.getString(R.string.no_response_call));
                            break;
                        case 6:
                            holder.text(R.id.text,mActivity.getString(R.string.other_line_busy));
                            break;
                        case 7:
                            holder.text(R.id.text,mActivity.getString(R.string.accept_call));
                            break;
                        case 5:
                            holder.text(R.id.text,mActivity.getString(R.string.stop_call_tip) + com.tencent.qcloud.tuicore.util.DateTimeUtil.formatSecondsTo00(callModel.duration));
                            break;
                        default:
                            holder.text(R.id.text,mActivity.getString(R.string.invalid_command));
                            break;
                    }
                    break;
                }
                try {
                    // Any exception while binding a custom payload is only logged, so the row
                    // keeps whatever the shared binding above already set.
                    CustomElem elem = JSONObject.parseObject(item.getCustomElem().getData(), CustomElem.class);
                    switch (elem.getElemType()) {
                        // A tip has no face or status, and gets 10% side padding. With no break,
                        // it falls through to the action case to bind its router text.
                        case CustomElem.CUSTOM_ELEM_TYPE_TEXT_TIP: {
                            content.setPadding((int) (widthPixels * 0.1), 0, (int) (widthPixels * 0.1), 0);
                            holder.backgroundResId(R.id.frame, R.drawable.message_tip_bg);
                            holder.visible(R.id.right_face, View.GONE);
                            holder.visible(R.id.left_face, View.GONE);
                            holder.visible(R.id.statusBox, View.GONE);
                        }
                        // 提示消息同样需要设置路由文本
                        case CustomElem.CUSTOM_ELEM_TYPE_ACTION: {
                            // Router text is applied only when the element carries routers;
                            // otherwise the text view keeps its old content.
                            if (elem.getRoutersElem() != null) {
                                TextView textView = holder.getView(R.id.text);
                                Utils.textViewSetRouter(textView, elem.getRoutersElem(), mActivity);
                            }
                            break;
                        }
                        case CustomElem.CUSTOM_ELEM_TYPE_GIFT: {
                            // Gift rows hide the status area on both sides. The caption follows
                            // the direction, and the name line reads like "Rose × 3".
                            holder.visible(R.id.statusBox, View.GONE);
                            ImageView giftImage = holder.getView(R.id.giftUrl);
                            Glide.with(giftImage.getContext()).load(elem.getGiftElem().getGift_url()).into(giftImage);
                            holder.text(R.id.text, item.isSelf() ? "送出礼物" : "收到礼物");
                            holder.text(R.id.giftName, elem.getGiftElem().getGift_name() + " × " + elem.getGiftElem().getNumber());
                            break;
                        }
                        case CustomElem.CUSTOM_ELEM_TYPE_SINCERELY: {
                            // For this row the bubble background moves from the frame to the
                            // prompt text, so the option list below sits outside the bubble.
                            holder.backgroundResId(R.id.frame, 0);

                            if (item.isSelf()) {
                                holder.backgroundResId(R.id.text, R.drawable.message_text_send_bg);
                            } else {
                                holder.backgroundResId(R.id.text, R.drawable.message_text_receive_bg);
                            }
                            holder.text(R.id.text, elem.getSincerelyElem().getText());
                            RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                            WidgetUtils.initRecyclerView(recyclerView, 0);
                            SincerelyAdapter adapter = new SincerelyAdapter(elem.getSincerelyElem().getOptionList());
                            // The "is_processed" flag lives in the message's local custom data.
                            // Missing, empty or unparsable data counts as not processed, which
                            // leaves the options clickable.
                            String localData = item.getLocalCustomData();
                            JSONObject localDataJson;
                            try {
                                localDataJson = JSONObject.parseObject(localData);
                            } catch (Exception e) {
                                Log.e("ImBinder",Objects.requireNonNull(e.getMessage()));
                                localDataJson = null;
                            }
                            if (localDataJson != null && localDataJson.getBoolean("is_processed")) {
                                adapter.setIsProcessed(true);
                            } else {
                                // The click handler rereads the local data at click time instead
                                // of using the copy parsed at bind time. It keeps any other keys,
                                // sets the flag, and writes the data back to the message.
                                adapter.setOnItemClickListener((itemView, data, pos) -> {
                                    String localDataString = item.getLocalCustomData();
                                    JSONObject jsonData;
                                    try {
                                        jsonData = JSONObject.parseObject(localDataString);
                                    } catch (Exception e) {
                                        Log.e("ImBinder",Objects.requireNonNull(e.getMessage()));
                                        jsonData = null;
                                    }
                                    if (jsonData == null) jsonData = new JSONObject();
                                    jsonData.put("is_processed", true);
                                    // The listener is removed before the reply is sent, so a
                                    // second tap on another option cannot send a second answer.
                                    adapter.setOnItemClickListener(null);
                                    item.setLocalCustomData(JSON.toJSONString(jsonData));
                                    adapter.setIsProcessed(true);
                                    adapter.notifyDataSetChanged();

                                    // The chosen option becomes the text of a new message. Its
                                    // cloud data carries the prompt as tip routers for both sides,
                                    // and bindData later shows these in the tips row of the reply.
                                    V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(data);
                                    Router otherRouter = new Router();
                                    otherRouter.setContent("真心话：" + elem.getSincerelyElem().getText());
                                    Router selfRouter = new Router();
                                    selfRouter.setContent("真心话：" + elem.getSincerelyElem().getText());
                                    List<Router> routersOther = new ArrayList<>();
                                    routersOther.add(otherRouter);
                                    List<Router> routersSelf = new ArrayList<>();
                                    routersSelf.add(selfRouter);
                                    CloudCustomData cloudData = new CloudCustomData();
                                    cloudData.setOther_tips_routers(routersOther);
                                    cloudData.setSelf_tips_routers(routersSelf);
                                    message.setCloudCustomData(JSON.toJSONString(cloudData));
                                    Log.e("post", JSON.toJSONString(cloudData));
                                    mActivity.sendMessage(message);
                                });
                            }
                            recyclerView.setAdapter(adapter);
                            break;
                        }
                    }
                } catch (Exception e) {
                    Log.e("ImBinder",Objects.requireNonNull(e.getMessage()));
                }
                break;
            }
        }
    }

    @Override
    protected RecyclerViewHolder getViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type shares the same shell layout. Only the content inflated into its frame
        // differs, and signaling rows reuse the text content.
        View itemView = inflateView(parent, getItemLayoutId(viewType));
        FrameLayout frame = itemView.findViewById(R.id.frame);

        switch (viewType){
            case SIGNA_LING:
            case TEXT_VIEW_TYPE: {
                View.inflate(itemView.getContext(), R.layout.item_message_content_text, frame);
                break;
            }
            case IMAGE_VIEW_TYPE: {
                View.inflate(itemView.getContext(), R.layout.item_message_content_image, frame);
                break;
            }
            case SOUND_VIEW_TYPE: {
                View.inflate(itemView.getContext(), R.layout.item_message_content_sound, frame);
                break;
            }
            case GIFT_VIEW_TYPE: {
                View.inflate(itemView.getContext(), R.layout.item_message_content_gift, frame);
                break;
            }
            case TEXT_TIP_VIEW_TYPE: {
                View.inflate(itemView.getContext(), R.layout.item_message_content_text_tip, frame);
                break;
            }
            case SINCERELY_VIEW_TYPE: {
                View.inflate(itemView.getContext(), R.layout.item_message_content_sincerely, frame);
                break;
            }
            case NO_SUPPOR_VIEW_TYPE: {
                View.inflate(itemView.getContext(), R.layout.item_message_content_no_support, frame);
                break;
            }
            default:
                break;
        }
        return new RecyclerViewHolder(itemView);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_message_content;
    }

    /**
     * Lists the answer options of a "sincerely" prompt. Once processed, each option is drawn
     * disabled.
     */
    public class SincerelyAdapter extends BaseRecyclerAdapter<String>{
        Boolean isProcessed = false;

        public SincerelyAdapter(List<String> dataSource) {
            super(dataSource);
        }

        /**
         * This only stores the flag. Rows already bound are not updated until the adapter is
         * notified, as the click handler above does.
         */
        public void setIsProcessed(Boolean isProcessed){
            this.isProcessed = isProcessed;
        }

        @Override
        protected void bindData(@NonNull RecyclerViewHolder holder, int position, String item) {
            holder.text(R.id.text,item);
            holder.enable(R.id.text,!isProcessed);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_sincerely;
        }
    }

}
