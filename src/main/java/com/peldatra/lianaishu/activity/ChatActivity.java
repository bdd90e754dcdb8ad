/*
 * Runs a one-to-one chat screen on the Tencent IM SDK. It loads the peer's history into a
 * MessageAdapter page by page, appends live messages from that peer, and sends text, image, custom
 * and quick-reply messages. The ChatInfo read from the intent is the shared state: initData fills
 * in its pinned flag and refreshes its profile and quick replies from the server, and the
 * title-bar menu changes it when pinning or blocking. initViews must create the adapter and the IM
 * managers before initData or initListeners use them, and onDestroy removes the message listener
 * that initListeners registers.
 */
package com.peldatra.lianaishu.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peldatra.lianaishu.Adapter.MessageAdapter;
import com.peldatra.lianaishu.Adapter.QuickChatAdapter;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.entity.Basic.Router;
import com.peldatra.lianaishu.entity.ChatInfo;
import com.peldatra.lianaishu.entity.CustomElem;
import com.peldatra.lianaishu.my.GlobalConfig;
import com.peldatra.lianaishu.my.User;
import com.peldatra.lianaishu.utils.Api;
import com.peldatra.lianaishu.utils.HttpUtils;
import com.peldatra.lianaishu.utils.SoftHideKeyBoardUtil;
import com.peldatra.lianaishu.utils.Utils;
import com.peldatra.lianaishu.utils.XToastUtils;
import com.peldatra.lianaishu.view.ChatInputView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMSignalingInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.Callback1;
import com.tencent.qcloud.tuicore.util.Response1;
import com.tencent.qcloud.tuikit.tuichat.component.AudioPlayer;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xutil.app.ActivityUtils;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import jp.wasabeef.glide.transformations.BlurTransformation;

@Page(name = "")
public class ChatActivity extends BaseActivity implements KeyboardUtils.SoftKeyboardToggleListener, User.SetUserDataListener {
    @BindView(R.id.chat_input)
    ChatInputView mChatInput;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView mRecyclerView;
    @BindView(R.id.sayHellorecyclerView)
    RecyclerView mSayHellorecyclerView;

    @BindView(R.id.bg)
    ImageView mBg;
    @BindView(R.id.recordingBox)
    View mrecordingBox;
    @BindView(R.id.recordingIcon)
    ImageView mRecordingIcon;
    @BindView(R.id.recordingTips)
    TextView mRecordingTips;

    /**
     * Peer and conversation state for this screen, read from the "chat_info" intent extra. Almost
     * every method dereferences its user_data_info, so the extra must be present and populated.
     */
    ChatInfo mChatInfo;
    /**
     * Holds the messages in time order, oldest at index 0, because getMessageList prepends older
     * pages and new messages are appended.
     */
    MessageAdapter mAdapter;
    User mMyUser;
    V2TIMMessageManager mV2TIMMessageManager;
    V2TIMConversationManager mV2TIMConversationManager;
    /**
     * Kept in a field so onDestroy can remove this same instance and sendMessage can pass it on to
     * Utils.implementRouters.
     */
    V2TIMAdvancedMsgListener mV2TIMAdvancedMsgListener;
    /**
     * Backs the horizontal strip of quick replies; tapping an item sends its text as a chat
     * message.
     */
    QuickChatAdapter mQuickChatAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initViews() {
        // The input view gets the message list so it can work with it alongside its own panels.
        mChatInput.setRecyclerView(mRecyclerView);
        mMyUser = User.getInstance();
        // Cast from the serializable extra; if the key is absent this is null and every later use
        // of mChatInfo fails.
        mChatInfo = (ChatInfo) getIntent().getSerializableExtra("chat_info");
        StatusBarUtils.setNavigationBarColor(ChatActivity.this, getResources().getColor(R.color.chat_input_bg));
        SoftHideKeyBoardUtil.assistActivity(this);
        mTitleBar.setRightIcon(getString(R.string.more_icon));
        StatusBarUtils.translucent(ChatActivity.this);
        StatusBarUtils.setStatusBarDarkMode(ChatActivity.this);
        mTitleBar.setImmersive();

        //设置标沉浸式状态栏下标题栏图标，文字色为白色。
        mTitleBar.setLeftIconColor(getResources().getColor(R.color.colorWhite));
        mTitleBar.setRightIconColor(getResources().getColor(R.color.colorWhite));
        mTitleBar.setTitleColor(getResources().getColor(R.color.colorWhite));
        mTitleBar.setSubTitleColor(getResources().getColor(R.color.colorWhite));

        // Tapping the title centre opens the peer's profile page, passing along the user_data_info
        // held at that moment.
        mTitleBar.setCenterClickListener(v -> XRouter.getInstance()
                .build("/peldatra/lianaishu/UserDataInfoActivity")
                .withSerializable("user_data_info", mChatInfo.getUser_data_info())
                .navigation());
        mTitleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the sheet opens so the sheet is not drawn under
                // it.
                KeyboardUtils.hideSoftInput(v);
                BottomSheet.BottomListSheetBuilder builder = new BottomSheet.BottomListSheetBuilder(ChatActivity.this);
                // The labels are rebuilt from the current pinned and blocked flags each time the
                // menu opens. The switch below relies on this exact item order: 0 pin, 1 clear, 2
                // block, 3 report, 4 unmatch.
                builder.addItem(mChatInfo.isPinned() ? "取消置顶" : "对话置顶")
                        .addItem("清空聊天记录")
                        .addItem(mChatInfo.getUser_data_info().getIs_back() ? "移除黑名单" : "拉黑")
                        .addItem("举报")
                        .addItem("解除匹配")
                        .setIsCenter(true)
                        .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                            switch (position) {
                                case 0://置顶
                                    // The conversation ID is "c2c_" followed by the peer's IM
                                    // account. The call asks for the opposite of the current
                                    // pinned state, and the local flag is flipped only on success.
                                    // On error the sheet stays open.
                                    mV2TIMConversationManager.pinConversation(String.format("c2c_%s", mChatInfo.getUser_data_info().getIm_account()), !mChatInfo.isPinned(), new V2TIMCallback() {
                                        @Override
                                        public void onSuccess() {
                                            mChatInfo.setPinned(!mChatInfo.isPinned());
                                            XToastUtils.toast("置顶成功");
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onError(int code, String desc) {
                                            XToastUtils.toast("置顶失败");
                                        }
                                    });
                                    break;
                                case 1://清空聊天记录
                                    // Asks for confirmation first. Only after the SDK clears the
                                    // stored history is the adapter emptied and the sheet closed,
                                    // so a failed clear leaves both the list and the sheet as they
                                    // were.
                                    DialogLoader.getInstance().showConfirmDialog(ChatActivity.this,
                                            "确认清空聊天记录？", "确认",
                                            (dialog1, which) -> {
                                                dialog1.dismiss();
                                                mV2TIMMessageManager.clearC2CHistoryMessage(mChatInfo.getUser_data_info().getIm_account(), new V2TIMCallback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        mAdapter.clear();
                                                        dialog.dismiss();
                                                    }

                                                    @Override
                                                    public void onError(int code, String desc) {
                                                    }
                                                });
                                            },
                                            "取消",
                                            (dialog1, which) -> dialog1.dismiss());
                                    break;
                                case 2://拉黑
                                    // The server receives the current is_back value and decides
                                    // the action from it. On success the local flag is inverted so
                                    // the next menu shows the opposite label.
                                    Api.getInstance().Black(ChatActivity.this, mChatInfo.getUser_data_info().getUser_data_id(), mChatInfo.getUser_data_info().getIs_back(),
                                            new Callback1() {
                                                @Override
                                                public void onSuccess(Response1 response) {
                                                    XToastUtils.toast(response.msg);
                                                    mChatInfo.getUser_data_info().setIs_back(!mChatInfo.getUser_data_info().getIs_back());
                                                    dialog.dismiss();
                                                }

                                                @Override
                                                public void onError(String msg) {
                                                    XToastUtils.toast(msg);
                                                }
                                            });
                                    break;
                                case 3://举报
                                    dialog.dismiss();
                                    ActivityUtils.startActivity(ReportActivity.class, "user_data_id", mChatInfo.getUser_data_info().getUser_data_id());
                                    break;
                                case 4://解除匹配
                                    // Unmatching runs in order: the server removes the like entry
                                    // first, then the IM conversation is deleted, and only a
                                    // successful delete finishes the activity. If the delete
                                    // fails, the sheet closes but the screen stays open.
                                    Map<String, Object> map = new TreeMap<>();
                                    map.put("user_data_id", mChatInfo.getUser_data_info().getUser_data_id());
                                    new HttpUtils().post(ChatActivity.this, "UserData/removeLikelist", map, new Callback1() {
                                        @Override
                                        public void onSuccess(Response1 response) {
                                            V2TIMManager.getConversationManager().deleteConversation(String.format("c2c_%s", mChatInfo.getUser_data_info().getIm_account()), new V2TIMCallback() {
                                                @Override
                                                public void onSuccess() {
                                                    dialog.dismiss();
                                                    finish();
                                                }

                                                @Override
                                                public void onError(int code, String desc) {
                                                    dialog.dismiss();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onError(String msg) {
                                            XToastUtils.toast(msg);
                                        }
                                    });
                                    break;
                            }
                        }).build().show();
            }
        });

        // This activity is the keyboard listener; onToggleSoftKeyboard reacts to each change.
        KeyboardUtils.addKeyboardToggleListener(this, this);
        // Touching the list closes the keyboard and the emoji and voice panels. Returning false
        // lets the list still receive the touch, so scrolling keeps working.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftInput(v);
                mChatInput.hideFace();
                mChatInput.hideSound();
                return false;
            }
        });

        WidgetUtils.initRecyclerView(mRecyclerView, 0);
        mV2TIMMessageManager = V2TIMManager.getMessageManager();
        mV2TIMConversationManager = V2TIMManager.getConversationManager();
        // The adapter must exist before getMessageList runs, because paging reads its item count
        // and first item.
        mAdapter = new MessageAdapter(this, mChatInfo, mMyUser);
        mRecyclerView.setAdapter(mAdapter);

        // The quick-reply strip scrolls horizontally, with items in their natural order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mSayHellorecyclerView.setLayoutManager(layoutManager);
        mQuickChatAdapter = new QuickChatAdapter();
        mSayHellorecyclerView.setAdapter(mQuickChatAdapter);
    }

    @Override
    protected void initData() {
        //查询置顶状态
        mV2TIMConversationManager.getConversation(String.format("c2c_%s", mChatInfo.getUser_data_info().getIm_account()), new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation v2TIMConversation) {
                mChatInfo.setPinned(v2TIMConversation.isPinned());
            }

            @Override
            public void onError(int code, String desc) {
                mChatInfo.setPinned(false);
            }
        });

        // The peer's avatar is blurred through the glide-transformations BlurTransformation, with
        // radius 16 and sampling 8, and used as the page background.
        Glide.with(this).load(mChatInfo.getUser_data_info().getAvatar()).apply(RequestOptions.bitmapTransform(new BlurTransformation(16, 8))).into(mBg);
        mChatInput.setChatInfo(mChatInfo);

        // Loads the first page of history. With an empty adapter this fetches the latest messages.
        getMessageList();

        Map<String, Object> map = new TreeMap<>();
        map.put("im_account", mChatInfo.getUser_data_info().getIm_account());
        // Refreshes the peer profile and quick replies from the server. The title is set from the
        // intent data first, below, and overwritten here once the newer data arrives.
        new HttpUtils().post(this, "Chat/getChatInfo", map, new Callback1() {
            @Override
            public void onSuccess(Response1 response) {
                final ChatInfo chatInfo = JSONObject.parseObject(response.data, ChatInfo.class);
                mChatInfo.setUser_data_info(chatInfo.getUser_data_info());
                mTitleBar.setTitleAvatar(mChatInfo.getUser_data_info().getAvatar());
                mTitleBar.setTitle(mChatInfo.getUser_data_info().getNickname());

                mChatInfo.setQuick_reply(chatInfo.getQuick_reply());
                // The strip is shown only for a non-empty list. Null and an empty list both hide
                // it.
                if (mChatInfo.getQuick_reply() != null && mChatInfo.getQuick_reply().size() > 0) {
                    mSayHellorecyclerView.setVisibility(View.VISIBLE);
                    mQuickChatAdapter.refresh(mChatInfo.getQuick_reply());
                } else {
                    mSayHellorecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String msg) {
            }
        });

        mTitleBar.setTitleAvatar(mChatInfo.getUser_data_info().getAvatar());
        mTitleBar.setTitle(mChatInfo.getUser_data_info().getNickname());
        // Opening the chat marks this conversation as read in the SDK. Failures are ignored.
        mV2TIMConversationManager.cleanConversationUnreadMessageCount(String.format("c2c_%s", mChatInfo.getUser_data_info().getIm_account()), 0, 0, new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    @Override
    protected void initListeners() {
        // When the signed-in user's data changes, onSetUserData redraws the list.
        mMyUser.addSetUserDataListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging is triggered only when scrolling stops with item 0 fully visible. For
                // example, with 20 messages loaded and the top one in view, getMessageList asks
                // for 20 more older than that message.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // This cast requires the list's layout manager to be a LinearLayoutManager.
                    int position = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    if (mAdapter != null && position == 0) {
                        getMessageList();
                    }
                }
            }
        });
        mV2TIMAdvancedMsgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage message) {
                super.onRecvNewMessage(message);
                // Only messages whose user ID is this peer's IM account are handled; messages from
                // other chats are ignored here.
                if (message.getUserID().equals(mChatInfo.getUser_data_info().getIm_account())) {

                    V2TIMSignalingInfo v2TIMSignalingInfo = V2TIMManager.getSignalingManager().getSignalingInfo(message);
                    // Signalling messages are dropped before reaching the adapter, so they never
                    // show as chat rows.
                    if (null != v2TIMSignalingInfo) return;

                    mAdapter.add(message);
                    mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                    // Because the user is looking at this chat, each incoming message is marked
                    // read at once, which keeps the unread count at zero.
                    mV2TIMConversationManager.cleanConversationUnreadMessageCount(String.format("c2c_%s", mChatInfo.getUser_data_info().getIm_account()), 0, 0, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(int code, String desc) {
                        }
                    });
                }
            }

            @Override
            public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
                super.onRecvC2CReadReceipt(receiptList);
                // Any receipt from this peer redraws the whole list, so the read state of the
                // loaded messages is shown again.
                for (V2TIMMessageReceipt v2TIMMessageReceipt : receiptList) {
                    if (v2TIMMessageReceipt.getUserID().equals(mChatInfo.getUser_data_info().getIm_account())) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
        mV2TIMMessageManager.addAdvancedMsgListener(mV2TIMAdvancedMsgListener);

        mChatInput.setMessageHandler(new ChatInputView.MessageHandler() {
            @Override
            public void sendMessage(V2TIMMessage message) {
                ChatActivity.this.sendMessage(message);
            }

            @Override
            public void sendContact() {
                // Asks the server to send the contact details and hides the quick-reply strip on
                // success. No local message is added here.
                Map<String, Object> map = new TreeMap<>();
                map.put("user_data_id", mChatInfo.getUser_data_info().getUser_data_id());
                new HttpUtils().post(ChatActivity.this, "chat/sendContact", map, new Callback1() {
                    @Override
                    public void onSuccess(Response1 response) {
                        mSayHellorecyclerView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(String msg) {
                        XToastUtils.toast(msg);
                    }
                });
            }

            @Override
            public void sendSincerely() {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("elemType", CustomElem.CUSTOM_ELEM_TYPE_SINCERELY);
                // Picks a random entry from the configured sincerely list. (int)(Math.random() *
                // size) gives an index from 0 to size-1, for example 0.73 × 5 = 3.65, which
                // becomes 3. The list must not be empty.
                jsonObject.put("sincerelyElem", GlobalConfig.getInstance().getConfig().getSincerely().get((int) (Math.random() * GlobalConfig.getInstance().getConfig().getSincerely().size())));
                // The JSON payload's bytes become a custom message, which then goes through the
                // same send path as typed messages.
                ChatActivity.this.sendMessage(mV2TIMMessageManager.createCustomMessage(jsonObject.toString().getBytes()));
            }
        });
        mQuickChatAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View itemView, String item, int position) {
                // A tapped quick reply is sent as a plain text message. A successful send then
                // hides the strip.
                sendMessage(V2TIMManager.getMessageManager().createTextMessage(item));
            }
        });
    }

    private void getMessageList() {
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        // Fetch type 3, up to 20 messages per page from this peer's C2C history.
        option.setGetType(3);
        option.setUserID(mChatInfo.getUser_data_info().getIm_account());
        option.setCount(20);

        // An empty adapter means the first load, so there is no anchor. Otherwise the oldest
        // loaded message, at index 0, is the anchor and older messages are requested before it.
        if (mAdapter.getItemCount() <= 0) {
            option.setLastMsg(null);
        } else {
            option.setLastMsg(mAdapter.getItem(0));
        }
        mV2TIMMessageManager.getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                if (v2TIMMessages.size() > 0) {
                    // The batch is reversed before being prepended so that, with the SDK's
                    // newest-first order, the adapter stays oldest to newest.
                    Collections.reverse(v2TIMMessages);
                    mAdapter.getData().addAll(0, v2TIMMessages);

                    // If the data size equals the batch size, the adapter was empty, so this was
                    // the first page and the view jumps to the newest message. Otherwise, for
                    // example with 20 already loaded plus 20 new (40 ≠ 20), the rows 0 to 19 are
                    // reported as inserted so the current view keeps its place.
                    if (mAdapter.getData().size() == v2TIMMessages.size()) {
                        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                    } else {
                        mAdapter.notifyItemRangeInserted(0, v2TIMMessages.size());
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * 发送消息
     *
     * @param v2TIMMessage
     */
    public void sendMessage(V2TIMMessage v2TIMMessage) {
        // The message is shown and scrolled to before the SDK call returns. Both callbacks then
        // redraw the list so its row reflects the send result.
        mAdapter.add(v2TIMMessage);
        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        // The message goes to the peer's IM account as a one-to-one message, with no group ID and
        // no offline push info.
        mV2TIMMessageManager.sendMessage(v2TIMMessage, mChatInfo.getUser_data_info().getIm_account(), null, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                mAdapter.notifyDataSetChanged();
                // After any successful send, the quick-reply strip is hidden.
                mSayHellorecyclerView.setVisibility(View.GONE);
            }

            @Override
            public void onError(int code, String desc) {
                mAdapter.notifyDataSetChanged();
                // For error code 120001 only, the error description is parsed as a Router JSON
                // object and handed to Utils.implementRouters. Other errors only redraw the list.
                if (code == 120001) {
                    Router router = JSONObject.parseObject(desc, Router.class);
                    Utils.implementRouters(router, ChatActivity.this, mV2TIMAdvancedMsgListener);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful image-picker results are handled. Cancelled or other requests do
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Each selected image is sent as its own message from its compressed file
                    // path, in selection order.
                    for (LocalMedia localMedia : selectList) {
                        sendMessage(mV2TIMMessageManager.createImageMessage(localMedia.getCompressPath()));
                    }
                    break;
            }
        }
    }

    @Override
    public void onSetUserData() {
        // The user data may be drawn in message rows, so the whole list is redrawn.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // The listeners registered in initListeners are removed so the shared User and the IM
        // manager stop calling back into this finished activity. The null checks cover the case
        // where setup did not get that far.
        if (mMyUser != null) {
            mMyUser.removeSetUserDataListener(this);
        }
        if (mChatInput != null) {
            mChatInput.exitChat();
        }
        if (mV2TIMMessageManager != null) {
            mV2TIMMessageManager.removeAdvancedMsgListener(mV2TIMAdvancedMsgListener);
        }
        // AudioPlayer is a shared singleton, so voice playback started here is stopped when the
        // screen closes.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stopPlay();
        }
        super.onDestroy();
    }

    @Override
    public void onToggleSoftKeyboard(boolean isVisible) {
        // On every keyboard change the list scrolls to its newest message. When the keyboard
        // opens, the emoji and voice panels close so only one input surface shows.
        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        if (isVisible) {
            mChatInput.hideFace();
            mChatInput.hideSound();
        }
    }
}
