/*
 * Shows account security settings: rows for mobile, WeChat and QQ binding, plus an account
 * cancellation button. initViews builds the rows and their click handlers, and initData fills each
 * row's detail text from the User singleton's account info, so it needs the row views to exist.
 * initData runs again on every onResume. Binding a social account goes through UMShareAPI: a click
 * starts platform authorisation, then authListener turns the returned data into request parameters
 * with authParams, sends them to the server, re-fetches account info and redraws. Results from the
 * platform app arrive through onActivityResult, which must forward them to UMShareAPI.
 */
package com.peldatra.lianaishu.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.my.User;
import com.peldatra.lianaishu.utils.Api;
import com.peldatra.lianaishu.utils.HttpUtils;
import com.peldatra.lianaishu.utils.TokenUtils;
import com.peldatra.lianaishu.utils.XToastUtils;
import com.tencent.qcloud.tuicore.util.Callback1;
import com.tencent.qcloud.tuicore.util.Response1;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.grouplist.XUICommonListItemView;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 *账户安全
 */
@Page(name = "账户安全")
public class AccountSecurityActivity extends BaseActivity {

    @BindView(R.id.groupListView)
    XUIGroupListView mGroupListView;
    /**
     * Holds the User singleton; set in initData and read by the row click handlers.
     */
    User mMyUser;
    XUICommonListItemView mWechatBinding;
    XUICommonListItemView mQqBinding;
    XUICommonListItemView mMobileBinding;
    XUICommonListItemView mCancelAccount;

    @Override
    protected void onResume() {
        super.onResume();
        // Rerunning initData here refreshes the rows after returning from another screen, such as
        // mobile binding.
        initData();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    protected void initViews() {
        //集成授权 回调
        UMShareAPI mShareAPI = UMShareAPI.get(this);
        mMobileBinding = mGroupListView.createItemView("手机号绑定");
        mMobileBinding.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        mWechatBinding = mGroupListView.createItemView("微信绑定");
        mWechatBinding.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        mQqBinding = mGroupListView.createItemView("QQ绑定");
        mQqBinding.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        //组装并且分割线
        XUIGroupListView.newSection(this)
                .setUseTitleViewForSectionSpace(false)
                .addItemView(mMobileBinding, v->{
                    // Only an empty mobile opens the binding screen; once a number is bound, the
                    // row does nothing on click.
                    if(mMyUser.getUserAccountInfo().getMobile().equals("")) {
                        ActivityUtils.startActivity(MobileBindingActivity.class);
                    }
                })
                .addItemView(mWechatBinding, v->{
                    if(!mMyUser.getUserAccountInfo().getIs_bind_wx()) {
                        // Authorisation runs only when WeChat is not yet bound, and its result
                        // comes back to authListener.
                        mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN,authListener);
                    }
                })
                .addItemView(mQqBinding, v->{
                    if(!mMyUser.getUserAccountInfo().getIs_bind_qq()) {
                        mShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ,authListener);

                    }
                })
                .addTo(mGroupListView);
    }

    /**
     * 授权回调监听
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.e("授权开始的回调","");
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Map<String, Object> params = authParams(platform, data);
            // On success the chain is: send the binding, toast the server message, re-fetch
            // account info, then let initData repaint the rows. A failed re-fetch leaves the rows
            // unchanged and shows no message.
            Api.getInstance().binding(AccountSecurityActivity.this, params, new Callback1() {
                @Override
                public void onSuccess(Response1 result) {
                    XToastUtils.toast(result.msg);
                    // An empty TreeMap sends the account info request with no extra parameters.
                    Api.getInstance().getUserAccountInfo(AccountSecurityActivity.this, new TreeMap<String,Object>(), new Callback1() {
                        @Override
                        public void onSuccess(Response1 result1) {
                            initData();
                        }
                        @Override
                        public void onError(String msg) {
                        }
                    });
                }
                @Override
                public void onError(String msg) {
                    XToastUtils.toast(msg);
                }
            });
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.e("失败", "授权失败", t);
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Log.e("取消了","");
        }
    };

    /**
     * The provider and authResult of an authorisation, for binding here and for LoginActivity's login.
     */
    static Map<String, Object> authParams(SHARE_MEDIA platform, Map<String, String> data) {
        // TreeMap keeps keys sorted, so authResult comes before provider. Example: WEIXIN with
        // unionid u1 and openid o1 gives provider wechat and an authResult holding unionid u1 and
        // openid o1.
        Map<String, Object> params = new TreeMap<String, Object>();
        JSONObject json = new JSONObject();
        // WeChat sends unionid and openid, while QQ sends only openid. For SINA or any other
        // platform, no provider is set and authResult stays an empty object, but the binding or
        // login request is still sent.
        switch (platform){
            case WEIXIN://微信
                params.put("provider","wechat");
                json.put("unionid", data.get("unionid"));
                json.put("openid", data.get("openid"));
                break;
            case QQ: //QQ
                params.put("provider","qq");
                json.put("openid", data.get("openid"));
                break;
            case SINA:
                break;
            default:
                break;
        }
        // authResult is always added, even when the switch set nothing.
        params.put("authResult", json);
        return params;
    }

    @Override
    protected void initData() {
        mMyUser = User.getInstance();
        if(!mMyUser.getUserAccountInfo().getMobile().equals("")) {
            // Masks the stored number using its first three characters and characters 8 to 10, so
            // 13812345678 is shown as 138****678. The number must be at least 11 characters long.
            mMobileBinding.setDetailText(mMyUser.getUserAccountInfo().getMobile().substring(0,3) + "****" + mMyUser.getUserAccountInfo().getMobile().substring(8,11));
        } else {
            mMobileBinding.setDetailText("去绑定");
        }

        // Each platform row shows a bound label or a prompt to bind, driven by the account info
        // flags.
        if(mMyUser.getUserAccountInfo().getIs_bind_wx()) {
            mWechatBinding.setDetailText("已绑定");
        } else {
            mWechatBinding.setDetailText("去绑定");
        }
        if(mMyUser.getUserAccountInfo().getIs_bind_qq()) {
            mQqBinding.setDetailText("已绑定");
        } else {
            mQqBinding.setDetailText("去绑定");
        }
    }

    @OnClick({R.id.cancelButton})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.cancelButton) {
            // Cancellation posts with no parameters; only the server's answer decides what happens
            // next.
            new HttpUtils().post(this, "UserData/cancelUserData", new TreeMap<String,Object>(), new Callback1() {
                @Override
                public void onSuccess(Response1 response1) {
                    XToastUtils.toast(response1.msg);
                    // After the server confirms, local login state is cleared through TokenUtils
                    // before the login screen opens.
                    TokenUtils.handleLogoutSuccess();
                    Intent intent = new Intent(AccountSecurityActivity.this, LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK starts LoginActivity in a fresh task, removing this
                    // screen and the rest of the back stack so Back cannot return to them.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    ActivityUtils.startActivity(intent);
                }

                @Override
                public void onError(String msg) {
                    XToastUtils.toast(msg);
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the platform's authorisation result would not reach
        // authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Releases UMShareAPI's hold on this activity before the base class finishes destroying
        // it.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }
}
