/*
 * Checks the liked-me and visitors lists, which sit as child fragments of the main screen's
 * fragment tagged tab2. The first test makes one like, one super like and 22 visits through the
 * API, starts the app from the splash screen, and follows the badges, pages of 20, paging by
 * scrolling, pull-to-refresh back to one page, liking back and opening profiles. The second points
 * HttpUtils.BASE_URL at port 1 on the local host to show the error state, then restores it before
 * retrying. The third pages the liked-me list. shows, tab and pull are the view search, fragment
 * lookup and drag helpers the tests share.
 */
package com.peldatra.lianaishu.jobs;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.peldatra.lianaishu.AppTest;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.activity.MainActivity;
import com.peldatra.lianaishu.activity.MateSuccessActivity;
import com.peldatra.lianaishu.activity.SplashActivity;
import com.peldatra.lianaishu.activity.UserDataInfoActivity;
import com.peldatra.lianaishu.fragment.BeBrowseFragment;
import com.peldatra.lianaishu.fragment.BeLikeFragment;
import com.peldatra.lianaishu.my.Badge;
import com.peldatra.lianaishu.my.User;
import com.peldatra.lianaishu.utils.HttpUtils;
import com.peldatra.lianaishu.utils.SettingSPUtils;
import com.peldatra.lianaishu.utils.TokenUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LikesTest extends AppTest {

    @Test
    public void likedMeAndVisitorsFromTheMeTab() {
        String me = signUp("13800000020", "阿明", 1);
        // The user's own data id is the target of the likes and visits below.
        int id = call(me, "UserData/getSelfUserDataInfo").getJSONObject("data").getIntValue("user_data_id");
        call(signUp("13800000021", "小美", 2), "UserData/joinLikelist", "user_data_id", id);
        call(signUp("13800000022", "小丽", 2), "UserData/joinSuperLikelist", "user_data_id", id);
        for (int i = 0; i < 22; i++) {
            // Each visitor signs up with a distinct number, 13900000110 to 13900000131 for i from
            // 0 to 21, and records one visit.
            call(signUp("139000001" + (10 + i), "访客" + i, 2), "UserData/recordUserDataBrowseHistory", "user_data_id", id, "browse_duration", 3);
        }
        TokenUtils.setToken(me);
        SettingSPUtils.getInstance().setIsFirstOpen(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = follow(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.tabBar)).getChildAt(4).performClick();
        settle();
        // The like count counts the like and the super like together.
        assertEquals("2", ((TextView) main.findViewById(R.id.be_like_count_text)).getText().toString());
        assertEquals(22, Badge.getInstance().getBadge().getBrowse());

        // Visitors: showing the tab clears its badge only; 20 a page, more on scrolling to the end.
        click(main, R.id.to_be_browse_btn);
        assertEquals(0, Badge.getInstance().getBadge().getBrowse());
        // The like badge keeps its 2 until its own tab is shown.
        assertEquals(2, Badge.getInstance().getBadge().getLike());
        Fragment visitors = tab(main, BeBrowseFragment.class);
        RecyclerView visits = visitors.getView().findViewById(R.id.recyclerView);
        waitUntil(() -> visits.getAdapter().getItemCount() == 20);
        // Each visitor came once, and the visit time is shown as date and minutes.
        assertEquals("看了你1次", ((TextView) visits.getChildAt(0).findViewById(R.id.tag)).getText().toString());
        assertTrue(((TextView) visits.getChildAt(0).findViewById(R.id.time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // Scrolling far past the end loads the second page, adding the last 2 visitors.
        visits.scrollBy(0, 100000);
        waitUntil(() -> visits.getAdapter().getItemCount() == 22);
        visits.scrollToPosition(0);
        settle();
        // A 400-pixel pull down from near the top refreshes the list back to a single page of 20.
        pull(visitors.getView().findViewById(R.id.refreshLayout), 400);
        waitUntil(() -> visits.getAdapter().getItemCount() == 20);
        visits.getChildAt(0).performClick();
        UserDataInfoActivity visitor = follow(UserDataInfoActivity.class);
        // The first row is the last visitor, 访客21.
        waitUntil(() -> "访客21".contentEquals(((TextView) visitor.findViewById(R.id.name)).getText()));

        // Liked me: the super like first; liking back matches and takes the row away.
        ((ViewGroup) main.findViewById(R.id.tabBar)).getChildAt(4).performClick();
        click(main, R.id.to_be_like_btn);
        assertEquals(0, Badge.getInstance().getBadge().getLike());
        RecyclerView likes = tab(main, BeLikeFragment.class).getView().findViewById(R.id.recyclerView);
        // Both rows must be laid out, since they are read through getChildAt.
        waitUntil(() -> likes.getChildCount() == 2);
        assertTrue(shows(likes.getChildAt(0), "超级喜欢"));
        // A plain like has its tag hidden.
        assertEquals(View.GONE, likes.getChildAt(1).findViewById(R.id.tag).getVisibility());
        likes.getChildAt(1).findViewById(R.id.like_btn).performClick();
        settle();
        follow(MateSuccessActivity.class);
        // After liking back, the second row leaves and one row is left.
        assertEquals(1, likes.getAdapter().getItemCount());
        likes.getChildAt(0).performClick();
        follow(UserDataInfoActivity.class);
    }

    @Test
    public void emptyAndFailedListsOfferToLoadAgain() {
        MainActivity main = startSignedIn("13800000020", "阿明", 1);
        ((ViewGroup) main.findViewById(R.id.tabBar)).getChildAt(2).performClick();
        settle();
        View likes = tab(main, BeLikeFragment.class).getView(), visits = tab(main, BeBrowseFragment.class).getView();
        // A new user has no likes or visits, so both tabs show their empty state.
        waitUntil(() -> shows(likes, "暂无数据") && shows(visits, "暂无数据"));
        HttpUtils.BASE_URL = "http://127.0.0.1:1/";
        // The empty state's 刷新 button reloads, and with the base URL pointing at port 1 the load
        // fails into the error state.
        ProfileTest.tap(likes, "刷新");
        waitUntil(() -> shows(likes, "系统开小差了"));
        HttpUtils.BASE_URL = "http://127.0.0.1:" + server.getPort() + "/";
        // The like is made only after the failure, so the retry with the real base URL returns
        // exactly one row.
        call(signUp("13800000021", "小美", 2), "UserData/joinLikelist", "user_data_id", User.getInstance().getUserDataInfo().getUser_data_id());
        ProfileTest.tap(likes, "重试");
        RecyclerView rows = likes.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.isShown() && rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void likedMeLoadsTheNextPageOnScrolling() {
        MainActivity main = startSignedIn("13800002501", "阿明", 1);
        int id = User.getInstance().getUserDataInfo().getUser_data_id();
        // Twenty-two users like the signed-in user, two more than a page holds.
        for (int i = 0; i < 22; i++) call(signUp("139000025" + (10 + i), "小美" + i, 2), "UserData/joinLikelist", "user_data_id", id);
        ((ViewGroup) main.findViewById(R.id.tabBar)).getChildAt(2).performClick();
        settle();
        RecyclerView likes = tab(main, BeLikeFragment.class).getView().findViewById(R.id.recyclerView);
        waitUntil(() -> likes.getAdapter().getItemCount() == 20);
        likes.scrollBy(0, 100000);
        // Scrolling past the end fetches the remaining 2.
        waitUntil(() -> likes.getAdapter().getItemCount() == 22);
    }

    /**
     * Depth-first search for a shown TextView whose text equals the given text; children of a
     * ViewGroup are searched in order, and any other view gives false.
     */
    private static boolean shows(View root, String text) {
        if (root instanceof TextView) return root.isShown() && text.contentEquals(((TextView) root).getText());
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Returns the first child fragment of tab2 that is an instance of the type, throwing an
     * AssertionError naming the type when none is.
     */
    static Fragment tab(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("tab2").getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError(type);
    }

    /** A finger dragging over the view by dy pixels (down: positive). */
    static void pull(View layout, float dy) {
        long t = SystemClock.uptimeMillis();
        // A downward drag starts 10 pixels below the top and an upward one 10 pixels above the
        // bottom; e.g. dy 400 runs from y 10 to 410 in ten moves of 40 pixels over 100 ms.
        float x = layout.getWidth() / 2f, y = dy > 0 ? 10 : layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        // The up comes 20 ms after the last move, at the drag's end point.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
