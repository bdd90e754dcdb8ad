/*
 * Checks that the main screen keeps one fragment per tab, hiding the others instead of replacing
 * them, and that server-side events badge the "me" and square tabs. The setup has one account like
 * "me" and praise her dynamic, then starts the app as a later start with her token. badged renders
 * a view into a bitmap and looks for the badge colour, and tab clicks a tab-bar child and fetches
 * that tab's fragment by its "tab" + index tag.
 */
package com.peldatra.lianaishu.jobs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.peldatra.lianaishu.AppTest;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.activity.MainActivity;
import com.peldatra.lianaishu.activity.SplashActivity;
import com.peldatra.lianaishu.utils.SettingSPUtils;
import com.peldatra.lianaishu.utils.TokenUtils;
import com.peldatra.lianaishu.view.SwipeCard;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest extends AppTest {

    /** Whether the view draws a badge (the badges' red, drawn in the view's overlay). */
    static boolean badged(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        // Scans every pixel for an exact ARGB match and stops at the first one. Blended edge
        // pixels do not count, so a badge needs at least one pixel of full colour. A view with
        // zero width or height makes createBitmap throw.
        for (int x = 0; x < b.getWidth(); x++) for (int y = 0; y < b.getHeight(); y++) if (b.getPixel(x, y) == 0xFFE84E40) return true;
        return false;
    }

    /**
     * index must follow the tab bar's child order, because the fragment is looked up as "tab" +
     * index, e.g. 4 gives "tab4".
     */
    private Fragment tab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.tabBar)).getChildAt(index).performClick();
        settle();
        return main.getSupportFragmentManager().findFragmentByTag("tab" + index);
    }

    @Test
    public void tabsKeepTheirStateAndShowTheServersBadges() {
        String fan = signUp("13800000011", "阿杰", 1);
        signUp("13800000012", "大伟", 1);
        String me = signUp("13800000010", "小雨", 2);
        int myId = call(me, "UserData/getSelfUserDataInfo").getJSONObject("data").getIntValue("user_data_id");
        JSONArray images = new JSONArray();
        // The dynamic's image points at the test server's own port, so loading it stays local.
        images.add("http://127.0.0.1:" + server.getPort() + "/static/avatar/1.png");
        int dynamic = call(me, "Dynamic/publish", "text", "我的动态", "images", images).getJSONObject("data").getIntValue("dynamic_id");
        call(fan, "UserData/joinLikelist", "user_data_id", myId);
        call(fan, "Dynamic/praise", "dynamic_id", dynamic);
        TokenUtils.setToken(me);
        // Not-first-open plus a kept token lets the splash screen lead straight to the main
        // screen.
        SettingSPUtils.getInstance().setIsFirstOpen(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = follow(MainActivity.class);

        Fragment recommend = main.getSupportFragmentManager().findFragmentByTag("tab0");
        SwipeCard deck = main.findViewById(R.id.swipCardsView);
        // Waits for two cards in the deck before swiping, so the swipe has a card to remove.
        waitUntil(() -> deck.getChildCount() == 2);
        // Swiping the top card out moves the deck to index 1, which the last line checks after the
        // tabs have been switched.
        deck.slideCardOut(SwipeCard.SlideType.LEFT, true);
        settle();
        // A like and a praise arrived, no visit: "me" badges the fans' button only, the square its title.
        View my = tab(main, 4).getView();
        assertEquals(true, badged(my.findViewById(R.id.to_be_like_btn)));
        assertEquals(false, badged(my.findViewById(R.id.to_be_browse_btn)));
        assertEquals(true, badged(tab(main, 1).getView().findViewById(R.id.title)));
        for (int i = 0; i < 5; i++) {
            Fragment shown = tab(main, i);
            // For each tab, only the fragment just shown is visible and every other one is hidden.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) assertEquals(f == shown, !f.isHidden());
        }
        // The likes tab showed who liked me, which clears that badge; the deck kept its place.
        tab(main, 4);
        assertEquals(false, badged(my.findViewById(R.id.to_be_like_btn)));
        // The same fragment instance comes back, so the recommend tab was never recreated.
        assertSame(recommend, tab(main, 0));
        assertEquals(1, deck.getShowingIndex());
    }
}
