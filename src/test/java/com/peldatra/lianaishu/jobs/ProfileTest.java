/*
 * Drives the profile screen for another user and for one's own account. In the first test, b fills
 * in an about text and two dynamics and then likes the signed-in user, whose profile of b is
 * opened from the "liked me" list of the likes tab. The test then likes back, unmatches, likes,
 * super-likes, quick-matches, blacklists and unblacklists, checking which buttons show after each
 * step. Closing the screen leaves a visit with a duration on b's record. The second test edits its
 * own about text and sees the profile redraw.
 */
package com.peldatra.lianaishu.jobs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.peldatra.lianaishu.AppTest;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.activity.ChatActivity;
import com.peldatra.lianaishu.activity.MainActivity;
import com.peldatra.lianaishu.activity.MateSuccessActivity;
import com.peldatra.lianaishu.activity.UserDataDynamicActivity;
import com.peldatra.lianaishu.activity.UserDataEditActivity;
import com.peldatra.lianaishu.activity.UserDataEditTextActivity;
import com.peldatra.lianaishu.activity.UserDataInfoActivity;
import com.peldatra.lianaishu.fragment.BeLikeFragment;
import com.peldatra.lianaishu.my.User;
import com.xuexiang.xui.widget.imageview.preview.PreviewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ProfileTest extends AppTest {

    @Test
    public void anotherUsersProfileFollowsTheRelationAndRecordsTheVisit() {
        String b = signUp("13800000011", "小美", 2);
        call(b, "UserData/editUserData", "about_me", "喜欢旅行");
        call(b, "Dynamic/publish", "text", "海边", "images", new JSONArray(Arrays.asList("d/1.jpg", "d/2.jpg")));
        call(b, "Dynamic/publish", "text", "山里", "images", new JSONArray(Arrays.asList("d/3.jpg")));
        MainActivity main = startSignedIn("13800000010", "阿明", 1);
        // b likes after the sign-in, using the id the app now holds, so the "liked me" list has
        // exactly one row.
        call(b, "UserData/joinLikelist", "user_data_id", User.getInstance().getUserDataInfo().getUser_data_id());
        ((ViewGroup) main.findViewById(R.id.tabBar)).getChildAt(2).performClick();
        settle();
        RecyclerView likedMe = list(main, BeLikeFragment.class);
        waitUntil(() -> likedMe.getChildCount() == 1);
        likedMe.getChildAt(0).performClick();
        UserDataInfoActivity p = follow(UserDataInfoActivity.class);
        waitUntil(() -> shown(p, R.id.bottom_box));
        assertEquals("小美", text(p, R.id.name));
        assertEquals("上海", text(p, R.id.tag));
        assertEquals("喜欢旅行", text(p, R.id.sign));
        // A one-way like from b shows the like buttons and quick match, but not chat.
        assertTrue(shown(p, R.id.is_online) && shown(p, R.id.circular_btn_box) && shown(p, R.id.quick_match_btn));
        assertTrue(!shown(p, R.id.chat_btn) && !shown(p, R.id.join_no_interest_box) && !shown(p, R.id.auth));
        assertEquals(2, ((RecyclerView) p.findViewById(R.id.basicMaterialRecyclerView)).getAdapter().getItemCount());

        click(p, R.id.avatar);
        follow(PreviewActivity.class);
        RecyclerView strip = p.findViewById(R.id.lastDynamic);
        strip.getChildAt(1).performClick();
        // The preview gets two images, matching the dynamic "海边", which is the only one published
        // with two.
        assertEquals(2, follow(PreviewActivity.class).getIntent().getParcelableArrayListExtra("xui_preview_images").size());
        click(p, R.id.lastDynamicBox);
        assertEquals("小美", follow(UserDataDynamicActivity.class).getIntent().getStringExtra("nickname"));
        p.findViewById(R.id.userInfoScrollview).scrollTo(0, 2000);
        // After a long scroll down, the centre layout is fully opaque.
        assertEquals(1f, p.findViewById(R.id.centerLayout).getAlpha(), 0);

        // A like back matches; chat opens.
        click(p, R.id.join_like_btn);
        follow(MateSuccessActivity.class);
        // After the match, chat replaces the like buttons and quick match.
        assertTrue(shown(p, R.id.chat_btn) && !shown(p, R.id.circular_btn_box) && !shown(p, R.id.quick_match_btn));
        click(p, R.id.chat_btn);
        follow(ChatActivity.class);
        // Unmatching removes both likes; a one-way like leaves super like and quick match.
        menu(p, "解除匹配");
        assertTrue(shown(p, R.id.circular_btn_box) && !shown(p, R.id.chat_btn));
        click(p, R.id.join_like_btn);
        // Liking b again makes the like one-way, so super like and quick match show.
        assertTrue(!shown(p, R.id.circular_btn_box) && shown(p, R.id.super_like_btn1) && shown(p, R.id.quick_match_btn));
        click(p, R.id.super_like_btn1);
        assertTrue(!shown(p, R.id.super_like_btn1) && shown(p, R.id.quick_match_btn));
        click(p, R.id.quick_match_btn);
        assertTrue(follow(MateSuccessActivity.class).getIntent().getBooleanExtra("is_quick_match", false));
        // Quick match ends in a match, so chat shows again.
        assertTrue(shown(p, R.id.chat_btn));
        // Blacklisting leaves only the remove button; removing brings the buttons back.
        menu(p, "拉黑");
        // While blacklisted, the whole button box is hidden.
        assertTrue(shown(p, R.id.remove_black_btn) && !shown(p, R.id.btn_box));
        click(p, R.id.remove_black_btn);
        assertEquals("已移出黑名单", lastToast());
        assertTrue(!shown(p, R.id.remove_black_btn) && shown(p, R.id.btn_box));

        p.finish();
        // Closing the screen is what gets the visit recorded.
        settle();
        JSONObject visit = call(b, "UserData/getUserDataBeBrowseHistory", "page", 1, "pagesize", 20)
                .getJSONObject("data").getJSONArray("data").getJSONObject(0);
        assertEquals("阿明", visit.getJSONObject("user_data_info").getString("nickname"));
        // b's be-browse history has 阿明 first, with a duration of at least 1.
        assertTrue(visit.getIntValue("browse_duration") >= 1);
    }

    @Test
    public void ownProfileOpensTheEditorAndRedrawsAfterAnEdit() {
        MainActivity main = startSignedIn("13800000010", "阿明", 1);
        ((ViewGroup) main.findViewById(R.id.tabBar)).getChildAt(4).performClick();
        settle();
        click(main, R.id.to_user_info);
        UserDataInfoActivity p = follow(UserDataInfoActivity.class);
        waitUntil(() -> shown(p, R.id.bottom_box));
        assertEquals("阿明", text(p, R.id.name));
        // With no about text yet, the sign box is hidden on the user's own profile.
        assertTrue(shown(p, R.id.edit_btn) && !shown(p, R.id.rightIcon) && !shown(p, R.id.signBox));
        assertTrue(!shown(p, R.id.circular_btn_box) && !shown(p, R.id.quick_match_btn) && !shown(p, R.id.chat_btn));
        click(p, R.id.edit_btn);
        click(follow(UserDataEditActivity.class), R.id.about_me_box);
        UserDataEditTextActivity edit = follow(UserDataEditTextActivity.class);
        ((EditText) ((ViewGroup) edit.findViewById(R.id.about_me)).getChildAt(0)).setText("爱跑步");
        click(edit, R.id.rightBtn);
        // Waits both for the editor to close and for the sign box to appear, so the new text is
        // checked only after the profile has redrawn.
        waitUntil(() -> edit.isFinishing() && shown(p, R.id.signBox));
        assertEquals("爱跑步", text(p, R.id.sign));
    }

    /**
     * Searches only the child fragments of "tab2" and throws an AssertionError naming the class
     * when none of them matches.
     */
    private static RecyclerView list(MainActivity main, Class<? extends Fragment> tab) {
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("tab2").getChildFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.recyclerView);
        }
        throw new AssertionError(tab);
    }

    private void menu(Activity p, String item) {
        click(p, R.id.rightLayout);
        // Taps in the newest dialog, the menu just opened, using this class's tap.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
        settle();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the view showing the text, as a finger would: its nearest clickable container gets the click. */
    static boolean tap(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            while (!v.hasOnClickListeners()) v = (View) v.getParent();
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tap(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
