/*
 * Looks up seven views of a ChatActivity by id, stores them in its fields, and sets those fields
 * back to null on unbind. The one-argument constructor searches the window's decor view; the
 * two-argument one searches any root it is given. Only one unbind per instance is allowed.
 */
package com.peldatra.lianaishu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.view.ChatInputView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Butter Knife binder for ChatActivity. It fills the seven view fields; the screen has no bound
 * clicks.
 */
public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; unbind uses its null value to detect a
   * second call.
   */
  private ChatActivity target;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Delegates with the whole window, so setContentView must already have run, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    target.mChatInput = Utils.findRequiredViewAsType(source, R.id.chat_input, "field 'mChatInput'", ChatInputView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", SwipeRecyclerView.class);
    target.mSayHellorecyclerView = Utils.findRequiredViewAsType(source, R.id.sayHellorecyclerView, "field 'mSayHellorecyclerView'", RecyclerView.class);
    target.mBg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'mBg'", ImageView.class);
    // Bound as a plain View with no type check, unlike the other six fields.
    target.mrecordingBox = Utils.findRequiredView(source, R.id.recordingBox, "field 'mrecordingBox'");
    target.mRecordingIcon = Utils.findRequiredViewAsType(source, R.id.recordingIcon, "field 'mRecordingIcon'", ImageView.class);
    target.mRecordingTips = Utils.findRequiredViewAsType(source, R.id.recordingTips, "field 'mRecordingTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind throws instead of clearing the
    // fields again.
    this.target = null;

    target.mChatInput = null;
    target.mRecyclerView = null;
    target.mSayHellorecyclerView = null;
    target.mBg = null;
    target.mrecordingBox = null;
    target.mRecordingIcon = null;
    target.mRecordingTips = null;
  }
}
