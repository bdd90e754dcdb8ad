/*
 * Checks the conversation list on the messages tab. It covers paging 100 at a time, ordering with
 * the newest first, unread counts, the ring on a new message and muting from chat settings,
 * pinning and unmatching by long press, opening a chat, and rows whose data cannot be read.
 * Messages are injected through the IM API without a token, and openMessages starts the app with
 * the token set in TokenUtils. The IM service stamps messages in whole seconds, so the tests wait
 * across second boundaries wherever order matters. The main and list fields are replaced on each
 * openMessages call, and the helpers read them.
 */
package com.peldatra.lianaishu.jobs;

import android.app.Dialog;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.peldatra.lianaishu.Adapter.ConversationAdapter;
import com.peldatra.lianaishu.AppTest;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.activity.ChatActivity;
import com.peldatra.lianaishu.activity.ChatSetActivity;
import com.peldatra.lianaishu.activity.MainActivity;
import com.peldatra.lianaishu.activity.SplashActivity;
import com.peldatra.lianaishu.entity.ChatInfo;
import com.peldatra.lianaishu.utils.SettingSPUtils;
import com.peldatra.lianaishu.utils.TokenUtils;
import com.tencent.imsdk.v2.V2TIMConversation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ConversationsTest extends AppTest {
    private MainActivity main;
    private RecyclerView list;

    /** Starts the app with the kept token and opens the messages tab. */
    private void openMessages() {
        SettingSPUtils.getInstance().setIsFirstOpen(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Must come after TokenUtils.setToken, since the splash screen uses the kept token.
        main = follow(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.tabBar)).getChildAt(3).performClick();
        settle();
        list = main.findViewById(R.id.recyclerView);
    }

    private V2TIMConversation conv(int i) {
        // Reads the conversation behind the adapter item, not the laid-out view, so rows that are
        // off screen work too.
        return ((ConversationAdapter) list.getAdapter()).getItem(i).getConversation();
    }

    private String row(int i) {
        View row = list.getLayoutManager().findViewByPosition(i);
        TextView unread = row.findViewById(R.id.unread);
        // Builds "name|last message|unread or -|has a date", for example "小丽|在吗？|2|true" for a
        // peer with two unread messages.
        return ((TextView) row.findViewById(R.id.name)).getText() + "|" + ((TextView) row.findViewById(R.id.lastMsg)).getText()
                + "|" + (unread.getVisibility() == View.VISIBLE ? unread.getText() : "-")
                + "|" + (((TextView) row.findViewById(R.id.date)).getText().length() > 0);
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private void longPress(int i, String item) {
        // Long-pressing a row opens a dialog sheet, whose item is found by text; the wait ends
        // once the sheet closes.
        list.getLayoutManager().findViewByPosition(i).performLongClick();
        settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        findText(sheet.getWindow().getDecorView(), item).performClick();
        waitUntil(() -> !sheet.isShowing());
        settle();
    }

    private CheckBox openMuteSwitch() {
        // The chat settings open from the fragment tagged tab3, and the first CheckBox on that
        // screen is the mute switch.
        main.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.rightLayout).performClick();
        return find(follow(ChatSetActivity.class).getWindow().getDecorView());
    }

    private static CheckBox find(View v) {
        if (v instanceof CheckBox) return (CheckBox) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            CheckBox found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Waits until the clock has passed the second of a sent message: the IM service stamps messages in whole seconds. */
    private static void waitForTheSecondAfter(JSONObject sent) throws InterruptedException {
        long second = sent.getJSONObject("data").getLongValue("timestamp");
        while (System.currentTimeMillis() / 1000 <= second) Thread.sleep(10);
    }

    @Test
    public void listPagesMovesNewMessagesUpRingsUnlessMutedPinsUnmatchesAndOpensTheChat() throws InterruptedException {
        // The device's notification sound can be played, at a volume above zero.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        ShadowMediaPlayer[] ringtone = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            if (ringtone[0] == null) ringtone[0] = shadow;
        });
        // A ring volume of 5, above zero.
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 5, 0);

        String a = call(signUp("13800000011", "小美", 2), "UserData/getSelfUserDataInfo").getJSONObject("data").getString("im_account");
        String b = call(signUp("13800000012", "小丽", 2), "UserData/getSelfUserDataInfo").getJSONObject("data").getString("im_account");
        TokenUtils.setToken(signUp("13800000010", "阿强", 1));
        String me = "u4";
        // 101 other senders plus a and b make 103 conversations, more than one page of 100.
        for (int i = 0; i < 101; i++) call(null, "Im/send", "from", "x" + i, "to", me, "elem_type", 1, "text", "hi" + i);
        settle();
        call(null, "Im/send", "from", a, "to", me, "elem_type", 1, "text", "你好");
        call(null, "Im/send", "from", b, "to", me, "elem_type", 1, "text", "在吗");
        JSONObject lastOfB = call(null, "Im/send", "from", b, "to", me, "elem_type", 1, "text", "在吗？");
        openMessages();

        // The first page of 100, newest first with face, name, last message, unread and date; the rest at the end.
        waitUntil(() -> list.getAdapter().getItemCount() == 100);
        settle();
        // b sent twice, so its row shows 2 unread and its newest text; a sent once.
        assertEquals("小丽|在吗？|2|true", row(0));
        assertEquals("小美|你好|1|true", row(1));
        list.smoothScrollToPosition(99);
        // Scrolling to the end loads the remaining 3 rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 103);
        list.scrollToPosition(0);
        settle();

        // Muted in the chat settings: a new message moves its row up without a sound.
        CheckBox mute = openMuteSwitch();
        assertFalse(mute.isChecked());
        mute.performClick();
        waitForTheSecondAfter(lastOfB);
        JSONObject lastOfA = call(null, "Im/send", "from", a, "to", me, "elem_type", 1, "text", "人呢");
        waitUntil(() -> conv(0).getUserID().equals(a));
        settle();
        assertEquals("小美|人呢|2|true", row(0));
        // While muted, the ring reaches PREPARED but is never started.
        assertEquals(ShadowMediaPlayer.State.PREPARED, ringtone[0].getState());
        // The switch holds; switched off, the next message rings.
        mute = openMuteSwitch();
        assertTrue(mute.isChecked());
        mute.performClick();
        waitForTheSecondAfter(lastOfA);
        call(null, "Im/send", "from", b, "to", me, "elem_type", 1, "text", "我在");
        waitUntil(() -> conv(0).getUserID().equals(b));
        // Unmuted, the message from b starts the ring.
        assertEquals(ShadowMediaPlayer.State.STARTED, ringtone[0].getState());

        // A long press pins, and the next one offers to unpin; unmatching removes the row.
        longPress(1, "对话置顶");
        waitUntil(() -> conv(1).isPinned());
        assertTrue(call(null, "Im/conversation", "user_id", me, "peer", a).getJSONObject("data").getBooleanValue("pinned"));
        list.getLayoutManager().findViewByPosition(1).performLongClick();
        settle();
        assertTrue(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消置顶") != null);
        ShadowDialog.getLatestDialog().dismiss();
        // Unmatching b removes its row, leaving 102 with a on top.
        longPress(0, "解除配对");
        waitUntil(() -> list.getAdapter().getItemCount() == 102);
        settle();
        assertEquals(a, conv(0).getUserID());

        // A tap opens the chat with that user.
        list.getLayoutManager().findViewByPosition(0).performClick();
        ChatActivity chat = follow(ChatActivity.class);
        assertEquals(a, ((ChatInfo) chat.getIntent().getSerializableExtra("chat_info")).getUser_data_info().getIm_account());
    }

    @Test
    public void conversationsFromTheSameSecondSortWhenOneMovesUp() throws InterruptedException {
        TokenUtils.setToken(signUp("13800002501", "阿强", 1));
        while (System.currentTimeMillis() % 1000 > 100) Thread.sleep(10);
        for (int i = 0; i < 32; i++) call(null, "Im/send", "from", "x" + i, "to", "u2", "elem_type", 1, "text", "hi");
        openMessages();
        waitUntil(() -> list.getAdapter().getItemCount() == 32);
        // The wait puts the next message in a later second, so it must move to the top past rows
        // that share a stamp.
        Thread.sleep(1000);
        // Picks a row from the middle of the 32.
        String moved = conv(16).getUserID();
        call(null, "Im/send", "from", moved, "to", "u2", "elem_type", 1, "text", "在吗");
        waitUntil(() -> conv(0).getUserID().equals(moved));
    }

    @Test
    public void emptyListShowsThePlaceholderUntilAMessageComesEvenWithoutANotificationSound() {
        TokenUtils.setToken(signUp("13800000010", "阿强", 1));
        openMessages();
        // With no conversations the placeholder text shows and the list is hidden.
        waitUntil(() -> findText(main.getWindow().getDecorView(), "暂无消息") != null);
        assertFalse(list.isShown());
        // No playable notification sound here: getRingtone gives null.
        call(null, "Im/send", "from", "service", "to", "u2", "elem_type", 1, "text", "欢迎来到恋爱书");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        settle();
        assertTrue(list.isShown());
        // Messages from the account named service show under the name 在线客服.
        assertEquals("在线客服|欢迎来到恋爱书|1|true", row(0));
    }

    @Test
    public void rowsWithUnreadableCloudDataOrColourStillShow() {
        signUp("13800002402", "小美", 2);
        TokenUtils.setToken(signUp("13800002401", "阿强", 1));
        // A colour value that cannot be parsed as a colour, and below it cloud data that is not
        // valid JSON; both rows must still show.
        call(null, "Im/send", "from", "u2", "to", "u3", "elem_type", 1, "text", "你好", "cloud_custom_data", "{\"last_msg_text_color\":\"淡红\"}");
        call(null, "Im/send", "from", "x1", "to", "u3", "elem_type", 1, "text", "在吗", "cloud_custom_data", "{坏");
        openMessages();
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        settle();
        // The second message is newer, so its row comes first; only its text and unread count are
        // checked.
        assertTrue(row(0).contains("|在吗|1|") && row(1).equals("小美|你好|1|true"));
    }
}
