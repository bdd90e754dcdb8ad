/*
 * Robolectric tests of the square tab, the feed of posts. They cover paging by scrolling, praising
 * and unpraising, and opening the author, image, detail and report screens. They also cover
 * deleting one's own post, the removal of a blocked author's posts, and the empty and error
 * states. Posts are seeded through direct API calls before the app starts, so the feed's order and
 * counts are known in advance. Each helper follows the same pattern: act, call settle to run
 * pending work, then drain or follow the activities started.
 */
package com.peldatra.lianaishu.jobs;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.peldatra.lianaishu.AppTest;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.activity.DynamicInfoActivity;
import com.peldatra.lianaishu.activity.DynamicInteractionActivity;
import com.peldatra.lianaishu.activity.MainActivity;
import com.peldatra.lianaishu.activity.ReportActivity;
import com.peldatra.lianaishu.activity.UserDataInfoActivity;
import com.peldatra.lianaishu.utils.TokenUtils;
import com.xuexiang.xui.widget.imageview.preview.PreviewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class SquareTest extends AppTest {

    /** The square tab of a freshly started app. */
    private RecyclerView openSquare(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.tabBar)).getChildAt(1).performClick();
        // Tab index 1 is the square. Settling lets the tab switch and its first load run before
        // the list is looked up.
        settle();
        return main.findViewById(R.id.recyclerView);
    }

    /** The row at the position, scrolled into view; started activities so far are dropped. */
    private View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Draining the started activities after settling leaves only those started by the next
        // click. The view holder exists only because scrollToPosition brought the row on screen.
        settle();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Opens the row's more menu and clicks the first entry of the sheet, returning that entry's
     * label. The sheet's content view must hold a group whose first child is this entry. The
     * assertions show the entry is delete for one's own post and report for another user's.
     */
    private String sheetItem(View row) {
        row.findViewById(R.id.more).performClick();
        settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView item = (TextView) ((ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        item.performClick();
        settle();
        return item.getText().toString();
    }

    /** The shown text view with this text, or null. */
    static TextView shown(View root, String text) {
        // Walks the tree depth first and returns the first match in child order. Because isShown
        // also checks ancestors, an invisible parent hides its whole subtree.
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void feedPagesAndEachItemPraisesOpensAndDeletesOrReports() {
        String other = signUp("13800000011", "小美", 2);
        JSONArray images = new JSONArray();
        // Both image URLs point at the test server's static files, so the feed can load them.
        images.add("http://127.0.0.1:" + server.getPort() + "/static/avatar/1.png");
        images.add("http://127.0.0.1:" + server.getPort() + "/static/avatar/2.png");
        for (int i = 1; i <= 11; i++) call(other, "Dynamic/publish", "text", "动态" + i, "images", images);
        MainActivity main = startSignedIn("13800000010", "阿杰", 1);
        // The other account has 11 posts and this one has 1, for 12 in total, with this account's
        // post the newest.
        call(TokenUtils.getToken(), "Dynamic/publish", "text", "我的动态", "images", images);
        RecyclerView list = openSquare(main);
        // The first page holds 10 posts. Scrolling far past the end triggers the second page with
        // the remaining 2.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);

        // Newest first: position 0 is the own post, and position 1 is the other account's 11th
        // post.
        View hers = row(list, 1);
        assertEquals("动态11", ((TextView) hers.findViewById(R.id.text)).getText().toString());
        // A post with two image URLs shows two image views.
        assertEquals(2, ((ViewGroup) hers.findViewById(R.id.images)).getChildCount());
        hers.findViewById(R.id.praiseBox).performClick();
        // The row is fetched again inside the wait because rebinding after the praise may replace
        // its view.
        waitUntil(() -> "1".contentEquals(((TextView) row(list, 1).findViewById(R.id.praiseNumber)).getText()));
        row(list, 1).findViewById(R.id.praiseBox).performClick();
        waitUntil(() -> "0".contentEquals(((TextView) row(list, 1).findViewById(R.id.praiseNumber)).getText()));
        // A second tap on the same post cancels the praise.
        assertEquals("已取消点赞", lastToast());

        row(list, 1).findViewById(R.id.avatar).performClick();
        follow(UserDataInfoActivity.class);
        ((ViewGroup) row(list, 1).findViewById(R.id.images)).getChildAt(1).performClick();
        follow(PreviewActivity.class);
        row(list, 1).performClick();
        assertEquals("动态11", follow(DynamicInfoActivity.class).<TextView>findViewById(R.id.text).getText().toString());
        // Another user's post offers report in its sheet.
        assertEquals("举报", sheetItem(row(list, 1)));
        follow(ReportActivity.class);

        // The own post at position 0 offers delete.
        assertEquals("删除", sheetItem(row(list, 0)));
        waitUntil(() -> "删除成功".equals(lastToast()));
        // Deleting the own post drops the server's total from 12 to 11.
        assertEquals(11, call(other, "Dynamic/getList", "page", 1, "pagesize", 20).getJSONObject("data").getIntValue("total"));

        // Called only to drain started activities before the interaction button is tapped.
        row(list, 0);
        main.findViewById(R.id.to_dynamic_interaction_btn).performClick();
        follow(DynamicInteractionActivity.class);
    }

    @Test
    public void blockingAnAuthorTakesAllTheirPostsAway() {
        String other = signUp("13800002502", "小美", 2);
        JSONArray images = new JSONArray();
        images.add("http://127.0.0.1:" + server.getPort() + "/static/avatar/1.png");
        // Two posts by the other account, so the feed holds exactly 2 rows.
        for (int i = 1; i <= 2; i++) call(other, "Dynamic/publish", "text", "动态" + i, "images", images);
        RecyclerView list = openSquare(startSignedIn("13800002501", "阿杰", 1));
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        row(list, 0).findViewById(R.id.avatar).performClick();
        UserDataInfoActivity profile = follow(UserDataInfoActivity.class);
        click(profile, R.id.rightLayout);
        // The profile's menu shows a block entry, found by its label.
        shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拉黑").performClick();
        waitUntil(() -> "已拉黑".equals(lastToast()));
        // Blocking must empty the feed without a reload, since both rows belong to the blocked
        // author.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void emptySquareShowsNoDataAndAFailedReloadTheErrorPage() {
        // Nobody has posted, so the square shows its empty state.
        MainActivity main = startSignedIn("13800000010", "阿杰", 1);
        View square = openSquare(main).getRootView();
        waitUntil(() -> shown(square, "暂无数据") != null);
        // With the server stopped, pressing refresh fails and the screen must switch to the error
        // page with a retry button.
        server.stop();
        shown(square, "刷新").performClick();
        waitUntil(() -> shown(square, "系统开小差了") != null);
        assertNotNull(shown(square, "重试"));
    }
}
