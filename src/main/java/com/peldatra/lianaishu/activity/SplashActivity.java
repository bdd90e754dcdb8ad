/*
 * Runs the launch screen: on first open it shows the privacy dialog, then sets up libraries and
 * share platforms, fetches the server config, and afterwards routes the user to registration, the
 * main screen or login. Control flows from onCreateActivity to init to getGlobalConfig. The config
 * success callback calls startSplash(true), and the base splash class then hands over to
 * onSplashFinished. A failed config request retries every 3000 ms on the main-thread handler. The
 * routing step chains account info, then the user's own profile, then IM login, and falls back to
 * LoginActivity if any step fails.
 */
package com.peldatra.lianaishu.activity;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.entity.Basic.Config;
import com.peldatra.lianaishu.model.CityCenter;
import com.peldatra.lianaishu.my.GlobalConfig;
import com.peldatra.lianaishu.my.User;
import com.peldatra.lianaishu.utils.Api;
import com.peldatra.lianaishu.utils.AppStatusManager.AppStatusManager;
import com.peldatra.lianaishu.utils.HttpUtils;
import com.peldatra.lianaishu.utils.PrivacyUtils;
import com.peldatra.lianaishu.utils.Sdkinit.XBasicLibInit;
import com.peldatra.lianaishu.utils.Sdkinit.XUpdateInit;
import com.peldatra.lianaishu.utils.SettingSPUtils;
import com.peldatra.lianaishu.utils.TokenUtils;
import com.peldatra.lianaishu.utils.XToastUtils;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.qcloud.tuicore.util.Callback1;
import com.tencent.qcloud.tuicore.util.Response1;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.xuexiang.citypicker.CityPicker;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.activity.BaseSplashActivity;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.app.AppUtils;

import java.util.Map;
import java.util.TreeMap;

public class SplashActivity extends BaseSplashActivity{
    /**
     * Main-looper handler used only to queue the config retry.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreateActivity() {
        StatusBarUtils.translucent(this);
        StatusBarUtils.fullScreen(this);
        AppStatusManager.getInstance().setmAppStatus(1);
        //获取第一次打开标志
        SettingSPUtils spUtils = SettingSPUtils.getInstance();
        // On first open, init waits for the privacy dialog's accept callback. The first-open flag
        // is cleared only inside that callback, so each launch comes back to this branch until the
        // user accepts.
        if (spUtils.isFirstOpen()) {
            setTheme(R.style.AppTheme);
            //第一次打开弹窗隐私政策
            PrivacyUtils.showPrivacyDialog(this,
                    (dialog, which) -> {
                        spUtils.setIsFirstOpen(false);
                        //第一次点击同意后执行的一些初始化工作
                        init();
                    }, "init");
        } else {
            //直接执行内容
            init();
        }
    }

    /**
     * Sets up the base UI and update libraries, analytics, and the share-platform keys. It then
     * starts the OAID lookup and calls getGlobalConfig last, and that call is what moves the
     * splash forward. The config request does not wait for the OAID callback.
     */
    public void init() {
        XBasicLibInit.init(getApplication());
        XUpdateInit.init(getApplication());//检查更新
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE,"");
        //设置微信平台
        PlatformConfig.setWeixin("WX_APP_ID_PLACEHOLDER", "WX_APP_SECRET_PLACEHOLDER");
        // Both share platforms are given the same file-provider authority string, which ties file
        // sharing to the provider registered under that name.
        PlatformConfig.setWXFileProvider("com.peldatra.lianaishu.fileprovider");
        //设置QQ平台
        PlatformConfig.setQQZone("QQ_APP_ID_PLACEHOLDER", "QQ_APP_KEY_PLACEHOLDER");
        PlatformConfig.setQQFileProvider("com.peldatra.lianaishu.fileprovider");
        //获取oaid
        MdidSdkHelper.InitSdk(this, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                // The OAID is stored on the User singleton only when a supplier exists and reports
                // support. Otherwise any stored value is left as it was.
                if(idSupplier != null && idSupplier.isSupported()){
                    User.getInstance().setOaid(idSupplier.getOAID());
                }
            }
        });
        //获取内部配置
        getGlobalConfig();
    }
    /**
     * Posts the app version and channel to the config endpoint. On success it stores the parsed
     * Config globally, hands its city lists to the city picker and starts the splash. On failure
     * it toasts the message and calls itself again 3000 ms later, so the splash stays up until a
     * request succeeds.
     */
    public void getGlobalConfig(){
       // TreeMap keeps the parameters in key order, so client_channel comes before client_version.
       Map<String, Object> parameterMap = new TreeMap<>();
       parameterMap.put("client_version", AppUtils.getAppVersionName());
       parameterMap.put("client_channel", UMConfigure.sChannel);
       new HttpUtils().post(this, "Config/getConfig",parameterMap, new Callback1() {
            @Override
            public void onSuccess(Response1 response) {
                Config config = JSONObject.parseObject(response.data,Config.class);
                GlobalConfig globalConfig = GlobalConfig.getInstance();
                globalConfig.setConfig(config);
                //设置所有城市
                CityCenter center = new CityCenter();
                // The city picker reads cities through the center registered below. All cities are
                // set on this instance, while hot cities go through a static setter.
                center.setAllCities(globalConfig.getConfig().getAll_cities());
                CityCenter.setHotCities(globalConfig.getConfig().getHot_cities());
                CityPicker.setICityCenter(center);
                // This is the only place the splash starts, so launch goes on only after a Config
                // has been stored.
                startSplash(true);
            }
           @Override
           public void onError(String msg) {
                XToastUtils.toast(msg);
                // Each failure queues one more attempt. Retries stop only when a request succeeds
                // or when onDestroy clears the handler.
                mHandler.postDelayed(() -> getGlobalConfig(), 3000);
           }
       });
    }
    /**
     * 实现该方法，来处理执行完splash逻辑之后的操作
     */
    @Override
    protected void onSplashFinished() {
        // With no saved token the user goes straight to login. With a token, account info decides
        // between registration and loading the user's own profile.
        if (TokenUtils.hasToken()){
            Api.getInstance().getUserAccountInfo(this, new TreeMap<>(), new Callback1() {
                @Override
                public void onSuccess(Response1 response) {
                    //如果未注册，进入注册界面。
                    if(User.getInstance().getUserAccountInfo().getUser_data_list().size()==0){
                        ActivityUtils.startActivity(RegisterActivity.class);
                        finish();
                    }else {
                        //如果已经注册,获取当前用户资料
                        Api.getInstance().getSelfUserDataInfo(SplashActivity.this,new TreeMap<>(), new Callback1() {
                            @Override
                            public void onSuccess(Response1 response) {
                                //登录用户信息
                                String userSig = User.getInstance().getUserDataInfo().getUser_sig();
                                // Logs in to IM with the account and signature taken from the self
                                // profile now on the User singleton. Success opens MainActivity,
                                // and an IM failure toasts the error and opens LoginActivity.
                                TUILogin.login(getApplicationContext(),1400566127,User.getInstance().getUserDataInfo().getIm_account(),userSig, new TUICallback() {
                                    @Override
                                    public void onSuccess() {
                                        ActivityUtils.startActivity(MainActivity.class);
                                        finish();
                                    }
                                    @Override
                                    public void onError(int errorCode, String errorMsg) {
                                        //登录出错时回到登录界面重新登录
                                        Log.d("login","登录失败");
                                        XToastUtils.toast(errorMsg);
                                        ActivityUtils.startActivity(LoginActivity.class);
                                        finish();
                                    }
                                });
                            }
                            @Override
                            public void onError(String msg) {
                                // Any failure in the chain ends at LoginActivity. Every branch
                                // calls finish so the splash screen does not stay on the back
                                // stack.
                                ActivityUtils.startActivity(LoginActivity.class);
                                finish();
                            }
                        });
                    }
                }
                @Override
                public void onError(String msg) {
                    ActivityUtils.startActivity(LoginActivity.class);
                    finish();
                }
            });
        }
        else {
            ActivityUtils.startActivity(LoginActivity.class);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any queued config retry so it cannot fire after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * @return 启动页显示时长（毫秒）
     */
    @Override
    protected long getSplashDurationMillis() {
        return 500;
    }
}
