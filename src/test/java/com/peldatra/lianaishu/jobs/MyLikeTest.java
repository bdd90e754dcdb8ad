/*
 * Checks the "my likes" list: paging, super like followed by quick match on a row, and refreshing.
 * The setup signs up 22 accounts that "me" likes, the first with a super like. The list is opened
 * from the me tab, loads a first page of 20 and fetches the other 2 when scrolled to the end. A
 * plain like's row is then super-liked and quick-matched, which removes it, and a refresh reloads
 * the first page.
 */
package com.peldatra.lianaishu.jobs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldatra.lianaishu.AppTest;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.activity.MainActivity;
import com.peldatra.lianaishu.activity.MateSuccessActivity;
import com.peldatra.lianaishu.activity.MyLikeActivity;
import com.peldatra.lianaishu.activity.SplashActivity;
import com.peldatra.lianaishu.activity.UserDataInfoActivity;
import com.peldatra.lianaishu.utils.SettingSPUtils;
import com.peldatra.lianaishu.utils.TokenUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyLikeTest extends AppTest {

    @Test
    public void myLikesOfferSuperLikeThenQuickMatch() {
        String me = signUp("13800000040", "阿明", 1);
        for (int i = 0; i < 22; i++) {
            // Numbers run 13900000210 to 13900000231 and nicknames "小0" to "小21".
            String other = signUp("139000002" + (10 + i), "小" + i, 2);
            int id = call(other, "UserData/getSelfUserDataInfo").getJSONObject("data").getIntValue("user_data_id");
            // Only i == 0 gets a super like, so that row never offers one.
            call(me, i == 0 ? "UserData/joinSuperLikelist" : "UserData/joinLikelist", "user_data_id", id);
        }
        TokenUtils.setToken(me);
        SettingSPUtils.getInstance().setIsFirstOpen(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = follow(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.tabBar)).getChildAt(4).performClick();
        settle();
        click(main, R.id.to_like_btn);
        MyLikeActivity myLikes = follow(MyLikeActivity.class);
        RecyclerView rows = myLikes.findViewById(R.id.recyclerView);
        // The first load stops at 20 rows.
        waitUntil(() -> rows.getAdapter().getItemCount() == 20);
        // A scroll far past the end reaches the bottom and brings in the last 2 rows.
        rows.scrollBy(0, 100000);
        waitUntil(() -> rows.getAdapter().getItemCount() == 22);
        rows.scrollToPosition(0);
        settle();

        // The newest like is a plain one: super like, then quick match, which takes the row away.
        View row = rows.getChildAt(0);
        // A plain like offers super like and hides quick match.
        assertTrue(row.findViewById(R.id.super_like_btn).isShown() && !row.findViewById(R.id.quick_match_btn).isShown());
        row.findViewById(R.id.super_like_btn).performClick();
        settle();
        assertEquals("超级喜欢已送达", lastToast());
        View same = rows.getChildAt(0);
        // After the super like, the same row swaps its buttons: super like is hidden and quick
        // match is shown.
        assertTrue(!same.findViewById(R.id.super_like_btn).isShown() && same.findViewById(R.id.quick_match_btn).isShown());
        same.findViewById(R.id.quick_match_btn).performClick();
        settle();
        assertTrue(follow(MateSuccessActivity.class).getIntent().getBooleanExtra("is_quick_match", false));
        // Quick match drops the row: 22 - 1 = 21.
        assertEquals(21, rows.getAdapter().getItemCount());

        LikesTest.pull(myLikes.findViewById(R.id.refreshLayout), 400);
        // A refresh reloads only the first page, 20 of the 21.
        waitUntil(() -> rows.getAdapter().getItemCount() == 20);
        rows.getChildAt(0).performClick();
        UserDataInfoActivity profile = follow(UserDataInfoActivity.class);
        // The row for "小21" is gone, so the top row after the refresh is "小20".
        waitUntil(() -> "小20".contentEquals(((TextView) profile.findViewById(R.id.name)).getText()));
    }
}
