/*
 * Robolectric tests for the settings screen opened from the main screen, run against the test
 * backend. The first test checks several things in turn. Each settings row must start its
 * activity. The cache entry must count and then delete a file written into the cache directory.
 * The support row must open chat. Logout must sign out only once the server answers. The second
 * test turns on the three privacy switches, confirms through a direct API call that the server
 * stored them, then reopens the screen with notifications disabled to reach the system
 * notification settings. The third test covers the about screen's agreement pages, its
 * version-check dialog and its record link.
 */
package com.peldatra.lianaishu.jobs;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.activity.AboutMyActivity;
import com.peldatra.lianaishu.activity.AccountSecurityActivity;
import com.peldatra.lianaishu.activity.BalckListActivity;
import com.peldatra.lianaishu.activity.ChatActivity;
import com.peldatra.lianaishu.activity.MainActivity;
import com.peldatra.lianaishu.activity.LoginActivity;
import com.peldatra.lianaishu.activity.ProposalActivity;
import com.peldatra.lianaishu.activity.SetActivity;
import com.peldatra.lianaishu.activity.SetPrivacyActivity;
import com.peldatra.lianaishu.activity.WebActivity;
import com.peldatra.lianaishu.entity.Basic.UserDataSet;
import com.peldatra.lianaishu.my.User;
import com.peldatra.lianaishu.utils.HttpUtils;
import com.peldatra.lianaishu.utils.TokenUtils;
import com.xuexiang.xui.widget.grouplist.XUICommonListItemView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends MeScreens {

    /**
     * Finds the text view showing the row title, then climbs parents until it reaches the XUI list
     * item holding it, and returns that item's switch. The title must sit inside such an item for
     * the climb to stop.
     */
    private static CheckBox switchOf(View root, String title) {
        View view = withText(root, title);
        while (!(view instanceof XUICommonListItemView)) view = (View) view.getParent();
        return ((XUICommonListItemView) view).getSwitch();
    }

    /**
     * Reads the signed-in user's settings from the User singleton on each call, so the lambdas in
     * the privacy test see the copy the app refreshed after a save.
     */
    private static UserDataSet mine() {
        return User.getInstance().getUserDataInfo().getUser_data_set();
    }

    @Test
    public void settingsRowsOpenTheirScreensClearTheCacheAndLogOut() throws Exception {
        MainActivity main = start(signUp("13800000050", "小雨", 2));
        // Writes 300 × 1024 bytes into the cache directory, so the cache size shown before
        // clearing lands in the 300–399 KB range the pattern check below accepts.
        File junk = new File(app.getCacheDir(), "junk");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[300 * 1024]);
        }
        SetActivity set = openSettings(main);
        View root = set.getWindow().getDecorView();
        // Each pair maps a row label to the class name of the activity that tapping it must start.
        String[][] rows = {{"账户安全", AccountSecurityActivity.class.getName()}, {"隐私设置", SetPrivacyActivity.class.getName()},
                {"黑名单", BalckListActivity.class.getName()}, {"关于我们", AboutMyActivity.class.getName()},
                {"反馈与建议", ProposalActivity.class.getName()}};
        for (String[] row : rows) {
            tap(root, row[0]);
            assertEquals(row[1], started());
        }

        // The pattern needs three digits starting with 3 before "KB". The written file alone gives
        // 300KB, which leaves room for up to 99 KB of other cache content.
        assertTrue(detail(root, "清除缓存").matches("3\\d\\dKB"));
        tap(root, "清除缓存");
        // After clearing, the entry must show 0KB and the written file must be gone from disk.
        assertEquals("0KB", detail(root, "清除缓存"));
        assertTrue(toasted("清理成功"));
        assertFalse(junk.exists());

        tap(root, "在线客服");
        ChatActivity chat = open(ChatActivity.class);
        assertNotNull(withText(chat.getWindow().getDecorView(), "在线客服"));

        // A logout the server doesn't confirm keeps the user signed in.
        String base = HttpUtils.BASE_URL;
        // Nothing listens on port 1 of the loopback address, so the logout request fails to
        // connect. The app must then keep the token and start no activity.
        HttpUtils.BASE_URL = "http://127.0.0.1:1/";
        click(set, R.id.outLoginButton);
        waitUntil(() -> toasted("网络异常，请稍后重试"));
        assertTrue(TokenUtils.hasToken());
        assertNull(started());
        // With the real base URL restored, the second logout reaches the server and goes through.
        HttpUtils.BASE_URL = base;
        click(set, R.id.outLoginButton);
        Intent login = open(LoginActivity.class).getIntent();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Masks the flags so only these two are compared. The login screen must open as a new task
        // that clears the old one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                login.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(toasted("已退出登录"));
        assertFalse(TokenUtils.hasToken());
    }

    @Test
    public void privacySwitchesAreSavedAndHoldAndNotificationsLeadToTheSystemSettings() {
        SetActivity set = openSettings(start(signUp("13800000051", "小雨", 2)));
        tap(set.getWindow().getDecorView(), "隐私设置");
        View root = open(SetPrivacyActivity.class).getWindow().getDecorView();
        // Each row pairs a switch label with the key the server uses for that setting.
        String[][] switches = {{"隐身模式", "stealth_mode"}, {"隐藏在线状态", "hide_online_status"}, {"隐藏距离信息", "hide_distance"}};
        // Same order as the switches array: index i reads the app's local value for switch i.
        BooleanSupplier[] reloaded = {() -> mine().getStealth_mode(), () -> mine().getHide_online_status(), () -> mine().getHide_distance()};
        for (int i = 0; i < switches.length; i++) {
            // A freshly signed-up account starts with every privacy switch off.
            assertFalse(switchOf(root, switches[i][0]).isChecked());
            switchOf(root, switches[i][0]).performClick();
            // Waits until the app's local copy shows the switch on, which means the save round
            // trip has finished.
            waitUntil(reloaded[i]);
        }
        // Reads the stored settings straight from the backend with the user's token, bypassing the
        // app.
        JSONObject saved = call(TokenUtils.getToken(), "UserData/getSelfUserDataInfo").getJSONObject("data").getJSONObject("user_data_set");
        for (String[] row : switches) assertTrue(row[1], saved.getBooleanValue(row[1]));
        assertNotNull(withText(root, "已开启"));
        tap(root, "允许通知");
        // With notifications enabled, tapping the notification entry must start nothing.
        assertNull(started());

        // A new visit shows the saved switches; with notifications off the entry opens the system settings.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        tap(set.getWindow().getDecorView(), "隐私设置");
        View again = open(SetPrivacyActivity.class).getWindow().getDecorView();
        for (String[] row : switches) assertTrue(row[0], switchOf(again, row[0]).isChecked());
        // Turning stealth mode back off must also reach the server, which the wait below polls
        // for.
        switchOf(again, "隐身模式").performClick();
        waitUntil(() -> !call(TokenUtils.getToken(), "UserData/getSelfUserDataInfo").getJSONObject("data")
                .getJSONObject("user_data_set").getBooleanValue("stealth_mode"));
        tap(again, "去设置");
        Intent settings = nextIntent();
        // The entry must open the system's per-app notification settings for this app's package.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void aboutOpensThePagesChecksTheVersionAndOpensTheRecordLink() {
        SetActivity set = openSettings(start(signUp("13800000052", "小雨", 2)));
        tap(set.getWindow().getDecorView(), "关于我们");
        AboutMyActivity about = open(AboutMyActivity.class);
        View root = about.getWindow().getDecorView();
        // The version row shows the app's own version string.
        assertEquals("1.0.0", detail(root, "当前版本"));

        tap(root, "服务协议");
        WebActivity web = open(WebActivity.class);
        WebView page = web.findViewById(R.id.webview);
        assertEquals("http://www.appmaker.example/app/service.html", shadowOf(page).getLastLoadedUrl());
        // Robolectric does not run page loads, so the test calls onPageFinished itself. That makes
        // the activity copy the page title into its title bar.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertEquals(page.getTitle(), ((TextView) web.findViewById(R.id.titleText)).getText().toString());
        tap(root, "隐私政策");
        Intent privacy = nextIntent();
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy row starts WebActivity and passes the page URL in the "path" extra.
        assertEquals("http://www.appmaker.example/app/privacy.html", privacy.getStringExtra("path"));

        tap(root, "当前版本");
        // The version check is asynchronous, so the test waits for the dialog before reading its
        // title, which names the newer version the backend offers.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("发现新版本 1.1.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        click(about, R.id.tv_beian);
        Intent link = nextIntent();
        // The record link opens the browser through an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://beian.miit.gov.cn/#/Violations", link.getDataString());
    }
}
