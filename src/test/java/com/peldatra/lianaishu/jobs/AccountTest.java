/*
 * Drives the account flow from a first start to account cancellation, through Robolectric and the
 * shared MeScreens helpers. QQ login on a new device creates an account and opens registration,
 * and the profile data is then registered over the API. The test opens account security from
 * settings, binds a mobile number past its local checks and a server-side code check, binds
 * WeChat, and cancels the account. The steps must run in this order: each screen is reached from
 * the one before, and TokenUtils holds the session token that later calls read and that
 * cancellation clears.
 */
package com.peldatra.lianaishu.jobs;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.activity.AccountSecurityActivity;
import com.peldatra.lianaishu.activity.LoginActivity;
import com.peldatra.lianaishu.activity.MainActivity;
import com.peldatra.lianaishu.activity.MobileBindingActivity;
import com.peldatra.lianaishu.activity.RegisterActivity;
import com.peldatra.lianaishu.utils.TokenUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class AccountTest extends MeScreens {

    /**
     * Taps the settings row, then returns a controller rather than the activity, so the test can
     * pause and resume the screen later.
     */
    private ActivityController<AccountSecurityActivity> openAccount(MainActivity main) {
        tap(openSettings(main).getWindow().getDecorView(), "账户安全");
        return launch(AccountSecurityActivity.class);
    }

    @Test
    public void qqLoginMakesAnAccountThatBindsMobileAndWechatThenCancelsToLogin() {
        // The first start: consent, the login screen, QQ login as a new account opens registration and closes it.
        startAndConsent();
        LoginActivity entry = follow(LoginActivity.class);
        click(entry, R.id.qqLoginButton);
        follow(RegisterActivity.class);
        // Opening registration must close the login screen, so back does not return to it.
        assertTrue(entry.isFinishing());
        String token = TokenUtils.getToken();
        call(token, "UserData/registerUserData", "nickname", "小雨", "gender", 2, "city", "上海", "birthday", "1998-05-20", "avatar", "");
        ActivityController<AccountSecurityActivity> account = openAccount(start(token));
        View root = account.get().getWindow().getDecorView();
        assertEquals("去绑定", detail(root, "手机号绑定"));
        assertEquals("去绑定", detail(root, "微信绑定"));
        assertEquals("已绑定", detail(root, "QQ绑定"));
        tap(root, "QQ绑定");
        settle();
        // The QQ row is already bound, so tapping it after settle starts no activity.
        assertNull(started());

        tap(root, "手机号绑定");
        MobileBindingActivity binding = open(MobileBindingActivity.class);
        // Empty fields are checked in order: the mobile number first, then the code, each with its
        // own toast.
        click(binding, R.id.bindingButton);
        assertTrue(toasted("请输入手机号"));
        ((EditText) binding.findViewById(R.id.mobile)).setText("13800000081");
        click(binding, R.id.bindingButton);
        assertTrue(toasted("请输入短信验证码"));
        click(binding, R.id.sendButton);
        waitUntil(() -> toasted("验证码已发送"));
        // A wrong code is refused by the server and the screen stays.
        ((EditText) binding.findViewById(R.id.mobileVerify)).setText("000000".equals(server.verifyCode("13800000081")) ? "111111" : "000000");
        click(binding, R.id.bindingButton);
        waitUntil(() -> toasted("验证码错误"));
        assertFalse(binding.isFinishing());
        ((EditText) binding.findViewById(R.id.mobileVerify)).setText(server.verifyCode("13800000081"));
        click(binding, R.id.bindingButton);
        waitUntil(binding::isFinishing);
        assertTrue(toasted("绑定成功"));
        // Pausing and resuming the screen lets it show the new binding; the number is masked to
        // its first three and last three digits, so 13800000081 shows as 138****081.
        account.pause().resume();
        assertEquals("138****081", detail(root, "手机号绑定"));

        tap(root, "微信绑定");
        waitUntil(() -> "已绑定".equals(detail(root, "微信绑定")));
        // Reads the token again and checks that the server agrees with the screen: the mobile
        // number is stored in full and the WeChat flag is set.
        JSONObject info = call(TokenUtils.getToken(), "UserAccount/getUserAccountInfo").getJSONObject("data");
        assertEquals("13800000081", info.getString("mobile"));
        assertEquals(true, info.getBoolean("is_bind_wx"));

        click(account.get(), R.id.cancelButton);
        entry = open(LoginActivity.class);
        Intent login = entry.getIntent();
        // Masks out every other flag, so only the two that matter are compared; both must be set,
        // which opens login as a fresh task with nothing behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                login.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(toasted("账号已注销"));
        assertFalse(TokenUtils.hasToken());
        // The cancelled account is gone: WeChat login makes a new one, which goes to registration.
        click(entry, R.id.wechatLoginButton);
        follow(RegisterActivity.class);
        assertTrue(TokenUtils.hasToken());
    }
}
