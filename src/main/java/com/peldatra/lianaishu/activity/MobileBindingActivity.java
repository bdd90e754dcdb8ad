/*
 * Lets a signed-in user attach a phone number to their account. Typing in the number field enables
 * the send button, which requests an SMS code and starts a 60-second countdown on that button. The
 * binding button submits the number and the code. After a successful bind the screen reloads the
 * account info through Api and closes only when that reload succeeds. The countdown helper is
 * created in initViews and cancelled in onDestroy, so initViews must have run before the screen is
 * destroyed.
 */
package com.peldatra.lianaishu.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.utils.Api;
import com.peldatra.lianaishu.utils.HttpUtils;
import com.peldatra.lianaishu.utils.XToastUtils;
import com.tencent.qcloud.tuicore.util.Callback1;
import com.tencent.qcloud.tuicore.util.Response1;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.CountDownButtonHelper;

import java.util.Map;
import java.util.TreeMap;

@Page(name = "手机号绑定")
public class MobileBindingActivity extends BaseActivity {

    @BindView(R.id.mobile)
    EditText mMobile;

    @BindView(R.id.mobileVerify)
    EditText mMobileVerify;

    @BindView(R.id.sendButton)
    TextView mSendButton;

    /**
     * Bound to mSendButton with a 60-second span. It is started only after a code request succeeds
     * and is cancelled in onDestroy.
     */
    CountDownButtonHelper mCountDownHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_binding;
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
                // The text is trimmed before the test, so a number made only of spaces disables
                // the send button. The watcher fires only on edits, so the button keeps its layout
                // state until the first change.
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    mSendButton.setEnabled(false);
                } else {
                    mSendButton.setEnabled(true);
                }
            }
        });
    }

    @OnClick({R.id.sendButton, R.id.bindingButton})
    public void onViewClicked(View view) {
        // A fresh map is built on each click, and the TreeMap keeps its keys sorted by name.
        Map<String, Object> map = new TreeMap<>();
        switch (view.getId()) {
            case R.id.sendButton:
                // Covers a click made before any edit has let the watcher disable the button.
                if (mMobile.getText().toString().equals("")) {
                    XToastUtils.toast("请输入手机号");
                    return;
                }
                map.put("mobile", mMobile.getText());
                new HttpUtils().post(this, "UserAccount/sendBindMobileVerifyCode", map, new Callback1() {
                    @Override
                    public void onSuccess(Response1 data) {
                        XToastUtils.toast(data.msg);
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the button usable for an immediate retry.
                        mCountDownHelper.start();
                    }

                    @Override
                    public void onError(String msg) {
                        XToastUtils.toast(msg);
                    }
                });
                break;
            case R.id.bindingButton:
                // Both fields are checked in order, so an empty number is reported before an empty
                // code.
                if (mMobile.getText().toString().equals("")) {
                    XToastUtils.toast("请输入手机号");
                    return;
                }
                if (mMobileVerify.getText().toString().equals("")) {
                    XToastUtils.toast("请输入短信验证码");
                    return;
                }
                map.put("mobile", mMobile.getText());
                map.put("verify_code", mMobileVerify.getText());
                // Uses the same keys as the mobile login request in MobileLoginActivity, with
                // provider fixed to mobile.
                map.put("provider", "mobile");
                Api.getInstance().binding(this, map, new Callback1() {
                    @Override
                    public void onSuccess(Response1 data) {
                        XToastUtils.toast(data.msg);
                        // Reloads the account info with an empty parameter map. The screen closes
                        // only if this reload succeeds; a failed reload leaves it open with no
                        // message from this code.
                        Api.getInstance().getUserAccountInfo(
                                MobileBindingActivity.this,
                                new TreeMap<String, Object>(),
                                new Callback1() {
                                    @Override
                                    public void onSuccess(Response1 data) {
                                        finish();
                                    }
                                    @Override
                                    public void onError(String msg) {
                                    }
                                }
                        );
                    }
                    @Override
                    public void onError(String msg) {
                        XToastUtils.toast(msg);
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep ticking on the button of a destroyed screen.
        mCountDownHelper.cancel();
    }
}
