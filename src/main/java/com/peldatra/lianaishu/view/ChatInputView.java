/*
 * A chat input bar that lets the user type text, insert faces from a grid, pick images, trigger
 * the handler's sendSincerely, or hold a button to record a voice note of up to 60 seconds.
 * initViews inflates and wires every widget and registers state, result and FFT listeners on the
 * shared RecordManager singleton; exitChat clears those listeners again. Text and sound messages
 * are built with the V2TIMMessageManager and passed to the MessageHandler the host sets. The host
 * must also call setRecyclerView before a face or voice panel opens. Opening either panel hides
 * the soft keyboard, and the two panels hide each other.
 */
package com.peldatra.lianaishu.view;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldatra.lianaishu.Adapter.FaceAdapter;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.entity.ChatInfo;
import com.peldatra.lianaishu.utils.Audio.AudioLevelMeter;
import com.peldatra.lianaishu.utils.Utils;
import com.peldatra.lianaishu.utils.XToastUtils;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.permissions.RxPermissions;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;
import com.xuexiang.xui.widget.progress.materialprogressbar.MaterialProgressBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

/**
 * Serves as its own click listener for the action buttons and the send button, and as the text
 * watcher that turns the send button on or off.
 */
public class ChatInputView extends LinearLayout implements View.OnClickListener, TextWatcher {
    private static final String TAG = ChatInputView.class.getSimpleName();


    /**
     * Set by the host through setMessageHandler. The send button and the recording result listener
     * skip sending while it is null.
     */
    MessageHandler mMessageHandler;
    V2TIMMessageManager mV2TIMMessageManager;

    EditText mMessageInput;
    View mSendTextButton, mSendAudio, mSendImage, mSendFace,mSendSincerely;

    View mFaceBox, mFaceDel;
    RecyclerView mFaceRecyclerView;
    FaceAdapter mFaceAdapter;


    View mSoundBox;
    TextView mRecordSoundText;
    /**
     * The Y position of the ACTION_DOWN touch, in the record button's coordinates. ACTION_MOVE
     * compares against it to detect a swipe up.
     */
    float mStartRecordY;
    ShadowButton mRecordSoundBtn;
    AudioView mAudioView;
    /**
     * True while the finger is more than 150 pixels above its start point. The result listener
     * reads it to drop the recording instead of sending it.
     */
    boolean mAudioCancel;
    MaterialProgressBar mAudioProgres;
    AudioLevelMeter mAudioLevelMeter;


    SwipeRecyclerView mRecyclerView;
    ChatInfo mChatInfo;
    public ChatInputView(Context context) {
        super(context);
        initViews();
    }

    public ChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ChatInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ChatInputView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }
    /**
     * Field initializers run before the constructor body, so this Handler already exists when
     * initViews registers the listeners that use it. It is bound to the looper of the thread that
     * built the view.
     */
    Handler mHandler = new Handler();
    /**
     * Whole seconds recorded so far. The ticker increments it and the STOP state resets it.
     */
    int time = 0;
    private void initViews() {
        //区域 录音初始化  start
        RecordManager.getInstance().init((Application) getContext().getApplicationContext(), false);
        RecordManager.getInstance().changeFormat(RecordConfig.RecordFormat.MP3);
        // The recording directory is chosen once per view, with the creation time in milliseconds
        // as a suffix.
        RecordManager.getInstance().changeRecordDir(TUIConfig.getRecordDir()+"auto_"+System.currentTimeMillis());
        RecordManager.getInstance().setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                Log.e(TAG, state + "");
                switch (state) {
                    case RECORDING:
                        // Each RECORDING state posts a ticker that reposts itself every second.
                        // For example, after 15 ticks the text reads "00:15" and the progress is
                        // (int)(15 / 60f * 100) = 25.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                time++;
                                // Caps a recording at 60 seconds. The 60th tick stops the recorder
                                // instead of updating the display, so "01:00" is never shown here.
                                if (time >= 60){
                                    RecordManager.getInstance().stop();
                                } else {
                                    // While the swipe-up cancel is active, the cancel prompt stays
                                    // on screen; only the progress bar keeps advancing.
                                    if (mAudioCancel) {
                                    } else{
                                        mRecordSoundText.setText(String.format("%02d", time / 60) + ":" + String.format("%02d", time % 60));
                                    }
                                    mAudioProgres.setProgress((int)(time / 60f * 100));
                                    mHandler.postDelayed(this, 1000);

                                }
                            }
                        }, 1000);
                        break;
                    case FINISH:
                        // FINISH clears the waveform drawn from the FFT data.
                        mAudioView.reset();
                        break;
                    case STOP:
                        // STOP resets the counter and the display. Removing every pending callback
                        // also kills the self-reposting ticker; without this it would keep
                        // counting into the next recording.
                        time = 0;
                        mAudioProgres.setProgress(0);
                        mRecordSoundText.setText(String.format("%02d", time / 60) + ":" + String.format("%02d", time % 60));
                        mHandler.removeCallbacksAndMessages(null);

                        break;
                    default:
                        break;
                }
            }
            @Override
            public void onError(String error) {
            }
        });
        //录音回调
        RecordManager.getInstance().setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File file) {
                Log.e(TAG, file.getPath());
                // Runs once per finished recording. Nothing is sent, and no toast appears, if no
                // handler is set or the user swiped up to cancel.
                if (mMessageHandler!=null && !mAudioCancel){
                    int duration = 0;
                    if (!TextUtils.isEmpty(file.getPath())) {
                        // The duration is read by preparing the file in a throwaway MediaPlayer,
                        // which is always released. If preparing fails, the duration stays 0.
                        MediaPlayer mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(file.getPath());
                            mediaPlayer.prepare();
                            duration = mediaPlayer.getDuration();
                        } catch (IOException e) {
                            Log.e(TAG, "getDuration failed", e);
                        } finally {
                            mediaPlayer.release();
                        }

                        // Only recordings of at least 1000 ms are sent. A 900 ms clip, an
                        // unreadable file or an empty path falls through to the "too short" toast.
                        if (duration >= 1000){
                            V2TIMMessage imMessage = mV2TIMMessageManager.createSoundMessage(file.getPath(), duration);
                            mMessageHandler.sendMessage(imMessage);
                            return;
                        }
                    }
                    XToastUtils.toast("发送失败：语音时间太短");
                }
            }
        });
        // 数据监听
        RecordManager.getInstance().setRecordFftDataListener(new RecordFftDataListener() {
            @Override
            public void onFftData(byte[] data) {
                // Each FFT frame from the recorder is drawn directly as the live waveform.
                mAudioView.setWaveData(data);
            }
        });
        //区域 录音初始化  end


        mV2TIMMessageManager = V2TIMManager.getMessageManager();
        // The layout must be inflated into this view before any findViewById below can find its
        // children.
        inflate(getContext(), R.layout.view_chat_input, this);
        mMessageInput = findViewById(R.id.chat_message_input);
        // Focusing the text field closes the voice panel so that it does not sit beside the
        // keyboard.
        mMessageInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    hideSound();
                }
            }
        });

        mSendTextButton = findViewById(R.id.send_btn);

        mSendAudio = findViewById(R.id.sendAudio);
        mSendImage = findViewById(R.id.sendImage);
        mSendSincerely = findViewById(R.id.sendSincerely);
        mSendFace = findViewById(R.id.sendFace);



        mFaceBox = findViewById(R.id.FaceBox);
        mFaceDel = findViewById(R.id.FaceDel);

        mFaceRecyclerView = findViewById(R.id.FaceRecyclerView);
        // Lays out the face strings in a grid of 7 columns.
        WidgetUtils.initGridRecyclerView(mFaceRecyclerView, 7, 0);
        mFaceAdapter = new FaceAdapter(ResUtils.getStringArray(R.array.face));
        mFaceRecyclerView.setAdapter(mFaceAdapter);
        mFaceAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View itemView, String item, int position) {
                // Inserts the chosen face string at the cursor, so text after the cursor moves
                // right.
                int index = mMessageInput.getSelectionStart();
                Editable editable = mMessageInput.getText();
                editable.insert(index, item);
            }
        });


        mSoundBox = findViewById(R.id.SoundBox);

        mRecordSoundText = findViewById(R.id.record_sound_text);
        mRecordSoundBtn = findViewById(R.id.record_sound_btn);
        mAudioView = findViewById(R.id.audio_view);
        mAudioView.setStyle(AudioView.ShowStyle.getStyle("STYLE_HOLLOW_LUMP"), AudioView.ShowStyle.getStyle("STYLE_HOLLOW_LUMP"));
        mAudioProgres = findViewById(R.id.audio_progres);



        mSendAudio.setOnClickListener(this);
        mSendImage.setOnClickListener(this);
        mSendSincerely.setOnClickListener(this);
        mSendFace.setOnClickListener(this);

        mSendTextButton.setOnClickListener(this);

        mMessageInput.addTextChangedListener(this);

        mFaceDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Simulates a full delete key press on the field, so it removes what the field's
                // own key handling would remove before the cursor.
                KeyEvent keyDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent keyUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                mMessageInput.onKeyDown(KeyEvent.KEYCODE_DEL,keyDown);
                mMessageInput.onKeyUp(KeyEvent.KEYCODE_DEL,keyUp);
            }
        });

        //区域 录音  start
        mAudioLevelMeter = new AudioLevelMeter();
        mRecordSoundBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each press clears any earlier cancel state. Recording starts only from
                        // IDLE, so a press during an active recording does not restart it.
                        mAudioCancel = false;
                        mStartRecordY = event.getY();
                        if (RecordManager.getInstance().getState() == RecordHelper.RecordState.IDLE) {
                            RecordManager.getInstance().start();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (RecordManager.getInstance().getState() == RecordHelper.RecordState.RECORDING) {
                            // Moving up lowers Y. For example, starting at 400 and moving to 240
                            // gives -160, which is below -150 and so cancels. Moving back down
                            // restores the time display.
                            if (event.getY() - mStartRecordY < -150){
                                mAudioCancel = true;
                                mRecordSoundText.setText("松开手指，取消发送");
                            } else {
                                mAudioCancel = false;
                                mRecordSoundText.setText(String.format("%02d", time / 60) + ":" + String.format("%02d", time % 60));
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Both lifting the finger and a cancelled gesture stop an active
                        // recording. The result listener then decides, based on mAudioCancel,
                        // whether to send.
                        if (RecordManager.getInstance().getState() == RecordHelper.RecordState.RECORDING) {
                            RecordManager.getInstance().stop();
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the button still runs its own
                // touch handling and shows its pressed state.
                return false;
            }
        });

        //区域 录音  end
    }

    public void hideFace() {
        mFaceBox.setVisibility(GONE);
    }

    public void showFace() {
        KeyboardUtils.hideSoftInput(this);
        mFaceBox.setVisibility(VISIBLE);
        // Scrolls the message list to its last item so it stays visible above the panel. This
        // throws if setRecyclerView was not called or the list has no adapter.
        mRecyclerView.scrollToPosition(Objects.requireNonNull(mRecyclerView.getAdapter()).getItemCount() - 1);
    }

    public void hideSound(){
        mSoundBox.setVisibility(GONE);
    }

    public void showSound(){
        KeyboardUtils.hideSoftInput(this);
        mSoundBox.setVisibility(VISIBLE);
        mRecyclerView.scrollToPosition(Objects.requireNonNull(mRecyclerView.getAdapter()).getItemCount() - 1);
    }

    @Override
    public void onClick(View view) {
        // The cases are matched by view id, so this listener can be attached only to the views
        // wired in initViews.
        switch (view.getId()) {
            case R.id.sendAudio:
                hideFace();
                // The voice button toggles the panel. Opening it asks for the record permission each
                // time and shows the panel only if it is granted. (Recordings go to the app's own
                // files; storage write is never granted on API 33+.)
                if (mSoundBox.getVisibility() == View.VISIBLE)
                    hideSound();
                else {

                    // start 获取录音权限
                    RxPermissions rxPermissions = new RxPermissions((Activity) getContext());
                    // Requires the view to be hosted directly by an Activity context, because of
                    // the cast. The panel opens only when onNext reports that RECORD_AUDIO is
                    // granted.
                    rxPermissions.request(Manifest.permission.RECORD_AUDIO)
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }
                                @Override
                                public void onNext(Boolean aBoolean) {
                                    if (aBoolean)
                                        showSound();
                                    else XToastUtils.toast("请授权录音相关权限");
                                }
                                @Override
                                public void onError(Throwable e) {
                                }
                                @Override
                                public void onComplete() {
                                }
                            });
                    // end
                }
                break;
            case R.id.sendImage:
                hideFace();
                hideSound();
                // Closes both panels, then opens the image picker with
                // PictureConfig.CHOOSE_REQUEST as the request code.
                PictureSelectionModel model = Utils.getPictureSelector((Activity) getContext());
                Utils.toPictureSelector(getContext(), model, PictureConfig.CHOOSE_REQUEST);
                break;

            case R.id.sendSincerely:
                hideFace();
                hideSound();
                // Unlike the send button, this calls the handler without a null check, so
                // setMessageHandler must already have been called.
                mMessageHandler.sendSincerely();
                break;
            case R.id.sendFace:
                hideSound();
                if (mFaceBox.getVisibility() == View.VISIBLE) {
                    hideFace();
                } else {
                    showFace();
                }
                break;
            case R.id.send_btn:
                if (mMessageHandler != null) {
                    // Sends the text exactly as typed, including surrounding spaces.
                    // afterTextChanged keeps the button disabled while the trimmed text is empty.
                    V2TIMMessage imMessage = mV2TIMMessageManager.createTextMessage(mMessageInput.getText().toString());
                    mMessageHandler.sendMessage(imMessage);
                    // Clearing the field fires afterTextChanged, which disables the send button
                    // again.
                    mMessageInput.setText("");
                }
                break;
            default:
                break;
        }
    }

    public void setMessageHandler(MessageHandler handler) {
        mMessageHandler = handler;
    }

    public void setRecyclerView(SwipeRecyclerView recyclerView){
        mRecyclerView = recyclerView;
    }

    public void setChatInfo(ChatInfo chatInfo){
        mChatInfo = chatInfo;
    }

    /**
     * RecordManager is a singleton that holds these listeners, and they reference this view.
     * Clearing them stops later recorder callbacks from reaching a view that has left the chat.
     */
    public void exitChat(){
        RecordManager.getInstance().setRecordStateListener(null);
        RecordManager.getInstance().setRecordResultListener(null);
        RecordManager.getInstance().setRecordFftDataListener(null);
    }

    /**
     * The host implements these callbacks to deliver what the input bar produces.
     */
    public interface MessageHandler {
        void sendMessage(V2TIMMessage message);
        void sendContact();
        void sendSincerely();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is enabled only when the text contains something besides whitespace. For
        // example, "  " keeps it disabled, while " a " enables it.
        if (TextUtils.isEmpty(s.toString().trim())){
            mSendTextButton.setEnabled(false);
        } else {
            mSendTextButton.setEnabled(true);
        }
    }
}
