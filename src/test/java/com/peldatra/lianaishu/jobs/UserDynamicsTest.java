/*
 * Tests the per-user post list screen. Opened from the me tab, it lists the user's own posts and
 * shows a publish button. Opened from another user's profile, it lists that user's posts without
 * the button, and it refreshes, pages and opens a post. A second test checks that the publish
 * button's ring animation stops once the screen is destroyed. The helpers repeat SquareTest's
 * pattern of settling and draining started activities, and reuse its shown lookup.
 */
package com.peldatra.lianaishu.jobs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.peldatra.lianaishu.AppTest;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.activity.DynamicInfoActivity;
import com.peldatra.lianaishu.activity.MainActivity;
import com.peldatra.lianaishu.activity.UserDataDynamicActivity;
import com.peldatra.lianaishu.activity.UserDataInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UserDynamicsTest extends AppTest {

    /**
     * Same as in SquareTest: scrolls the row into view, drains started activities and returns the
     * row's view.
     */
    private View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the tab at the index, settles and drains any activities the switch started.
     */
    private void tab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.tabBar)).getChildAt(index).performClick();
        settle();
        while (shadowOf(app).getNextStartedActivity() != null) ;
    }

    /** Taps 我的动态 on the me tab. */
    private void tapMine(MainActivity main) {
        // Tab 4 is the me tab.
        tab(main, 4);
        // The label's own view may have no click listener, so the loop below climbs to the nearest
        // ancestor that has one. Such an ancestor must exist.
        View item = SquareTest.shown(main.getWindow().getDecorView(), "我的动态");
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
    }

    @Test
    public void ownFromMeWithPublishButtonOthersFromProfileWithRefreshPagingAndOpening() {
        String other = signUp("13800000011", "小美", 2);
        JSONArray images = new JSONArray();
        images.add("http://127.0.0.1:" + server.getPort() + "/static/avatar/1.png");
        // 22 posts by the other account, which is more than one page of 20.
        for (int i = 1; i <= 22; i++) call(other, "Dynamic/publish", "text", "动态" + i, "images", images);
        MainActivity main = startSignedIn("13800000010", "阿杰", 1);

        tapMine(main);
        UserDataDynamicActivity mine = follow(UserDataDynamicActivity.class);
        assertEquals("我的动态", text(mine.getWindow().getDecorView(), R.id.titleText));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.publish_button).getVisibility());
        // This account has posted nothing, so its own list shows the empty state.
        waitUntil(() -> SquareTest.shown(mine.getWindow().getDecorView(), "暂无数据") != null);
        mine.finish();

        tab(main, 1);
        RecyclerView feed = main.findViewById(R.id.recyclerView);
        // The square's first page holds 10 posts; row 0 is the other account's newest post.
        waitUntil(() -> feed.getAdapter().getItemCount() == 10);
        row(feed, 0).findViewById(R.id.avatar).performClick();
        UserDataInfoActivity profile = follow(UserDataInfoActivity.class);
        // The last-post box becomes visible only once the profile has loaded.
        waitUntil(() -> profile.findViewById(R.id.lastDynamicBox).getVisibility() == View.VISIBLE);
        profile.findViewById(R.id.lastDynamicBox).performClick();
        UserDataDynamicActivity hers = follow(UserDataDynamicActivity.class);
        assertEquals("小美的动态", text(hers.getWindow().getDecorView(), R.id.titleText));
        assertEquals(View.GONE, hers.findViewById(R.id.publish_button).getVisibility());
        RecyclerView list = hers.findViewById(R.id.recyclerView);
        // The first page of the user's list holds 20 of the 22 posts.
        waitUntil(() -> list.getAdapter().getItemCount() == 20);

        call(other, "Dynamic/publish", "text", "新的一条", "images", images);
        PublishTest.pull(hers.findViewById(R.id.refreshLayout));
        // After a pull to refresh, the newly published post must sit at the top.
        waitUntil(() -> "新的一条".equals(text(row(list, 0), R.id.text)));
        list.scrollBy(0, 100000);
        // 22 seeded posts plus the new one make 23 once the second page loads.
        waitUntil(() -> list.getAdapter().getItemCount() == 23);
        row(list, 22).performClick();
        // The last row is the oldest post, and its text is checked in the detail screen's top
        // view.
        assertEquals("动态1", text(follow(DynamicInfoActivity.class).findViewById(R.id.top_view), R.id.text));
    }

    @Test
    public void publishButtonRingsStopWhenTheScreenCloses() {
        ShadowChoreographer.setPaused(true); // frames keep to the clock, so the rings are mid-pulse
        tapMine(startSignedIn("13800002501", "阿杰", 1));
        // Builds the activity from the intent that tapMine started, so the test can drive its
        // lifecycle.
        ActivityController<UserDataDynamicActivity> mine = Robolectric.buildActivity(UserDataDynamicActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        View ring = mine.get().findViewById(R.id.publish_button).findViewById(R.id.border1);
        settle();
        mine.pause().stop().destroy();
        // The scale is read after destroy. It must stay exactly the same over further frames,
        // since the delta of 0 allows no change, which shows the animation has stopped.
        float scale = ring.getScaleX();
        settle();
        assertEquals(scale, ring.getScaleX(), 0f);
    }
}
