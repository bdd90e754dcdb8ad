/*
 * Signs up a user and walks both checks in the auth center that the Me screen opens. The real-name
 * check rejects an empty name, then an empty ID number, then an ID number the server refuses; with
 * a valid number it closes and sets the flag in the User singleton. The real-person check then
 * runs the same way. After each success, tapping that center button again starts nothing, so each
 * check can only be passed once.
 */
package com.peldatra.lianaishu.jobs;

import android.view.View;
import android.widget.EditText;

import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.activity.AuthCenterActivity;
import com.peldatra.lianaishu.activity.RealNameAuthActivity;
import com.peldatra.lianaishu.activity.RealPersonAuthActivity;
import com.peldatra.lianaishu.my.User;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AuthTest extends MeScreens {

    @Test
    public void realNameAndRealPersonChecksPassOnceAndDoNotOpenAgain() {
        // signUp returns a token, start opens the main screen with it, and the Me tab leads to the
        // auth center row.
        tap(openMe(start(signUp("13800000040", "小雨", 2))), "认证中心");
        AuthCenterActivity center = open(AuthCenterActivity.class);

        click(center, R.id.real_name_auth_btn);
        RealNameAuthActivity realName = open(RealNameAuthActivity.class);
        click(realName, R.id.auth_btn);
        assertTrue(toasted("请输入真实姓名"));
        ((EditText) realName.findViewById(R.id.name)).setText("王小雨");
        click(realName, R.id.auth_btn);
        assertTrue(toasted("请输入身份证号"));
        // A number the server refuses: its message shows and the screen stays.
        ((EditText) realName.findViewById(R.id.idcard)).setText("11010119980520");
        click(realName, R.id.auth_btn);
        waitUntil(() -> toasted("身份证号格式不正确"));
        assertFalse(realName.isFinishing());
        ((EditText) realName.findViewById(R.id.idcard)).setText("110101199805204523");
        click(realName, R.id.auth_btn);
        waitUntil(realName::isFinishing);
        assertTrue(toasted("实名认证成功"));
        // Success updates the cached user data, and the center reads that data to refuse a second
        // run.
        assertTrue(User.getInstance().getUserDataInfo().getIs_real_name_auth());
        click(center, R.id.real_name_auth_btn);
        assertNull(started());

        // The real-person check shows the avatar and runs the face-verification stand-in.
        click(center, R.id.avatar_self_auth_btn);
        RealPersonAuthActivity realPerson = open(RealPersonAuthActivity.class);
        // For a freshly signed-up user the avatar review box stays hidden.
        assertEquals(View.GONE, realPerson.findViewById(R.id.avatarExamineBox).getVisibility());
        click(realPerson, R.id.auth_btn);
        waitUntil(realPerson::isFinishing);
        assertTrue(toasted("真人认证成功"));
        assertTrue(User.getInstance().getUserDataInfo().getIs_avatar_self_auth());
        click(center, R.id.avatar_self_auth_btn);
        assertNull(started());
    }
}
