/*
 * Checks the interactions page of the dynamic tab for a user whose two dynamics got a praise, a
 * comment and a reply from another user. All data is made through the API, then the app starts
 * from the splash screen with the user's token and the first-open flag off, so the badge of 3
 * comes from the server. Opening the page clears the badge both in the app and on the server. Rows
 * come newest first: the reply with the quoted own comment, the plain comment, then the praise,
 * and taps open the dynamic and the commenter's profile.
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
import com.peldatra.lianaishu.activity.DynamicInteractionActivity;
import com.peldatra.lianaishu.activity.MainActivity;
import com.peldatra.lianaishu.activity.SplashActivity;
import com.peldatra.lianaishu.activity.UserDataInfoActivity;
import com.peldatra.lianaishu.entity.Basic.UserData;
import com.peldatra.lianaishu.my.Badge;
import com.peldatra.lianaishu.utils.SettingSPUtils;
import com.peldatra.lianaishu.utils.TokenUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class InteractionTest extends AppTest {

    /**
     * Drains started activities as well as settling, so a follow after tapping the row sees only
     * the activity that tap starts.
     */
    private View row(RecyclerView list, int position) {
        settle();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsWhatOthersDidClearsTheBadgeAndOpensDynamicAndProfile() {
        String other = signUp("13800000011", "小美", 2);
        String me = signUp("13800000010", "阿杰", 1);
        JSONArray images = new JSONArray();
        images.add("http://127.0.0.1:" + server.getPort() + "/static/avatar/1.png");
        int first = call(me, "Dynamic/publish", "text", "第一条", "images", images).getJSONObject("data").getIntValue("dynamic_id");
        int second = call(me, "Dynamic/publish", "text", "第二条", "images", images).getJSONObject("data").getIntValue("dynamic_id");
        // The user's own comment on the second dynamic; its id becomes reply_comment_id for the
        // other user's reply.
        int mine = call(me, "Dynamic/publishComment", "dynamic_id", second, "text", "自己说", "reply_comment_id", 0)
                .getJSONObject("data").getIntValue("dynamic_comment_id");
        call(other, "Dynamic/praise", "dynamic_id", first);
        call(other, "Dynamic/publishComment", "dynamic_id", first, "text", "真好", "reply_comment_id", 0);
        call(other, "Dynamic/publishComment", "dynamic_id", second, "text", "同意", "reply_comment_id", mine);
        TokenUtils.setToken(me);
        SettingSPUtils.getInstance().setIsFirstOpen(false);
        // With a token set and first-open off, the splash screen leads to the main screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = follow(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.tabBar)).getChildAt(1).performClick();
        // Showing the dynamic tab fetches the badge: one praise, one comment and one reply make 3.
        waitUntil(() -> Badge.getInstance().getBadge().getDynamic() == 3);

        main.findViewById(R.id.to_dynamic_interaction_btn).performClick();
        DynamicInteractionActivity page = follow(DynamicInteractionActivity.class);
        // The badge is already 0 once the page has started, before its list loads.
        assertEquals(0, Badge.getInstance().getBadge().getDynamic());
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(0, call(me, "UserData/getNoticeBadge").getJSONObject("data").getIntValue("dynamic"));
        assertEquals("回复：同意", text(row(list, 0), R.id.text));
        assertEquals("自己说", text(row(list, 0), R.id.reply_text));
        assertEquals("真好", text(row(list, 1), R.id.text));
        // A plain comment has no quoted text, so the reply_text view is gone.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.reply_text).getVisibility());
        assertEquals("赞了你的动态", text(row(list, 2), R.id.text));

        row(list, 0).performClick();
        // Tapping the reply row opens the dynamic it belongs to, the second one.
        assertEquals("第二条", text(follow(DynamicInfoActivity.class).findViewById(R.id.top_view), R.id.text));
        row(list, 1).findViewById(R.id.avatar).performClick();
        assertEquals("小美", ((UserData) follow(UserDataInfoActivity.class).getIntent().getSerializableExtra("user_data_info")).getNickname());
    }
}
