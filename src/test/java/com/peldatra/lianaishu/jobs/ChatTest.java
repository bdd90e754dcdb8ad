/*
 * Runs a whole chat session against the IM API through Robolectric. The first test signs in, opens
 * the only conversation from the messages tab, and pages in the older history. It then sends a
 * quick reply, text, a face, two pictures, a voice message and a sincere question, answers a
 * question from the peer, and checks read state and the peer's copy. It ends by walking the
 * top-right menu through to unmatching. The chat and list fields are set by each test before the
 * helpers that read them are used. Message counts are cumulative, so each sent(n) depends on every
 * step before it.
 */
package com.peldatra.lianaishu.jobs;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.peldatra.lianaishu.Adapter.MessageAdapter;
import com.peldatra.lianaishu.AppTest;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.activity.ChatActivity;
import com.peldatra.lianaishu.activity.MainActivity;
import com.peldatra.lianaishu.activity.ReportActivity;
import com.peldatra.lianaishu.activity.SplashActivity;
import com.peldatra.lianaishu.activity.UserDataInfoActivity;
import com.peldatra.lianaishu.entity.Basic.UserData;
import com.peldatra.lianaishu.entity.ChatInfo;
import com.peldatra.lianaishu.utils.SettingSPUtils;
import com.peldatra.lianaishu.utils.TokenUtils;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.component.AudioPlayer;
import com.xuexiang.xui.widget.imageview.preview.PreviewActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h760dp")
public class ChatTest extends AppTest {
    private ChatActivity chat;
    private SwipeRecyclerView list;

    private List<V2TIMMessage> messages() {
        // The SwipeRecyclerView wraps the real adapter; getOriginAdapter gets back the
        // MessageAdapter, whose data list is what the chat shows.
        return ((MessageAdapter) list.getOriginAdapter()).getData();
    }

    private V2TIMMessage lastMessage() {
        return messages().get(messages().size() - 1);
    }

    private void sent(int count) {
        // Waits both for the count and for the server to report the newest message as sent, so a
        // message still being sent does not count.
        waitUntil(() -> messages().size() == count && lastMessage().getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC);
    }

    private View lastRow() {
        // A RecyclerView lays out only the rows on screen, so the row is scrolled in and settled
        // before findViewByPosition can return it.
        list.scrollToPosition(messages().size() - 1);
        settle();
        return list.getLayoutManager().findViewByPosition(messages().size() - 1);
    }

    private static void touch(View v, int action, float y) {
        // One event at x = 10; recycling returns it to MotionEvent's pool once it has been
        // dispatched.
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, 10, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static View findText(View v, String text) {
        // Depth-first: it returns the first TextView whose text matches exactly, searching
        // children in order, and null if there is none.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private JSONObject conversation() {
        // Called without a token: it reads user u3's conversation with u2.
        return call(null, "Im/conversation", "user_id", "u3", "peer", "u2").getJSONObject("data");
    }

    @Test
    public void chatWithAMatchSendsEveryKindOfMessageReceivesAndUsesTheMenu() throws Exception {
        // The recorder stand-in writes 32 kbit/s MP3: 4 bytes a millisecond.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            // Reads the private dataSource field by reflection; at 4 bytes a millisecond, a
            // 12000-byte file reports 3000 ms, and anything that is not a file also reports 3000.
            File f = new File((String) ReflectionHelpers.getField(ds, "dataSource"));
            return new ShadowMediaPlayer.MediaInfo(f.isFile() ? (int) (f.length() / 4) : 3000, 0);
        });
        signUp("13800000021", "小美", 2);
        TokenUtils.setToken(signUp("13800000020", "阿强", 1));
        // 25 texts, m1 to m25 in order, so m25 is the newest.
        for (int i = 1; i <= 25; i++) call(null, "Im/send", "from", "u2", "to", "u3", "elem_type", 1, "text", "m" + i);
        // With first-open off, the splash screen goes to the main screen instead of the consent
        // screen.
        SettingSPUtils.getInstance().setIsFirstOpen(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = follow(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.tabBar)).getChildAt(3).performClick();
        RecyclerView conversations = main.findViewById(R.id.recyclerView);
        waitUntil(() -> conversations.getAdapter().getItemCount() == 1);
        settle();
        conversations.getLayoutManager().findViewByPosition(0).performClick();
        chat = follow(ChatActivity.class);
        list = chat.findViewById(R.id.recyclerView);

        // The newest 20, unread cleared, the peer's blurred photo behind; older ones at the top.
        waitUntil(() -> messages().size() == 20 && ((ImageView) chat.findViewById(R.id.bg)).getDrawable() != null);
        assertEquals("m25", lastMessage().getTextElem().getText());
        assertEquals(0, conversation().getIntValue("unread_count"));
        // Reaching the top loads the older page: the 5 left beyond the first 20.
        list.smoothScrollToPosition(0);
        waitUntil(() -> messages().size() == 25);
        assertEquals("m1", messages().get(0).getTextElem().getText());

        // A quick reply from the server, then text: the send button is off while the text is blank.
        RecyclerView quick = chat.findViewById(R.id.sayHellorecyclerView);
        assertEquals(View.VISIBLE, quick.getVisibility());
        quick.getLayoutManager().findViewByPosition(0).performClick();
        waitUntil(() -> quick.getVisibility() == View.GONE);
        EditText input = chat.findViewById(R.id.chat_message_input);
        View send = chat.findViewById(R.id.send_btn);
        input.setText("   ");
        assertFalse(send.isEnabled());
        input.setText("今晚有空吗");
        send.performClick();
        // 25 history messages, plus the quick reply and the typed text, make 27.
        sent(27);
        assertEquals("", input.getText().toString());

        // Faces, and the delete key takes the last one off.
        click(chat, R.id.sendFace);
        RecyclerView faces = chat.findViewById(R.id.FaceRecyclerView);
        faces.getLayoutManager().findViewByPosition(0).performClick();
        faces.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals("😀😁", input.getText().toString());
        // The delete key removes the whole last face, not half of its two-char UTF-16 pair, so the
        // one face left is sent.
        click(chat, R.id.FaceDel);
        send.performClick();
        sent(28);
        assertEquals("😀", lastMessage().getTextElem().getText());

        // Two pictures from the device; a tap previews one.
        File pictures = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        for (int i = 0; i < 2; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(pictures, "p" + i + ".png"))) {
                // The widths are 400 and 600 and the height is 300; the check below adds the two
                // widths to get 1000, so the order the pictures arrive in does not matter.
                Bitmap.createBitmap(400 + 200 * i, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        click(chat, R.id.sendImage);
        // Only peeks, so the picker can still be followed, and keeps the request intent so the
        // picker's result can be handed back by hand.
        Intent pick = shadowOf(app).peekNextStartedActivity();
        PictureSelectorActivity picker = follow(PictureSelectorActivity.class);
        // The picture grid is the second child of the content view's first child.
        RecyclerView grid = (RecyclerView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        for (int i = 0; i < 2; i++) {
            grid.getLayoutManager().findViewByPosition(i).performClick();
            settle();
        }
        // The done button's label counts the chosen pictures out of a limit of 9.
        findText(picker.getWindow().getDecorView(), "完成(2/9)").performClick();
        shadowOf(chat).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Two pictures bring the count from 28 to 30.
        sent(30);
        assertEquals(1000, messages().get(28).getImageElem().getImageList().get(0).getWidth()
                + lastMessage().getImageElem().getImageList().get(0).getWidth());
        lastRow().findViewById(R.id.image).performClick();
        assertEquals(PreviewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Voice: the microphone permission is asked for and granted (storage write can't be granted on API 33+).
        click(chat, R.id.sendAudio);
        // Answers the permission request by hand: every permission asked for gets its current
        // grant state, and only RECORD_AUDIO has been granted.
        ShadowActivity.PermissionsRequest request = shadowOf(chat).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) results[i] = chat.checkSelfPermission(request.requestedPermissions[i]);
        chat.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.SoundBox).getVisibility());
        View record = chat.findViewById(R.id.record_sound_btn);
        touch(record, MotionEvent.ACTION_DOWN, 10);
        // Holding the button through three settles records long enough; the duration checked below
        // matches the media info provider above.
        for (int i = 0; i < 3; i++) settle();
        touch(record, MotionEvent.ACTION_UP, 10);
        sent(31);
        assertEquals(3000, lastMessage().getSoundElem().getDuration());
        touch(record, MotionEvent.ACTION_DOWN, 10);
        // Releasing at once gives a recording too short to send, which shows a toast and adds no
        // message.
        touch(record, MotionEvent.ACTION_UP, 10);
        settle();
        assertEquals("发送失败：语音时间太短", lastToast());
        touch(record, MotionEvent.ACTION_DOWN, 10);
        for (int i = 0; i < 2; i++) settle();
        // Moving 200 px up before release cancels the recording, so the count stays at 31.
        touch(record, MotionEvent.ACTION_MOVE, -200);
        touch(record, MotionEvent.ACTION_UP, -200);
        settle();
        assertEquals(31, messages().size());
        lastRow().findViewById(R.id.soundContent).performClick();
        assertTrue(AudioPlayer.getInstance().isPlaying());
        AudioPlayer.getInstance().stopPlay();

        // The sincere question goes out; one from the peer is answered.
        click(chat, R.id.sendSincerely);
        sent(32);
        assertTrue(new String(lastMessage().getCustomElem().getData()).contains("\"elemType\":15"));
        // The peer's question as custom data with the same elemType 15; option 1 in its list is
        // the second answer.
        call(null, "Im/send", "from", "u2", "to", "u3", "elem_type", 2,
                "data", "{\"elemType\":15,\"sincerelyElem\":{\"text\":\"周末你一般怎么过？\",\"optionList\":[\"宅在家里\",\"出门运动\"]}}");
        waitUntil(() -> messages().size() == 33);
        RecyclerView options = lastRow().findViewById(R.id.recyclerView);
        options.getLayoutManager().findViewByPosition(1).performClick();
        sent(34);
        assertEquals("出门运动", lastMessage().getTextElem().getText());
        assertEquals("真心话：周末你一般怎么过？", ((TextView) lastRow().findViewById(R.id.tips)).getText().toString());

        // The peer's message arrives while the chat is open and stays read; the peer has ours.
        call(null, "Im/send", "from", "u2", "to", "u3", "elem_type", 1, "text", "我也在");
        waitUntil(() -> messages().size() == 35);
        // The chat is open, so the new message is marked read on the server and the unread count
        // returns to 0.
        waitUntil(() -> conversation().getIntValue("unread_count") == 0);
        // The peer's side of the history must hold the typed text, an elem_type 4 message and the
        // chosen answer.
        String peerSide = call(null, "Im/history", "user_id", "u2", "peer", "u3", "count", 50, "before_seq", 0).getString("data");
        assertTrue(peerSide.contains("今晚有空吗") && peerSide.contains("\"elem_type\":4") && peerSide.contains("出门运动"));

        // The title opens the profile; the menu pins, clears, blacklists and back, reports, unmatches.
        while (shadowOf(app).getNextStartedActivity() != null) ; // the permission request's
        // The title opens the profile, which must be the next activity started.
        chat.findViewById(R.id.centerLayout).performClick();
        assertEquals(UserDataInfoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Each pass reopens the sheet, because choosing an item closes it; clearing the history
        // also needs the positive button of its confirmation dialog.
        for (String item : new String[]{"对话置顶", "清空聊天记录", "拉黑", "移除黑名单", "举报", "解除匹配"}) {
            chat.findViewById(R.id.rightLayout).performClick();
            settle();
            Dialog sheet = ShadowDialog.getLatestDialog();
            findText(sheet.getWindow().getDecorView(), item).performClick();
            settle();
            if (item.equals("清空聊天记录")) {
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            // Unmatching finishes the chat rather than only closing the sheet, so either outcome
            // ends the wait.
            waitUntil(() -> !sheet.isShowing() || chat.isFinishing());
            if (item.equals("对话置顶")) assertTrue(conversation().getBooleanValue("pinned"));
            if (item.equals("清空聊天记录")) assertEquals(0, messages().size());
            if (item.equals("拉黑")) assertEquals("已拉黑", lastToast());
            if (item.equals("移除黑名单")) assertEquals("已移出黑名单", lastToast());
        }
        // 举报 started the report screen, and that was the last start before the chat finished.
        assertEquals(ReportActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(chat.isFinishing());
        // After unmatching, the conversation has no last message left.
        assertNull(conversation().get("last_message"));
    }

    @Test
    public void aMessageWithUnreadableCloudDataStillShows() {
        signUp("13800002402", "小美", 2);
        TokenUtils.setToken(signUp("13800002401", "阿强", 1));
        // Cloud custom data that is not valid JSON; the message must still show its text.
        call(null, "Im/send", "from", "u2", "to", "u3", "elem_type", 1, "text", "你好", "cloud_custom_data", "{坏");
        SettingSPUtils.getInstance().setIsFirstOpen(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        follow(MainActivity.class);
        // Opens the chat straight from an intent whose ChatInfo carries only the peer's IM
        // account.
        ChatInfo info = new ChatInfo();
        info.setUser_data_info(new UserData());
        info.getUser_data_info().setIm_account("u2");
        chat = Robolectric.buildActivity(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra("chat_info", info)).setup().get();
        list = chat.findViewById(R.id.recyclerView);
        waitUntil(() -> messages().size() == 1);
        assertEquals("你好", ((TextView) lastRow().findViewById(R.id.text)).getText().toString());
    }
}
