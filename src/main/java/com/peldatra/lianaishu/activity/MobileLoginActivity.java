/*
 * Signs a user in with a phone number and an SMS code. The send button, enabled by typing a
 * number, requests a login code and starts a 60-second countdown. The login button passes the
 * number, code and provider to the static authLogin. authLogin either opens registration or, for
 * an account that already has user data, loads that data, logs in to the Tencent IM service and
 * then opens the main screen. The countdown is created in initViews and cancelled in onDestroy.
 */
package com.peldatra.lianaishu.activity;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.my.User;
import com.peldatra.lianaishu.utils.Api;
import com.peldatra.lianaishu.utils.HttpUtils;
import com.peldatra.lianaishu.utils.XToastUtils;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.qcloud.tuicore.util.Callback1;
import com.tencent.qcloud.tuicore.util.Response1;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.CountDownButtonHelper;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.Map;
import java.util.TreeMap;

@Page(name = "")
public class MobileLoginActivity extends BaseActivity {

    @BindView(R.id.mobile)
    EditText mMobile;

    @BindView(R.id.mobileVerify)
    EditText mMobileVerify;

    @BindView(R.id.sendButton)
    TextView mSendButton;

    /**
     * Ticks only after a code request succeeds and is cancelled in onDestroy.
     */
    CountDownButtonHelper mCountDownHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_login;
    }

    @Override
    protected void initViews() {
        // Clears the text of the title bar inherited from BaseActivity.
        mTitleBar.setTitle("");
        mCountDownHelper = new CountDownButtonHelper(mSendButton, 60);
        mMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Input made only of whitespace counts as empty and disables the send button. The
                // watcher runs only on edits, so the button keeps its layout state until the first
                // one.
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    mSendButton.setEnabled(false);
                } else {
                    mSendButton.setEnabled(true);
                }
            }
        });
    }

    @OnClick({R.id.sendButton, R.id.loginButton})
    public void onViewClicked(View view) {
        Map<String, Object> map = new TreeMap<>();
        switch (view.getId()) {
            case R.id.sendButton:
                // Covers a click made before any edit has let the watcher disable the button.
                if (mMobile.getText().toString().equals("")) {
                    XToastUtils.toast("请输入手机号");
                    return;
                }
                map.put("mobile", mMobile.getText());
                // Posts to the login-code endpoint, while MobileBindingActivity posts the same map
                // to a binding-code endpoint.
                new HttpUtils().post(this, "UserAccount/sendLoginVerifyCode", map, new Callback1() {
                    @Override
                    public void onSuccess(Response1 data) {
                        XToastUtils.toast(data.msg);
                        // The countdown starts only on success, so after a failed request the
                        // button can be pressed again at once.
                        mCountDownHelper.start();
                    }

                    @Override
                    public void onError(String msg) {
                        XToastUtils.toast(msg);
                    }
                });
                break;
            case R.id.loginButton:
                if (mMobile.getText().toString().equals("")) {
                    XToastUtils.toast("请输入手机号");
                    return;
                }
                // An empty number is reported before an empty code.
                if (mMobileVerify.getText().toString().equals("")) {
                    XToastUtils.toast("请输入短信验证码");
                    return;
                }
                map.put("mobile", mMobile.getText());
                map.put("verify_code", mMobileVerify.getText());
                map.put("provider", "mobile");
                // Passing this activity lets authLogin set its result and close it once login goes
                // through.
                authLogin(this, map);
                break;
        }
    }

    /**
     * Logs in with map's provider (also LoginActivity's wechat and qq), then opens registration or the main screen
     * and closes the login screen; RESULT_OK tells LoginActivity under it to close too.
     */
    static void authLogin(Activity activity, Map<String, Object> map) {
        // On failure the empty onError leaves the screen open with no message from this code.
        Api.getInstance().authLogin(activity, map, new Callback1() {
            @Override
            public void onSuccess(Response1 data) {
                // If the account has at least one user data entry, the flow goes on to IM login
                // and the main screen. A size of 0 takes the else branch straight to
                // RegisterActivity.
                if (User.getInstance().getUserAccountInfo().getUser_data_list().size() != 0) {
                    Api.getInstance().getSelfUserDataInfo(
                            activity,
                            new TreeMap<String, Object>(),
                            new Callback1() {
                                @Override
                                public void onSuccess(Response1 data) {
                                    /**
                                     * 登陆im
                                     */
                                    String userSig = User.getInstance().getUserDataInfo().getUser_sig();
                                    TUILogin.login(
                                            activity.getApplicationContext(),
                                            0, // IM SDKAppID
                                            User.getInstance().getUserDataInfo().getIm_account(),
                                            userSig,
                                            new TUICallback() {
                                        @Override
                                        public void onSuccess() {
                                            // The main screen opens, and the result and finish
                                            // follow, only after the IM login succeeds. An IM
                                            // error only shows a toast and keeps this screen.
                                            ActivityUtils.startActivity(MainActivity.class);
                                            activity.setResult(RESULT_OK);
                                            activity.finish();
                                        }
                                        @Override
                                        public void onError(int errorCode, String errorMsg) {
                                            XToastUtils.toast(errorMsg);
                                        }
                                    });
                                }
                                // If loading the user data fails, nothing happens and the screen
                                // stays.
                                @Override
                                public void onError(String msg) {
                                }
                            }
                    );
                } else {
                    // With no user data yet, registration opens without any IM login.
                    ActivityUtils.startActivity(RegisterActivity.class);
                    activity.setResult(RESULT_OK);
                    activity.finish();
                }
            }
            @Override
            public void onError(String msg) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown that a successful code request started.
        mCountDownHelper.cancel();
    }
}
