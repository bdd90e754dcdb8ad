/*
 * Drives the phone-number login against the test server, from the first start to the screen that
 * follows it. openLogin goes through consent, the login screen and its phone login, and keeps the
 * login screen in entry so that assertLoginScreensClosed can hand it the phone login's result. One
 * case uses a new number and ends on registration. The other uses an account that already signed
 * up and ends on the main screen. Both check that a token is kept only once the right SMS code is
 * entered.
 */
package com.peldatra.lianaishu.jobs;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.peldatra.lianaishu.AppTest;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.activity.LoginActivity;
import com.peldatra.lianaishu.activity.MainActivity;
import com.peldatra.lianaishu.activity.MobileLoginActivity;
import com.peldatra.lianaishu.activity.RegisterActivity;
import com.peldatra.lianaishu.utils.TokenUtils;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    /**
     * Set by openLogin, so assertLoginScreensClosed must run after openLogin in the same test.
     */
    private LoginActivity entry;

    /** The first start: consent, the login screen, then its phone login. */
    private MobileLoginActivity openLogin() {
        startAndConsent();
        entry = follow(LoginActivity.class);
        click(entry, R.id.mobileLoginButton);
        return follow(MobileLoginActivity.class);
    }

    /** The phone login's result reaches the login screen under it, which closes too. */
    private void assertLoginScreensClosed(MobileLoginActivity login) {
        assertTrue(login.isFinishing());
        // The phone login's result code and intent are handed to entry by hand, so the next line
        // can check that entry closes in response.
        shadowOf(entry).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void newNumberLogsInWithTheSmsCodeAndGoesToRegistration() {
        MobileLoginActivity login = openLogin();
        TextView send = login.findViewById(R.id.sendButton);
        // With the number field empty, both buttons give the same prompt and the server holds no
        // code for the number.
        click(login, R.id.sendButton);
        assertEquals("请输入手机号", lastToast());
        click(login, R.id.loginButton);
        assertEquals("请输入手机号", lastToast());
        assertNull(server.verifyCode("13900000001"));

        ((EditText) login.findViewById(R.id.mobile)).setText("13900000001");
        // Typing a number is enough to enable the send button.
        assertTrue(send.isEnabled());
        click(login, R.id.sendButton);
        // the reply may come early enough in the click's settling that the first second is already counted
        waitUntil(() -> send.getText().toString().matches("\\d+s"));
        String left = send.getText().toString();
        // Depending on timing, the first reading is "60s" or "59s".
        assertTrue(left, left.matches("60s|59s"));
        assertFalse(send.isEnabled());
        assertTrue(server.verifyCode("13900000001").matches("\\d{6}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Thirty idle seconds take 30 off the countdown, so "60s" becomes "30s" and "59s" becomes
        // "29s".
        assertEquals(Integer.parseInt(left.replace("s", "")) - 30 + "s", send.getText().toString());

        // With a number but no code, the login button asks for the SMS code.
        click(login, R.id.loginButton);
        assertEquals("请输入短信验证码", lastToast());
        ((EditText) login.findViewById(R.id.mobileVerify)).setText(server.verifyCode("13900000001"));
        click(login, R.id.loginButton);
        follow(RegisterActivity.class);
        assertLoginScreensClosed(login);
        assertTrue(TokenUtils.hasToken());
    }

    @Test
    public void registeredNumberLogsInToTheMainScreen() {
        // This number already has an account, so a right code leads to the main screen rather than
        // to registration.
        signUp("13900000002", "阿木", 1);
        MobileLoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.mobile)).setText("13900000002");
        TextView send = login.findViewById(R.id.sendButton);
        click(login, R.id.sendButton);
        waitUntil(() -> !send.isEnabled());
        // Sixty idle seconds run out the whole countdown, so the button shows its label again and
        // is enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("发送验证码", send.getText().toString());
        assertTrue(send.isEnabled());
        ((EditText) login.findViewById(R.id.mobileVerify)).setText("000000".equals(server.verifyCode("13900000002")) ? "111111" : "000000");
        click(login, R.id.loginButton);
        waitUntil(() -> "验证码错误".equals(lastToast()));
        // A rejected code must not leave a token behind.
        assertFalse(TokenUtils.hasToken());
        ((EditText) login.findViewById(R.id.mobileVerify)).setText(server.verifyCode("13900000002"));
        click(login, R.id.loginButton);
        follow(MainActivity.class);
        assertLoginScreensClosed(login);
        assertTrue(TokenUtils.hasToken());
    }
}
