package com.peldatra.lianaishu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSONObject;
import com.peldatra.lianaishu.activity.MainActivity;
import com.peldatra.lianaishu.activity.SplashActivity;
import com.peldatra.lianaishu.utils.HttpUtils;
import com.peldatra.lianaishu.utils.SettingSPUtils;
import com.peldatra.lianaishu.utils.TokenUtils;
import com.tencent.qcloud.tuicore.TUILogin;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.peldatra.lianaishu.my.Badge;
import com.peldatra.lianaishu.my.GlobalConfig;
import com.peldatra.lianaishu.my.User;
import com.peldatra.lianaishu.utils.Api;
import com.peldatra.lianaishu.utils.AppStatusManager.AppStatusManager;
import com.peldatra.lianaishu.utils.LocationUtils;
import com.peldatra.lianaishu.utils.SwipeCardUtil;
import com.tencent.imsdk.v2.V2TIMManager;
import com.xuexiang.xutil.XUtil;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app's real screens under Robolectric against the stand-in server, started in this process on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        resetProcess();
        server = StubServer.start(0);
        HttpUtils.BASE_URL = "http://127.0.0.1:" + server.getPort() + "/";
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        TUILogin.logout();
        server.stop();
    }

    /** A new process: the app's singletons and the stand-ins' process state start empty, as after a restart. */
    private static void resetProcess() throws Exception {
        List<Object> owners = new ArrayList<>(Arrays.asList(User.class, Badge.class, GlobalConfig.class, Api.class,
                SwipeCardUtil.class, SettingSPUtils.class, LocationUtils.class, AppStatusManager.class, XUtil.class,
                V2TIMManager.getMessageManager(), V2TIMManager.getConversationManager()));
        // ButterKnife turns clicks back on by a posted message, which a test that ends at once leaves unrun.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        for (Object owner : owners) {
            boolean statics = owner instanceof Class;
            for (Field field : (statics ? (Class<?>) owner : owner.getClass()).getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) != statics) continue;
                field.setAccessible(true);
                Object value = field.get(statics ? null : owner);
                if (value instanceof Collection) {
                    ((Collection<?>) value).clear();
                } else if (statics && !Modifier.isFinal(field.getModifiers()) && !field.getType().isPrimitive()) {
                    field.set(null, null);
                }
            }
        }
    }

    /** Runs the main looper, giving the server's replies real time, until the condition holds. */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
        }
    }

    /** Runs the main looper for a while, so that the screen settles. */
    protected void settle() {
        for (int i = 0; i < 10; i++) idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The activity that the app started last, created and resumed as Android would, after checking its class. */
    protected <T extends Activity> T follow(Class<T> expected) {
        Intent intent;
        do {  // a permission request starts no activity of the app
            waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent.getComponent() == null);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        settle();
        return activity;
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        settle();
    }

    /** A posted request to the stand-in server, as another user's app would make it. */
    protected JSONObject call(String token, String path, Object... keysAndValues) {
        JSONObject params = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(HttpUtils.BASE_URL + path).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            if (token != null) connection.setRequestProperty("token", token);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                JSONObject reply = JSONObject.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                assertEquals(reply.getString("msg"), 0, (int) reply.getInteger("code"));
                return reply;
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Signs a user up on the server with a logged verify code and a profile; returns the token. */
    protected String signUp(String mobile, String nickname, int gender) {
        call(null, "UserAccount/sendLoginVerifyCode", "mobile", mobile);
        String token = call(null, "UserAccount/login", "provider", "mobile", "mobile", mobile,
                "verify_code", server.verifyCode(mobile)).getJSONObject("data").getString("token");
        call(token, "UserData/registerUserData", "nickname", nickname, "gender", gender, "city", "上海",
                "birthday", "1998-05-20", "avatar", "");
        return token;
    }

    /** A first start of the app: the splash's consent dialog, accepted. */
    protected void startAndConsent() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Starts the app with a kept token (a later start): splash, account info, IM login, main screen. */
    protected MainActivity startSignedIn(String mobile, String nickname, int gender) {
        TokenUtils.setToken(signUp(mobile, nickname, gender));
        SettingSPUtils.getInstance().setIsFirstOpen(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        return follow(MainActivity.class);
    }
}
