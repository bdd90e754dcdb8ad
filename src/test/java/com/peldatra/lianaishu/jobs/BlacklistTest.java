/*
 * Checks the blacklist screen reached from settings, with paging, pull-to-refresh and its state
 * view. One test blocks 21 users through the API, reads the first page of 20 with the newest
 * first, opens a profile from a row, loads the last user by scrolling, then removes two users on
 * the server and pulls to refresh. The other points the HTTP base URL at an unreachable port to
 * get the error state, restores it for the retry, then fills the list from the empty state.
 * HttpUtils.BASE_URL is shared static state and must be put back before the reload.
 */
package com.peldatra.lianaishu.jobs;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.activity.BalckListActivity;
import com.peldatra.lianaishu.entity.Basic.UserData;
import com.peldatra.lianaishu.utils.HttpUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class BlacklistTest extends MeScreens {

    /** A finger drag over the view by dy pixels (down: positive). */
    private void drag(View view, float dy) {
        // Sends a DOWN at the view's centre, ten MOVEs 16 ms apart that each add a tenth of dy,
        // and an UP at y + dy after 200 ms; with dy = 500, each move goes 50 px further down.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }

    /**
     * Expects a token that start can sign in with, and returns the opened blacklist activity.
     */
    private BalckListActivity openBlacklist(String token) {
        tap(openSettings(start(token)).getWindow().getDecorView(), "黑名单");
        return open(BalckListActivity.class);
    }

    @Test
    public void blockedUsersListWithTimeOpenProfileRefreshAndLoadMore() {
        String me = signUp("13800000070", "小雨", 2);
        int[] ids = new int[21];
        for (int i = 0; i < ids.length; i++) {
            // Phones run from 13800000110 to 13800000130, so each sign-up is unique; user i is
            // blocked right after being made, which puts ids[20] last.
            ids[i] = idOf(signUp("138000001" + (10 + i), "用户" + i, 1));
            call(me, "UserData/joinBlacklist", "user_data_id", ids[i]);
        }
        BalckListActivity black = openBlacklist(me);
        RecyclerView list = black.findViewById(R.id.recyclerView);
        // 21 users are blocked but the first page holds 20.
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        View row = list.getChildAt(0);
        // The newest block comes first, so the top row is the last user blocked.
        assertNotNull(withText(row, "用户20"));
        assertTrue(((android.widget.TextView) row.findViewById(R.id.time)).getText().toString()
                .matches("拉黑时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        row.performClick();
        // Tapping a row starts an activity whose intent carries the row's UserData under
        // user_data_info.
        Object user = nextIntent().getSerializableExtra("user_data_info");
        assertEquals(ids[20], ((UserData) user).getUser_data_id());

        // Scrolling far past the end asks for the next page, which holds only the 21st user.
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == 21);
        settle();

        call(me, "UserData/removeBlacklist", "user_data_id", ids[20]);
        call(me, "UserData/removeBlacklist", "user_data_id", ids[19]);
        // The list must be at the top for a downward drag to start a refresh rather than a scroll.
        list.scrollToPosition(0);
        settle();
        drag(black.findViewById(R.id.refreshLayout), 500);
        // 21 minus the two removed leaves 19, and 用户18 is now the newest block.
        waitUntil(() -> list.getAdapter().getItemCount() == 19);
        assertNotNull(withText(list.getChildAt(0), "用户18"));
    }

    @Test
    public void errorAndEmptyStatesOfferReloading() {
        String me = signUp("13800000071", "小雨", 2);
        String base = HttpUtils.BASE_URL;
        tap(openSettings(start(me)).getWindow().getDecorView(), "黑名单");
        // Nothing listens on port 1 on the loopback address, so the first load fails and the state
        // view shows its error text.
        HttpUtils.BASE_URL = "http://127.0.0.1:1/";
        BalckListActivity black = open(BalckListActivity.class);
        View state = black.findViewById(R.id.state);
        waitUntil(() -> withText(state, "系统开小差了") != null);
        // Restored before the retry, so 重试 reaches the server and finds the list empty.
        HttpUtils.BASE_URL = base;
        tap(state, "重试");
        waitUntil(() -> withText(state, "暂无数据") != null);
        call(me, "UserData/joinBlacklist", "user_data_id", idOf(signUp("13800000072", "阿杰", 1)));
        tap(state, "刷新");
        RecyclerView list = black.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Once a row exists, the list's refresh layout is visible again.
        assertEquals(View.VISIBLE, black.findViewById(R.id.refreshLayout).getVisibility());
    }
}
