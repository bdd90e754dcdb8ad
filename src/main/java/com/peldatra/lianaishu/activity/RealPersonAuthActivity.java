/*
 * Runs face-based verification against the user's ID card and shows the current avatar with any
 * review notice. initData loads the avatar and shows or hides the notice. It runs again whenever
 * User reports new data; the screen registers for that in initListeners and unregisters in
 * onDestroy. A tap fetches verification parameters from the server and starts the face SDK with
 * them. When the SDK returns a result, the order number is posted back, the user data is reloaded
 * and the screen closes.
 */
package com.peldatra.lianaishu.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.my.User;
import com.peldatra.lianaishu.utils.Api;
import com.peldatra.lianaishu.utils.HttpUtils;
import com.peldatra.lianaishu.utils.Utils;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;
import com.tencent.qcloud.tuicore.util.Callback1;
import com.tencent.qcloud.tuicore.util.Response1;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

import java.util.Map;
import java.util.TreeMap;

@Page(name = "头像认证")
public class RealPersonAuthActivity extends BaseActivity implements User.SetUserDataListener{

    private static final String TAG = RealPersonAuthActivity.class.getSimpleName();
    @BindView(R.id.avatar)
    RadiusImageView mAvatar;
    @BindView(R.id.avatarExamineText)
    TextView mAvatarExamineText;
    @BindView(R.id.avatarExamineBox)
    View mAvatarExamineBox;
    /**
     * initListeners and onDestroy both dereference this field, so they rely on initData having run
     * first.
     */
    User mMyUser;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_person_auth;
    }

    @Override
    public void initData() {
        mMyUser = User.getInstance();
        Glide.with(mAvatar)
                .load(mMyUser.getUserDataInfo().getAvatar())
                .apply(GlideMediaLoader.getRequestOptions())
                .into(mAvatar);
        // A null router list means there is no review notice, so the whole box is hidden. Both
        // branches set visibility, so a rerun after new user data can switch the box either way.
        if(mMyUser.getUserDataInfo().getAvatar_examine_routers() == null) {
            mAvatarExamineBox.setVisibility(View.GONE);
        } else {
            Utils.textViewSetRouter(mAvatarExamineText, mMyUser.getUserDataInfo().getAvatar_examine_routers(), RealPersonAuthActivity.this);
            mAvatarExamineBox.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListeners() {
        // Registering here makes onSetUserData rerun initData whenever User reports new data.
        mMyUser.addSetUserDataListener(this);
    }

    @OnClick({R.id.auth_btn})
    public void onClicked(View v) {
        if (v.getId() == R.id.auth_btn) {
            //获取接口返回的数据
            HttpUtils httpUtils = new HttpUtils();
            // First step: the server returns the parameters the face SDK needs. If this request
            // fails, only the error message is shown and nothing else starts.
            httpUtils.post(RealPersonAuthActivity.this, "UserData/getAvatarAuthData", new TreeMap(), true,new Callback1() {

                @Override
                public void onSuccess(Response1 res) {
                    // The dialog is created only after the parameters arrive. It is dismissed and
                    // recycled in onFinish and in onLoginFailed.
                    MiniLoadingDialog mLoadingDialog = WidgetUtils.getMiniLoadingDialog(RealPersonAuthActivity.this);
                    mLoadingDialog.getWindow().setDimAmount(0.5f);
                    mLoadingDialog.updateMessage("认证中，请稍后。。。");
                    mLoadingDialog.show();
                    // Besides filling the SDK input, this object supplies order_number again after
                    // the check, which ties the result post to this session.
                    JSONObject dataObject = JSONObject.parseObject(res.data);
                    Bundle inputData = new Bundle();
                    inputData.putSerializable(
                            "inputData",
                            new WbCloudFaceVerifySdk.InputData(
                                    dataObject.getString("face_id"),
                                    dataObject.getString("order_number"),
                                    dataObject.getString("app_id"),
                                    dataObject.getString("version"),
                                    dataObject.getString("nonce"),
                                    dataObject.getString("user_data_id"),
                                    dataObject.getString("sign"),
                                    FaceVerifyStatus.Mode.GRADE,
                                    dataObject.getString("key_licence")));
                    inputData.putString("compareType", "idCard");    //身份证实人认证
                    inputData.putString("colorMode", "black");
                    inputData.putBoolean("videoCheck", true);
                    inputData.putBoolean("playVoice", true);//刷脸时播放提示音
                    // initSdk is given the parameters bundle. On failure it reports through
                    // onLoginFailed; on success the face screen is started from onLoginSuccess.
                    WbCloudFaceVerifySdk.getInstance().initSdk(RealPersonAuthActivity.this, inputData, new WbCloudFaceVerifyLoginListener() {
                        @Override
                        public void onLoginSuccess() {
                            // sdk登录成功，在回调中启动刷脸界面
                            WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(RealPersonAuthActivity.this, new WbCloudFaceVerifyResultListener() {

                                @Override
                                public void onFinish(WbFaceVerifyResult result) {
                                    mLoadingDialog.dismiss();
                                    mLoadingDialog.recycle();
                                    // A null result ends the flow with only the dialog closed;
                                    // nothing is posted and nothing is logged.
                                    if (result != null) {
                                        Map<String, Object> queryMap = new TreeMap<>();
                                        queryMap.put("order_number", dataObject.getString("order_number"));
                                        HttpUtils httpUtils = new HttpUtils();
                                        // The order number is posted whether the face check passed
                                        // or failed. The SDK result itself is not sent; it is only
                                        // logged below.
                                        httpUtils.post(RealPersonAuthActivity.this, "UserData/AvatarAuth", queryMap, true, new Callback1() {
                                            @Override
                                            public void onSuccess(Response1 res) {
                                                XToastUtils.toast(res.msg);
                                                // The screen closes only after this reload succeeds.
                                                // A failed reload leaves it open and shows no
                                                // message.
                                                Api.getInstance().getSelfUserDataInfo(RealPersonAuthActivity.this, new TreeMap<>(), new Callback1() {
                                                    @Override
                                                    public void onSuccess(Response1 res) {
                                                        RealPersonAuthActivity.this.finish();
                                                    }
                                                    @Override
                                                    public void onError(String errorMsg) {

                                                    }
                                                });
                                            }

                                            @Override
                                            public void onError(String errorMsg) {
                                                XToastUtils.toast(errorMsg);
                                            }
                                        });
                                        // This block only logs. What the user sees comes from the
                                        // reply to the post above, which was started before this
                                        // point and completes asynchronously.
                                        if (result.isSuccess()) {
                                            Log.d(TAG, "刷脸成功! liveRate=" + result.getLiveRate()
                                                    + "; similarity=" + result.getSimilarity());
                                        } else {
                                            WbFaceError error = result.getError();
                                            if (error != null) {
                                                Log.d(TAG, "刷脸失败！domain=" + error.getDomain()
                                                        + " ;code= " + error.getCode()
                                                        + " ;desc=" + error.getDesc()
                                                        + ";reason=" + error.getReason());

                                                // Comparison failures also carry liveRate and
                                                // similarity, so those are logged as well as the
                                                // error details.
                                                if (error.getDomain().equals("WBFaceErrorDomainCompareServer")) {
                                                    Log.d(TAG, "对比失败，liveRate=" + result.getLiveRate()
                                                            + "; similarity=" + result.getSimilarity());
                                                }
                                            } else {
                                                Log.e(TAG, "sdk返回error为空！");
                                            }
                                        }
                                        Log.d(TAG, "更新userId");

                                        //清除资源
                                        WbCloudFaceVerifySdk.getInstance().release();
                                    }
                                }
                            });
                        }

                        @Override
                        // 登录失败
                        public void onLoginFailed(WbFaceError error) {
                            mLoadingDialog.dismiss();
                            mLoadingDialog.recycle();
                            if (error != null) {
                                Log.d(TAG, "登录失败！domain=" + error.getDomain()
                                        + " ;code= " + error.getCode()
                                        + " ;desc=" + error.getDesc()
                                        + ";reason=" + error.getReason());


                                // The params error domain gets its own message. Every other domain
                                // falls to the general login failure message, and both append the
                                // SDK's description.
                                if (error.getDomain().equals("WBFaceErrorDomainParams")) {
                                    Toast.makeText(RealPersonAuthActivity.this, "传入参数有误！" + error.getDesc(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(RealPersonAuthActivity.this, "登录刷脸sdk失败！" + error.getDesc(), Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Log.e(TAG, "sdk返回error为空！");
                            }
                            // The SDK is released after every login failure, including when error
                            // is null.
                            WbCloudFaceVerifySdk.getInstance().release();
                        }
                    });
                }

                @Override
                public void onError(String errorMsg) {
                    XToastUtils.toast(errorMsg);
                }
            });
        }
    }

    @Override
    public void onSetUserData() {
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before the super call stops User from calling initData on a destroyed
        // screen.
        mMyUser.removeSetUserDataListener(this);
        super.onDestroy();
    }
}
