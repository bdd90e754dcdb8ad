/*
 * Shows the user's chat conversations from the IM SDK, fetched in pages of up to 100 and kept
 * current by SDK listeners. loadlist and the three conversation-listener callbacks all feed
 * updateConversation. That method merges changes into the adapter's data by conversation ID,
 * leaves out the user's own conversation, sorts newest first and removes deleted IDs, then
 * refreshes the rows and the empty state. A message listener plays the default notification sound
 * for incoming messages unless sound is muted. Tapping a row opens the chat, and long-pressing
 * offers to pin or unpin it or to unpair, which calls the server before deleting the conversation
 * locally. Listeners added in initListeners are removed in onDestroyView.
 */
package com.peldatra.lianaishu.fragment;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.peldatra.lianaishu.Adapter.ConversationAdapter;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.activity.ChatActivity;
import com.peldatra.lianaishu.activity.ChatSetActivity;
import com.peldatra.lianaishu.entity.Basic.UserData;
import com.peldatra.lianaishu.entity.ChatInfo;
import com.peldatra.lianaishu.entity.Conversation;
import com.peldatra.lianaishu.entity.CustomElem;
import com.peldatra.lianaishu.my.User;
import com.peldatra.lianaishu.utils.HttpUtils;
import com.peldatra.lianaishu.utils.SettingSPUtils;
import com.peldatra.lianaishu.utils.XToastUtils;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationManager;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.Callback1;
import com.tencent.qcloud.tuicore.util.Response1;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xui.widget.statelayout.CustomStateOptions;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * 会话列表
 */
@Page(name = "消息")
public class NewFragment extends BaseFragment implements User.SetUserDataListener {

    /**
     * Log tag used when switching the empty state fails in updateConversation.
     */
    private static final String TAG = NewFragment.class.getSimpleName();

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.state)
    StatefulLayout mState;

    /**
     * updateConversation edits its getData() list in place and then tells the adapter to redraw.
     */
    ConversationAdapter mAdapter;
    /**
     * Shared user object; its im_account keeps the user's own conversation out of the list, and
     * its data changes trigger onSetUserData.
     */
    User mMyUser;
    //腾讯云SDK
    V2TIMConversationManager mV2TIMConversationManager;
    V2TIMMessageManager mV2TIMMessageManager;
    /**
     * Kept in fields so that onDestroyView unregisters the same instances that initListeners
     * registered.
     */
    V2TIMConversationListener mV2TIMConversationListener;
    V2TIMAdvancedMsgListener mV2TIMAdvancedMsgListener;
    //设置SP
    SettingSPUtils spUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new;
    }

    @Override
    protected void initViews() {
        mTitleBar.setImmersive();
        mTitleBar.setRightIcon(getString(R.string.more_icon));
        mTitleBar.setRightClickListener(view -> ActivityUtils.startActivity(ChatSetActivity.class));
        // initData and initListeners both use the user, managers and adapter set here, so this
        // must run before them.
        mMyUser = User.getInstance();
        WidgetUtils.initRecyclerView(mRecyclerView, 1);
        mV2TIMConversationManager = V2TIMManager.getConversationManager();
        mV2TIMMessageManager = V2TIMManager.getMessageManager();
        mAdapter = new ConversationAdapter(mMyUser, getContext());
        mRecyclerView.setAdapter(mAdapter);
        spUtil = SettingSPUtils.getInstance();
    }

    @Override
    protected void initData() {
        loadlist();
    }

    /**
     * Changed only in loadlist's success callback, together with isLoadFinished.
     */
    long nextSeq = 0; //分页拉取的游标，第一次默认取传 0
    /**
     * Set from the SDK's finished flag; once it is true, scrolling to the bottom no longer
     * requests pages.
     */
    Boolean isLoadFinished = false;


    @Override
    protected void initListeners() {
        mMyUser.addSetUserDataListener(this);
        //滑动到底部加载下一页
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    // The cast assumes the RecyclerView has a LinearLayoutManager; any other
                    // manager would throw ClassCastException here.
                    int lastVisibleItemPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                    // With an empty list, findLastCompletelyVisibleItemPosition gives -1 and
                    // getItemCount() - 1 is also -1, so stopping on an empty list still requests
                    // the next page while isLoadFinished is false.
                    if (mAdapter != null && lastVisibleItemPosition == (mAdapter.getItemCount() - 1) && !isLoadFinished) {
                        loadlist();
                    }

                }
            }
        });
        //会话列表
        mV2TIMConversationListener = new V2TIMConversationListener() {
            @Override
            public void onNewConversation(List<V2TIMConversation> conversationList) {
                super.onNewConversation(conversationList);
                // New and changed conversations take the same merge path: a listed ID is replaced
                // and any other ID is appended.
                updateConversation(conversationList, true, new ArrayList<String>());
            }

            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                super.onConversationChanged(conversationList);
                updateConversation(conversationList, true, new ArrayList<String>());
            }

            @Override
            public void onConversationDeleted(List<String> conversationIDList) {
                super.onConversationDeleted(conversationIDList);
                // Deletions arrive only as IDs, so an empty conversation list is passed and the
                // merge loop does nothing.
                updateConversation(new ArrayList<V2TIMConversation>(), true, conversationIDList);
            }
        };
        mV2TIMConversationManager.addConversationListener(mV2TIMConversationListener);
        //消息通知
        Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Looked up once and captured by the listener below, so every notification replays this
        // same Ringtone.
        Ringtone mRingtone = RingtoneManager.getRingtone(getContext(), defaultUri);

        mV2TIMAdvancedMsgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                super.onRecvNewMessage(msg);
                // Messages sent by this user never ring.
                if (msg.isSelf()) {
                    return;
                }
                //如果是系统消息，不响铃
                if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                    // The custom payload is parsed as JSON into CustomElem; custom messages with
                    // any other elemType still go on to the ring check.
                    CustomElem customElem = JSONObject.parseObject(msg.getCustomElem().getData(), CustomElem.class);
                    if (customElem.getElemType() == 0) {
                        return;
                    }
                }
                // The mute setting is read on every message, so changing it takes effect without
                // registering the listener again. getRingtone gives null when the sound can't be opened.
                if (!spUtil.isMute() && mRingtone != null) {
                    mRingtone.play();
                }

            }
        };
        mV2TIMMessageManager.addAdvancedMsgListener(mV2TIMAdvancedMsgListener);
        //点击事件
        mAdapter.setOnItemClickListener(new ConversationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Conversation conversation, int position) {
                // Only the peer's IM account, display name and avatar are copied into the ChatInfo
                // handed to ChatActivity under the key chat_info.
                ChatInfo chatInfo = new ChatInfo();
                UserData user_data_info = new UserData();
                user_data_info.setIm_account(conversation.getConversation().getUserID());
                user_data_info.setNickname(conversation.getConversation().getShowName());
                user_data_info.setAvatar(conversation.getConversation().getFaceUrl());
                chatInfo.setUser_data_info(user_data_info);

                ActivityUtils.startActivity(ChatActivity.class, "chat_info", chatInfo);


            }
        });
        //长按事件
        mAdapter.setOnItemLongClickListener(new ConversationAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, Conversation conversation, int position) {

                BottomSheet.BottomListSheetBuilder builder = new BottomSheet.BottomListSheetBuilder(getContext());
                // The first item's label follows the current pin state, so position 0 always means
                // toggling the pin.
                builder.addItem(conversation.getConversation().isPinned() ? "取消置顶" : "对话置顶")
                        .addItem("解除配对");


                builder.setIsCenter(true)
                        .setOnSheetItemClickListener(new BottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(BottomSheet dialog, View itemView, int position, String tag) {

                                switch (position) {
                                    case 0:
                                        // The conversation ID is rebuilt as c2c_ plus the peer's
                                        // user ID, and the new state is the inverse of the current
                                        // one; the sheet closes whether the call succeeds or
                                        // fails.
                                        V2TIMManager.getConversationManager().pinConversation(String.format("c2c_%s", conversation.getConversation().getUserID()), !conversation.getConversation().isPinned(), new V2TIMCallback() {
                                            @Override
                                            public void onSuccess() {
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onError(int code, String desc) {
                                                dialog.dismiss();
                                            }
                                        });

                                        break;
                                    case 1:
                                        //解除配对
                                        Map<String, Object> params = new TreeMap<>();
                                        // The server is told first, keyed by the peer's IM
                                        // account, and the local conversation is deleted only
                                        // after that succeeds.
                                        params.put("im_account", conversation.getConversation().getUserID());
                                        new HttpUtils().post(getContext(), "UserData/removeLikelist", params, new Callback1() {
                                            @Override
                                            public void onSuccess(Response1 res) {
                                                // This callback leaves the adapter alone; the row
                                                // leaves the list only when onConversationDeleted
                                                // passes its ID to updateConversation.
                                                V2TIMManager.getConversationManager().deleteConversation(conversation.getConversation().getConversationID(), new V2TIMCallback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        dialog.dismiss();
                                                    }

                                                    @Override
                                                    public void onError(int code, String desc) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onError(String msg) {
                                                // On a server error the message is shown and the
                                                // sheet stays open.
                                                XToastUtils.toast(msg);
                                            }

                                        });


                                        break;


                                }


                            }
                        })
                        .build()
                        .show();

            }
        });


    }

    /**
     * 刷新会话列表
     */
    protected void loadlist() {

        // Asks for up to 100 conversations from nextSeq; each page is merged into the rows already
        // shown rather than replacing them, so repeated calls add up.
        mV2TIMConversationManager.getConversationList(nextSeq, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                // The cursor and finished flag are stored before merging, so the next load
                // triggered by scrolling continues after this page.
                isLoadFinished = v2TIMConversationResult.isFinished();
                nextSeq = v2TIMConversationResult.getNextSeq();
                updateConversation(v2TIMConversationResult.getConversationList(), true, new ArrayList<String>());
            }

            @Override
            public void onError(int code, String desc) {
                XToastUtils.toast(desc);
            }
        });
    }


    /**
     * Applies updates before deletions: each conversation in conversationList is merged by ID,
     * then each ID in deleteConversationIDList removes at most its first match. Every caller in
     * this class passes sort as true.
     */
    protected void updateConversation(List<V2TIMConversation> conversationList, boolean sort, List<String> deleteConversationIDList) {

        for (int i = 0; i < conversationList.size(); i++) {
            V2TIMConversation conversation = conversationList.get(i);
            boolean isUpdate = false;
            for (int j = 0; j < mAdapter.getData().size(); j++) {
                if (mAdapter.getData().get(j).getConversation().getConversationID().equals(conversation.getConversationID())) {
                    mAdapter.getData().get(j).setConversation(conversation);
                    isUpdate = true;
                    break;
                }
            }
            // An unlisted conversation is appended unless its user ID equals the signed-in user's
            // im_account, so the user's own conversation never shows; this needs getUserDataInfo()
            // to be set.
            if (!isUpdate && !conversation.getUserID().equals(mMyUser.getUserDataInfo().getIm_account())) {
                Conversation newConversation = new Conversation();
                newConversation.setConversation(conversation);
                mAdapter.getData().add(newConversation);
            }

            // The sort runs after each merged conversation rather than once at the end, so the
            // list is ordered when the loop ends; an empty conversationList skips it entirely.
            if (sort) {
                Collections.sort(mAdapter.getData(), new Comparator<Conversation>() {
                    @Override
                    public int compare(Conversation o1, Conversation o2) {
                        // When both conversations have a last message, newer timestamps come
                        // first, and conversations with a last message come before those without.
                        // Between two without one, the larger orderKey comes first. Equal keys
                        // compare as equal, so the order is consistent for the sort.
                        if (o1.getConversation().getLastMessage() != null && o2.getConversation().getLastMessage() != null) {
                            // With o1 at timestamp 100 and o2 at 200, Long.compare(200, 100) is
                            // positive, so o2 sorts ahead of o1.
                            return Long.compare(o2.getConversation().getLastMessage().getTimestamp(), o1.getConversation().getLastMessage().getTimestamp());
                        }
                        if (o1.getConversation().getLastMessage() != null || o2.getConversation().getLastMessage() != null) {
                            return o1.getConversation().getLastMessage() != null ? -1 : 1;
                        }
                        return Long.compare(o2.getConversation().getOrderKey(), o1.getConversation().getOrderKey());

                    }
                });
            }


        }

        for (String deleteConversationID : deleteConversationIDList) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                // break stops at the first match, so no index of the shortened list is skipped
                // after a removal.
                if (mAdapter.getData().get(i).getConversation().getConversationID().equals(deleteConversationID)) {
                    mAdapter.delete(i);
                    break;
                }
            }
        }

        // One full redraw covers every replacement, addition, sort move and deletion made above.
        mAdapter.notifyDataSetChanged();

        // If switching the StatefulLayout fails, the error is logged rather than thrown.
        try {
            if (mAdapter.getItemCount() == 0) {
                mState.showCustom(new CustomStateOptions().image(R.drawable.default_page_2).message("暂无消息"));
            } else {
                mState.showContent();
            }
        } catch (Exception e) {
            Log.e(TAG, Objects.requireNonNull(e.getMessage()));
        }

    }

    @Override
    public void onSetUserData() {
        // The adapter was built with the shared user object, so a change there redraws every row
        // without fetching conversations again.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {

        // Unregistering stops the user object and the SDK managers from calling into a fragment
        // whose views are gone; the null checks cover managers that initViews never set.
        mMyUser.removeSetUserDataListener(this);
        if (mV2TIMMessageManager != null) {
            mV2TIMMessageManager.removeAdvancedMsgListener(mV2TIMAdvancedMsgListener);
        }
        if (mV2TIMConversationManager != null) {
            mV2TIMConversationManager.removeConversationListener(mV2TIMConversationListener);
        }
        super.onDestroyView();
    }

}
