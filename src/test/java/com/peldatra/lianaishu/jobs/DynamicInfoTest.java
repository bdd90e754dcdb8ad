/*
 * Drives the dynamic detail screen through its UI against the test server. openFromSquare has a
 * poster publish one dynamic with one image, opens the square tab and taps its only feed row, so
 * each test starts on a DynamicInfoActivity and the dynamic's id is kept in dynamicId. The tests
 * then send comments and replies through the input box, tap rows, the praise box and the
 * more-sheet, and check the toasts, hints and list counts that follow. swipeUp and row are gesture
 * and lookup helpers; row settles first so the holder for a position is bound before it is read.
 */
package com.peldatra.lianaishu.jobs;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.peldatra.lianaishu.AppTest;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.activity.DynamicInfoActivity;
import com.peldatra.lianaishu.activity.MainActivity;
import com.peldatra.lianaishu.activity.ReportActivity;
import com.peldatra.lianaishu.activity.UserDataInfoActivity;
import com.peldatra.lianaishu.entity.Basic.UserData;
import com.peldatra.lianaishu.utils.TokenUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class DynamicInfoTest extends AppTest {

    /** A finger moving up from the lower part of where the view shows. */
    static void swipeUp(View v) {
        // The finger starts 10 pixels above the visible bottom edge so the ACTION_DOWN lands
        // inside the view; e.g. with a bottom of 800 the drag runs from y 790 to y 490.
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        // Events go to the root so the normal dispatch chain routes them, letting parents that
        // intercept drags see the gesture.
        View root = v.getRootView();
        float x = r.centerX(), y = r.bottom - 10;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Thirty move events, 10 pixels and 10 ms apart, carry the finger 300 pixels up, ending at
        // the same place and time as the ACTION_UP.
        for (int d = 10; d <= 300; d += 10) root.dispatchTouchEvent(MotionEvent.obtain(t, t + d, MotionEvent.ACTION_MOVE, x, y - d, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y - 300, 0));
    }

    /**
     * Id of the dynamic published by the last openFromSquare call; tests post comments to it
     * through the API.
     */
    private int dynamicId;

    /** Signs in, lets the poster (null: the user) post, and opens that dynamic from the square. */
    private DynamicInfoActivity openFromSquare(String poster) {
        MainActivity main = startSignedIn("13800000010", "阿杰", 1);
        JSONArray images = new JSONArray();
        images.add("http://127.0.0.1:" + server.getPort() + "/static/avatar/1.png");
        // A null poster publishes with the signed-in user's own token, making the dynamic the
        // user's own; any other value is used as that user's token.
        dynamicId = call(poster == null ? TokenUtils.getToken() : poster, "Dynamic/publish", "text", "一条动态", "images", images)
                .getJSONObject("data").getIntValue("dynamic_id");
        ((ViewGroup) main.findViewById(R.id.tabBar)).getChildAt(1).performClick();
        RecyclerView feed = main.findViewById(R.id.recyclerView);
        // The square is expected to hold exactly this one dynamic, so adapter position 0 is it.
        waitUntil(() -> feed.getAdapter().getItemCount() == 1);
        settle();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // The loop above drains the activities started so far, so the one this tap starts is the
        // next to be followed.
        feed.findViewHolderForAdapterPosition(0).itemView.performClick();
        return follow(DynamicInfoActivity.class);
    }

    /**
     * Opens the more-sheet, taps its first item and returns that item's text; the item is the
     * first child of the first child of the dialog's content view, so this depends on the sheet's
     * layout order.
     */
    private String sheetItem(DynamicInfoActivity info) {
        info.findViewById(R.id.more).performClick();
        settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView item = (TextView) ((ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        item.performClick();
        settle();
        return item.getText().toString();
    }

    /**
     * Settling comes first because findViewHolderForAdapterPosition gives null for a position not
     * yet laid out, which would then throw here.
     */
    private View row(RecyclerView list, int position) {
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The other user posts the dynamic and 21 comments after the screen opened; the user's own
     * comment makes 22, so the list loads a page of 20 and needs paging for the last two.
     */
    @Test
    public void commentsRepliesPraisesReportsAndPagesOnceTheHeaderCollapsed() {
        String other = signUp("13800000011", "小美", 2);
        DynamicInfoActivity info = openFromSquare(other);
        for (int i = 1; i <= 21; i++) call(other, "Dynamic/publishComment", "dynamic_id", dynamicId, "text", "评论" + i, "reply_comment_id", 0);
        RecyclerView list = info.findViewById(R.id.recyclerView);
        EditText input = info.findViewById(R.id.commentInput);
        // Whitespace-only text leaves the send button disabled.
        input.setText("  ");
        assertFalse(info.findViewById(R.id.sendBtn).isEnabled());
        input.setText("很好看");
        info.findViewById(R.id.sendBtn).performClick();
        waitUntil(() -> "评论成功".equals(lastToast()));
        // After sending, the list reloads a first page of 20, with the new comment on top.
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("很好看", ((TextView) row(list, 0).findViewById(R.id.text)).getText().toString());

        // Tapping a comment row makes the next send a reply to that comment's author, as the hint
        // shows.
        row(list, 1).performClick();
        assertEquals("回复 小美：", input.getHint().toString());
        input.setText("回复你");
        info.findViewById(R.id.sendBtn).performClick();
        waitUntil(() -> "回复成功".equals(lastToast()));
        // Replies sit in their own RecyclerView inside the comment row.
        RecyclerView replies = row(list, 1).findViewById(R.id.recyclerView);
        assertEquals(1, replies.getAdapter().getItemCount());
        // The reply row's reply_name shows the author of the comment replied to, while tapping the
        // reply targets its own author, 阿杰.
        assertEquals("小美", ((TextView) row(replies, 0).findViewById(R.id.reply_name)).getText().toString());
        row(replies, 0).performClick();
        assertEquals("回复 阿杰：", input.getHint().toString());

        // The avatar opens the profile with the author's UserData passed as the user_data_info
        // extra.
        row(list, 1).findViewById(R.id.avatar).performClick();
        UserData author = (UserData) follow(UserDataInfoActivity.class).getIntent().getSerializableExtra("user_data_info");
        assertEquals("小美", author.getNickname());
        info.findViewById(R.id.praiseBox).performClick();
        waitUntil(() -> "1".contentEquals(((TextView) info.findViewById(R.id.praiseNumber)).getText()));
        // For someone else's dynamic the sheet's first item is 举报, and tapping it opens the report
        // screen.
        assertEquals("举报", sheetItem(info));
        follow(ReportActivity.class);

        // Further pages load only after the sticky header has collapsed; up to eight swipes are
        // tried, stopping as soon as all 22 comments are listed.
        View sticky = info.findViewById(R.id.stickyNavigationLayout);
        for (int i = 0; i < 8 && list.getAdapter().getItemCount() < 22; i++) {
            swipeUp(sticky);
            settle();
        }
        assertEquals(22, list.getAdapter().getItemCount());
    }

    /**
     * With a null poster the dynamic is the user's own, so the first sheet item is 删除; after
     * deletion a comment sent from the same screen is refused with the server's not-found message.
     */
    @Test
    public void ownDynamicIsDeletedAndThenTakesNoComment() {
        DynamicInfoActivity info = openFromSquare(null);
        assertEquals("删除", sheetItem(info));
        waitUntil(() -> "删除成功".equals(lastToast()));
        ((EditText) info.findViewById(R.id.commentInput)).setText("还在吗");
        info.findViewById(R.id.sendBtn).performClick();
        waitUntil(() -> "动态不存在或已删除".equals(lastToast()));
    }

    /**
     * A comment, a reply to it and a third message end as two top-level rows, which shows the
     * third message went to the dynamic; the hint goes back to its default.
     */
    @Test
    public void aCommentAfterAReplyGoesToTheDynamicAgain() {
        DynamicInfoActivity info = openFromSquare(signUp("13800002402", "小美", 2));
        RecyclerView list = info.findViewById(R.id.recyclerView);
        EditText input = info.findViewById(R.id.commentInput);
        for (String text : new String[]{"很好看", "回复你", "再说一句"}) {
            // Only the second message taps row 0, which makes it a reply.
            if (text.equals("回复你")) row(list, 0).performClick();
            input.setText(text);
            info.findViewById(R.id.sendBtn).performClick();
            // An emptied input is taken as the sign that the send finished before the next one
            // starts.
            waitUntil(() -> input.getText().length() == 0);
            settle();
        }
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("说点什么吧…", input.getHint().toString());
    }
}
