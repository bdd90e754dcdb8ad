/*
 * Tests what the splash screen does on start. They cover the consent dialog on a first start and
 * what accepting or refusing it does. They check which screen a kept token leads to: registration,
 * login or main. They check that two starts in one process leave a single hot-city list, and that
 * a failing config request is not retried at once. Each test drives a fresh SplashActivity through
 * Robolectric, then checks the dialog or the next started activity.
 */
package com.peldatra.lianaishu.jobs;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.peldatra.lianaishu.AppTest;
import com.peldatra.lianaishu.activity.LoginActivity;
import com.peldatra.lianaishu.activity.RegisterActivity;
import com.peldatra.lianaishu.activity.SplashActivity;
import com.peldatra.lianaishu.model.CityCenter;
import com.peldatra.lianaishu.my.GlobalConfig;
import com.peldatra.lianaishu.utils.HttpUtils;
import com.peldatra.lianaishu.utils.SettingSPUtils;
import com.peldatra.lianaishu.utils.TokenUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void firstStartAsksForConsentThenOpensLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(TokenUtils.hasToken());
        // Accepting consent must lead to login with the config loaded, shown by its nickname being
        // non-null.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow(LoginActivity.class);
        assertNotNull(GlobalConfig.getInstance().getConfig().getNickname());
    }

    @Test
    public void refusingConsentClosesTheAppAndTheNextStartAsksAgain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("《隐私政策》"));
        // Refusing must finish the splash, start nothing and leave the config unloaded.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertNull(GlobalConfig.getInstance().getConfig());
        // The refusal recorded no consent, so a new start must show a new dialog.
        Robolectric.buildActivity(SplashActivity.class).setup();
        settle();
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSecondStartInTheSameProcessKeepsOneSetOfHotCities() {
        // Marks consent as given, so each start skips the dialog and goes to login.
        SettingSPUtils.getInstance().setIsFirstOpen(false);
        for (int start = 0; start < 2; start++) {
            Robolectric.buildActivity(SplashActivity.class).setup();
            follow(LoginActivity.class);
        }
        // The hot-city count must equal the config's count after two starts, so the second start
        // did not append to the first one's list.
        assertEquals(GlobalConfig.getInstance().getConfig().getHot_cities().size(), CityCenter.getHotCities().size());
    }

    @Test
    public void keptTokenOfAnAccountWithoutProfileOpensRegistration() {
        // Logs in by verify code without registering a profile, which gives a valid token for an
        // account with no profile.
        call(null, "UserAccount/sendLoginVerifyCode", "mobile", "13800000001");
        TokenUtils.setToken(call(null, "UserAccount/login", "provider", "mobile", "mobile", "13800000001",
                "verify_code", server.verifyCode("13800000001")).getJSONObject("data").getString("token"));
        startAndConsent();
        follow(RegisterActivity.class);
    }

    @Test
    public void keptTokenThatTheServerRefusesOpensLogin() {
        // A token the server rejects.
        TokenUtils.setToken("expired");
        startAndConsent();
        follow(LoginActivity.class);
    }

    @Test
    public void aFailingConfigRequestIsAskedAgainOnlyAfterAPause() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        // Port 0 picks a free port. The handler counts requests and answers HTTP 200 with an error
        // code in the body, so the failure shows up at the app level.
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        down.createContext("/", ex -> {
            asked.incrementAndGet();
            byte[] reply = "{\"code\":500,\"msg\":\"服务维护中\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        down.start();
        HttpUtils.BASE_URL = "http://127.0.0.1:" + down.getAddress().getPort() + "/";
        try {
            startAndConsent();
            settle();
            assertEquals("服务维护中", lastToast());
            // Exactly one request so far: settling ran all pending work, yet no retry followed.
            assertEquals(1, asked.get());
        } finally {
            down.stop(0);
        }
    }

    @Test
    public void keptTokenOfARegisteredAccountOpensTheMainScreen() {
        // No assertion here; the test fails only if startSignedIn throws.
        startSignedIn("13800000002", "小雨", 2);
    }
}
