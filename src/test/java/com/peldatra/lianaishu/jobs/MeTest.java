package com.peldatra.lianaishu.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.peldatra.lianaishu.AppTest;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.activity.AuthCenterActivity;
import com.peldatra.lianaishu.activity.MainActivity;
import com.peldatra.lianaishu.activity.MyLikeActivity;
import com.peldatra.lianaishu.activity.SetActivity;
import com.peldatra.lianaishu.activity.SplashActivity;
import com.peldatra.lianaishu.activity.UserDataDynamicActivity;
import com.peldatra.lianaishu.activity.UserDataEditActivity;
import com.peldatra.lianaishu.activity.UserDataInfoActivity;
import com.peldatra.lianaishu.entity.Basic.Router;
import com.peldatra.lianaishu.entity.Basic.UserData;
import com.peldatra.lianaishu.fragment.LikeFragment;
import com.peldatra.lianaishu.my.Badge;
import com.peldatra.lianaishu.my.User;
import com.peldatra.lianaishu.utils.SettingSPUtils;
import com.peldatra.lianaishu.utils.TokenUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import com.xuexiang.xui.widget.grouplist.XUICommonListItemView;

import java.time.LocalDate;
import java.time.Period;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for driving the screens, shared by the job tests of this package. */
abstract class MeScreens extends AppTest {

    /** Whether the toast was shown (Umeng's own start-up toast may come at any time, so the last one says little). */
    protected static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    /** The first view under root (not a text field) showing exactly text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && !(root instanceof EditText) && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the clickable row (or view) that shows text. */
    public static void tap(View root, String text) {
        View view = withText(root, text);
        assertNotNull(text, view);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    /** The first view of the given type under root, or null. */
    public static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view with the id under root and lets the screen settle. */
    protected void tapView(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }

    /** The detail text of the list row titled title. */
    public static String detail(View root, String title) {
        View view = withText(root, title);
        while (!(view instanceof XUICommonListItemView)) view = (View) view.getParent();
        return ((XUICommonListItemView) view).getDetailText().toString();
    }

    private boolean permissionRequest(Intent intent) {
        return intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction());
    }

    /** The next started intent (consumed), passing over the location permission request; null if none. */
    protected Intent nextIntent() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (permissionRequest(intent)) intent = shadowOf(app).getNextStartedActivity();
        return intent;
    }

    /** The class of the next started activity (consumed), or null. */
    protected String started() {
        Intent intent = nextIntent();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The next started activity, created as Android would. */
    protected <T extends Activity> ActivityController<T> launch(Class<T> type) {
        waitUntil(() -> {
            if (permissionRequest(shadowOf(app).peekNextStartedActivity())) shadowOf(app).getNextStartedActivity();
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller;
    }

    protected <T extends Activity> T open(Class<T> type) {
        return launch(type).get();
    }

    protected int idOf(String token) {
        return call(token, "UserData/getSelfUserDataInfo").getJSONObject("data").getIntValue("user_data_id");
    }

    /** Starts the app as a later start with the kept token of an account that already has a profile. */
    protected MainActivity start(String token) {
        TokenUtils.setToken(token);
        SettingSPUtils.getInstance().setIsFirstOpen(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        return follow(MainActivity.class);
    }

    /** Opens the "我的" tab; returns its view. */
    public static View openMe(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.tabBar)).getChildAt(4).performClick();
        return main.getSupportFragmentManager().findFragmentByTag("tab4").getView();
    }

    /** Me, then the row 设置. */
    protected SetActivity openSettings(MainActivity main) {
        tap(openMe(main), "设置");
        return open(SetActivity.class);
    }
}

public class MeTest extends MeScreens {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void meShowsProfileCountsAndBadgesAndOpensItsScreens() {
        String me = signUp("13800000010", "小雨", 2);
        String fan = signUp("13800000011", "阿杰", 1);
        String visitor = signUp("13800000012", "小林", 1);
        String liked = signUp("13800000013", "大伟", 1);
        call(fan, "UserData/joinLikelist", "user_data_id", idOf(me));
        call(visitor, "UserData/recordUserDataBrowseHistory", "user_data_id", idOf(me), "browse_duration", 5);
        call(me, "UserData/joinLikelist", "user_data_id", idOf(liked));
        MainActivity main = start(me);
        View my = openMe(main);
        waitUntil(() -> "1".equals(text(my, R.id.be_browse_count_text)));
        assertEquals("小雨", text(my, R.id.name));
        int age = Period.between(LocalDate.parse("1998-05-20"), LocalDate.now()).getYears();
        assertNotNull(withText(my.findViewById(R.id.gender), String.valueOf(age)));
        assertEquals("1", text(my, R.id.like_count_text));
        assertEquals("1", text(my, R.id.be_like_count_text));
        assertEquals(1, Badge.getInstance().getBadge().getLike());
        assertEquals(1, Badge.getInstance().getBadge().getBrowse());

        // "访客" opens the likes tab (new) on its second sub-tab and clears that badge; "喜欢我" then turns it to the
        // first; the counts reload when "我的" shows again.
        tapView(my, R.id.to_be_browse_btn);
        LikeFragment likes = (LikeFragment) main.getSupportFragmentManager().findFragmentByTag("tab2");
        assertEquals(1, likes.mViewPager.getCurrentItem());
        assertEquals(0, Badge.getInstance().getBadge().getBrowse());
        assertEquals(1, Badge.getInstance().getBadge().getLike());
        openMe(main);
        tapView(my, R.id.to_be_like_btn);
        assertEquals(0, likes.mViewPager.getCurrentItem());
        assertEquals(0, Badge.getInstance().getBadge().getLike());
        call(signUp("13800000014", "阿伟", 1), "UserData/joinLikelist", "user_data_id", idOf(me));
        openMe(main);
        waitUntil(() -> "2".equals(text(my, R.id.be_like_count_text)));

        tapView(my, R.id.to_like_btn);
        assertEquals(MyLikeActivity.class.getName(), started());
        tap(my, "我的动态");
        Intent dynamics = nextIntent();
        assertEquals(UserDataDynamicActivity.class.getName(), dynamics.getComponent().getClassName());
        assertEquals(idOf(me), dynamics.getIntExtra("user_data_id", 0));
        assertEquals("小雨", dynamics.getStringExtra("nickname"));
        tap(my, "认证中心");
        assertEquals(AuthCenterActivity.class.getName(), started());
        tap(my, "设置");
        assertEquals(SetActivity.class.getName(), started());
        tapView(my, R.id.to_user_info);
        assertEquals(UserDataInfoActivity.class.getName(), started());
        tapView(my, R.id.avatar);
        assertEquals(UserDataInfoActivity.class.getName(), started());

        // An avatar under review: its notice shows and the avatar opens the editor.
        UserData data = User.getInstance().getUserDataInfo();
        Router notice = new Router();
        notice.setContent("头像审核中，通过后将展示新头像");
        data.setAvatar_examine_routers(Collections.singletonList(notice));
        User.getInstance().setUserDataInfo(data);
        assertEquals(View.VISIBLE, my.findViewById(R.id.avatarExamineText).getVisibility());
        assertEquals("头像审核中，通过后将展示新头像", text(my, R.id.avatarExamineText));
        tapView(my, R.id.avatar);
        assertEquals(UserDataEditActivity.class.getName(), started());
    }
}
