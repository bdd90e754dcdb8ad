package com.peldatra.lianaishu.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.peldatra.lianaishu.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xuexiang.xpage.annotation.Page;

import java.util.Map;

/**
 * 登录: WeChat and QQ log in through their authorisation, the phone number through MobileLoginActivity. All of them
 * end in MobileLoginActivity's flow: registration for an account without user data, else the main screen.
 */
@Page(name = "")
public class LoginActivity extends BaseActivity {

    private static final int REQUEST_MOBILE_LOGIN = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @OnClick({R.id.wechatLoginButton, R.id.qqLoginButton, R.id.mobileLoginButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wechatLoginButton:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.qqLoginButton:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.mobileLoginButton:
                startActivityForResult(new Intent(this, MobileLoginActivity.class), REQUEST_MOBILE_LOGIN);
                break;
        }
    }

    /**
     * 授权回调监听: logs in with the provider and authResult that AccountSecurityActivity builds for binding too.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            MobileLoginActivity.authLogin(LoginActivity.this, AccountSecurityActivity.authParams(platform, data));
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.e("失败", "授权失败", t);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finished phone login closes this screen too, so that it does not stay under the next one.
        if (requestCode == REQUEST_MOBILE_LOGIN && resultCode == RESULT_OK) {
            finish();
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        UMShareAPI.get(this).release();
        super.onDestroy();
    }
}
