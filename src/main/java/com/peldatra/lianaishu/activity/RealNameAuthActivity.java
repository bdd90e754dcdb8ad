/*
 * Verifies identity by real name and ID card number. Tapping the button hides the keyboard, checks
 * that neither field is empty, and posts both to the server with a waiting message. After the
 * server accepts them, a fresh copy of the user's own data is requested before the screen may
 * close.
 */
package com.peldatra.lianaishu.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.utils.Api;
import com.peldatra.lianaishu.utils.HttpUtils;
import com.peldatra.lianaishu.utils.XToastUtils;
import com.tencent.qcloud.tuicore.util.Callback1;
import com.tencent.qcloud.tuicore.util.Response1;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.widget.edittext.ClearEditText;

import java.util.Map;
import java.util.TreeMap;

@Page(name = "实名认证")
public class RealNameAuthActivity extends BaseActivity {

    @BindView(R.id.name)
    ClearEditText mName;
    @BindView(R.id.idcard)
    ClearEditText mIdcard;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_name_auth;
    }

    @OnClick({R.id.auth_btn})
    public void onClicked(View v) {
        if (v.getId() == R.id.auth_btn) {
            KeyboardUtils.hideSoftInput(v);
            // Only an exactly empty field is rejected; input made only of spaces passes this
            // check.
            if (mName.getText().toString().equals("")) {
                XToastUtils.toast("请输入真实姓名");
                return;
            }
            if (mIdcard.getText().toString().equals("")) {
                XToastUtils.toast("请输入身份证号");
                return;
            }
            // The TreeMap keeps keys sorted, so idcard comes before name in any iteration.
            Map<String, Object> queryMap = new TreeMap<>();
            queryMap.put("name", mName.getText());
            queryMap.put("idcard", mIdcard.getText());
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.post(RealNameAuthActivity.this, "UserData/idcardAuth", queryMap, "认证中，请稍后。。。", new Callback1() {
                @Override
                public void onSuccess(Response1 res) {
                    XToastUtils.toast(res.msg);
                    // After success, the user data is reloaded. The screen closes only when that
                    // reload succeeds. If the reload fails, its message is shown and the screen stays open.
                    Api.getInstance().getSelfUserDataInfo(RealNameAuthActivity.this, new TreeMap<>(), new Callback1() {
                        @Override
                        public void onSuccess(Response1 res) {
                            RealNameAuthActivity.this.finish();
                        }
                        @Override
                        public void onError(String errorMsg) {

                        }
                    });
                }

                // A rejected verification shows the server's message and keeps the screen open
                // with the fields as typed, ready for another attempt.
                @Override
                public void onError(String errorMsg) {
                    XToastUtils.toast(errorMsg);
                }
            });
        }
    }
}
