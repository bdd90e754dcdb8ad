/*
 * Sends the app's requests to server endpoints and applies their results to shared state.
 * getInstance creates the instance and the shared HttpUtils together on the first call. Account
 * and profile calls store what they fetch in User, and the badge request stores its result in the
 * badge holder, before any caller callback runs. Swipe and blacklist calls report the card to
 * SwipeCardUtil and can open the match screen. uploadImages asks for an upload token covering all
 * files, uploads each one, and answers once, when all have succeeded or the first has failed.
 */
package com.peldatra.lianaishu.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.activity.DynamicInfoActivity;
import com.peldatra.lianaishu.activity.MateSuccessActivity;
import com.peldatra.lianaishu.entity.Basic.Badge;
import com.peldatra.lianaishu.entity.Basic.QiniuToken;
import com.peldatra.lianaishu.entity.Basic.UserAccount;
import com.peldatra.lianaishu.entity.Basic.UserData;
import com.peldatra.lianaishu.entity.DynamicInfo;
import com.peldatra.lianaishu.my.User;
import com.tencent.qcloud.tuicore.util.Callback1;
import com.tencent.qcloud.tuicore.util.Response1;
import com.umeng.commonsdk.UMConfigure;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.app.AppUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Api {
    /**
     * Assigned only in getInstance, so an Api created another way finds it null until getInstance
     * has run once.
     */
    private static HttpUtils mHttpUtils;
    private static Api mApi;
    public static Api getInstance() {
        if (mApi == null) {
            mApi = new Api();
            mHttpUtils=new HttpUtils();
        }
        return mApi;
    }

    private void Api() {

    }

    /**
     * Adds the channel, device fields, app version and oaid to params itself, so the caller's map
     * is changed. If login fails, only a toast is shown and callBack is never called.
     */
    public void authLogin(Context context,Map<String, Object> params, Callback1 callBack){
        params.put("client_channel", UMConfigure.sChannel);
        // 获取原始设备信息
        JSONObject client_system=new JSONObject();
        client_system.put("brand", Build.BRAND);//"mi 9"
        client_system.put("model", Build.MODEL);// "mi 9"
        client_system.put("system", Build.VERSION.RELEASE);//"6.0"
        client_system.put("platform", "android");
        params.put("client_system",client_system);
        params.put("client_version",AppUtils.getAppVersionName());
        // An empty string unless setOaid ran before login.
        params.put("oaid",User.getInstance().getOaid());
        mHttpUtils.post(context,"UserAccount/login", params,"登录中", new Callback1() {
            @Override
            public void onSuccess(Response1 response) {
                XToastUtils.toast( response.msg);
                JSONObject jsonObject= JSONObject.parseObject(response.data);
                String token=jsonObject.getString("token");
                // The token is stored before the account request is sent. callBack only hears back
                // once the account request has answered, with its success or its error.
                TokenUtils.setToken(token);
                getUserAccountInfo(context, new TreeMap<>(), new Callback1() {
                    @Override
                    public void onSuccess(Response1 response) {
                        callBack.onSuccess(response);
                    }
                    @Override
                    public void onError(String msg) {
                        callBack.onError(msg);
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
     * Sends the same device fields and app version as login, without the channel or the oaid,
     * again written into the caller's params. On success the parsed account is stored in User
     * before callBack runs, so the callback can read it from there. On error the message is both
     * shown as a toast and passed on.
     */
    public void getUserAccountInfo(Context context,Map<String, Object> params, Callback1 callBack){
        JSONObject client_system=new JSONObject();
        client_system.put("brand", Build.BRAND);//"mi 9"
        client_system.put("model", Build.MODEL);// "mi 9"
        client_system.put("system", Build.VERSION.RELEASE);//"6.0"
        client_system.put("platform", "android");
        params.put("client_system",client_system);
        params.put("client_version", AppUtils.getAppVersionName());
        mHttpUtils.post(context,"UserAccount/getUserAccountInfo", params, new Callback1() {
            @Override
            public void onSuccess(Response1 response) {
                // 获取UserAccount数据
                UserAccount userAccount= JSONObject.parseObject(response.data, UserAccount.class);
                User.getInstance().setUserAccountInfo(userAccount);
                callBack.onSuccess(response);
            }
            @Override
            public void onError(String msg) {
                XToastUtils.toast(msg);
                callBack.onError(msg);
            }
        });
    }

    public void binding(Context context,Map<String,Object>params,Callback1 callback){
        mHttpUtils.post(context,"UserAccount/binding",params,callback);
    }
    /**
     * Fetches a profile by id and passes the raw response straight to callback, without storing
     * anything in User.
     */
    public void getUserDataInfo(Context context,int user_data_id,Callback1 callback){
        Map<String, Object> params = new TreeMap<>();
        params.put("user_data_id",user_data_id);
        mHttpUtils.post(context,"UserData/getUserDataInfo",params,callback);
    }

    // 用户数据--编辑
    public void editUserData(Context context, Map<String, Object> params, Callback1 callback){
        // Unlike the other posts here, this one uses the HttpUtils overload that takes an extra
        // true argument.
        mHttpUtils.post(context, "UserData/editUserData", params,true ,callback);
    }
    // 用户数据 (多项精简信息，适用于列表以及缓存) --编辑
    public void editUserDataSet(Context context, Map<String, Object> params, Callback1 callback){
        mHttpUtils.post(context, "UserData/editUserDataSet", params, callback);
    }
    // 用户最基本数据
    public void getSelfUserDataInfo(Context context, Map<String, Object> params, Callback1 callBack){
        mHttpUtils.post(context, "UserData/getSelfUserDataInfo", params, new Callback1() {
            @Override
            public void onSuccess(Response1 response) {
                // Stored through setUserDataInfo, so every SetUserDataListener runs before
                // callBack does.
                UserData userData= JSONObject.parseObject(response.data, UserData.class);
                User.getInstance().setUserDataInfo(userData);
                callBack.onSuccess(response);
            }
            @Override
            public void onError(String msg) {
                XToastUtils.toast(msg);
                callBack.onError(msg);
            }
        });
    }
    // 获取用户消息
    public void getNoticeBadge(Context context){
        Map<String, Object> params = new TreeMap<>();
        mHttpUtils.post(context,"userData/getNoticeBadge", params, new Callback1() {
            @Override
            public void onSuccess(Response1 response) {
                // The class literal is the imported entity Badge; the fully qualified names keep
                // it apart from the holder class with the same simple name.
                com.peldatra.lianaishu.entity.Basic.Badge badge = JSONObject.parseObject(response.data, Badge.class);
                com.peldatra.lianaishu.my.Badge.getInstance().setBadge(badge);
            }
            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Sends the request through a new HttpUtils, as all the swipe calls and Black do, rather than
     * through the shared one.
     */
    public void joinNoInterestlist(Context context,int user_data_id,boolean headercard, SwipeCardUtil.OperationType operation_type,Callback1 callBack){
        Map<String, Object> params = new TreeMap<>();
        params.put("user_data_id", user_data_id);
        new HttpUtils().post(context, "UserData/joinNoInterestlist", params, new Callback1() {
            @Override
            public void onSuccess(Response1 response) {
                // SwipeCardUtil hears of the swipe, with false as its third argument, before
                // callBack runs; a failed request leaves it untouched.
                SwipeCardUtil.getInstance().swiped(user_data_id, SwipeCardUtil.Type.NO_INTEREST,false,operation_type);
                callBack.onSuccess(response);
            }
            @Override
            public void onError(String msg) {
                callBack.onError(msg);
            }
        });
    }
    public void joinLikelist(Context context,int user_data_id,boolean headercard, SwipeCardUtil.OperationType operation_type,Callback1 callBack){
        Map<String, Object> params = new TreeMap<>();
        params.put("user_data_id", user_data_id);
        new HttpUtils().post(context, "UserData/joinLikelist", params, new Callback1() {
            @Override
            public void onSuccess(Response1 response) {
                // data must carry user_data_info and is_like_each_other; getBoolean gives a
                // Boolean, so a missing flag fails on unboxing.
                JSONObject jo = JSONObject.parseObject(response.data);
                UserData userData = JSONObject.parseObject(jo.getString("user_data_info"), UserData.class);
                boolean is_like_each_other = jo.getBoolean("is_like_each_other");
                // On a mutual like, SwipeCardUtil gets true and the match screen opens with the
                // parsed profile; otherwise it gets false and no screen opens. callBack runs in
                // both cases, after this.
                if (is_like_each_other){
                    SwipeCardUtil.getInstance().swiped(user_data_id, SwipeCardUtil.Type.LIKE,true, operation_type);
                    // context must be an Activity, since it is cast to set the opening animation.
                    ActivityUtils.startActivity(MateSuccessActivity.class,"user_data_info", userData);
                    ((Activity)context).overridePendingTransition(R.anim.center_enter_anim, R.anim.fixed);
                }else{
                    SwipeCardUtil.getInstance().swiped(user_data_id, SwipeCardUtil.Type.LIKE,false, operation_type);
                }
                callBack.onSuccess(response);
            }
            @Override
            public void onError(String msg) {
                callBack.onError(msg);
            }
        });

    }
    public void joinSuperLikelist(Context context,int user_data_id,boolean headercard, SwipeCardUtil.OperationType operation_type,Callback1 callBack){
        Map<String, Object> params = new TreeMap<>();
        params.put("user_data_id", user_data_id);
        new HttpUtils().post(context, "UserData/joinSuperLikelist", params, new Callback1() {
            @Override
            public void onSuccess(Response1 response) {
                // Same flow as joinLikelist, but the profile is parsed only when the like is
                // mutual.
                JSONObject jo = JSONObject.parseObject(response.data);
                boolean is_like_each_other = jo.getBoolean("is_like_each_other");
                if (is_like_each_other){
                    SwipeCardUtil.getInstance().swiped(user_data_id, SwipeCardUtil.Type.SUPER_LIKE,true, operation_type);
                    ActivityUtils.startActivity(MateSuccessActivity.class,"user_data_info",JSONObject.parseObject(jo.getString("user_data_info"), UserData.class));
                    ((Activity)context).overridePendingTransition(R.anim.center_enter_anim, R.anim.fixed);
                }else{
                    SwipeCardUtil.getInstance().swiped(user_data_id, SwipeCardUtil.Type.SUPER_LIKE,false, operation_type);
                }
                callBack.onSuccess(response);
            }
            @Override
            public void onError(String msg) {
                callBack.onError(msg);
            }
        });

    }
    /**
     * Always treated as a match: SwipeCardUtil gets QUICK_MATCH with true before the response is
     * even read.
     */
    public void quickMatch(Context context,int user_data_id,boolean headercard, SwipeCardUtil.OperationType operation_type,Callback1 callBack){
        Map<String, Object> params = new TreeMap<>();
        params.put("user_data_id", user_data_id);
        new HttpUtils().post(context, "UserData/quickMatch", params, new Callback1() {
            @Override
            public void onSuccess(Response1 response) {
                SwipeCardUtil.getInstance().swiped(user_data_id, SwipeCardUtil.Type.QUICK_MATCH,true, operation_type);
                JSONObject jo = JSONObject.parseObject(response.data);
                UserData userData = JSONObject.parseObject(jo.getString("user_data_info"),UserData.class);
                // This map shadows the request params and only carries the extras for the match
                // screen, with is_quick_match set to true.
                Map<String, Object> params = new TreeMap<>();
                params.put("user_data_info",userData);
                params.put("is_quick_match",true);
                ActivityUtils.startActivity(MateSuccessActivity.class,params);
                ((Activity)context).overridePendingTransition(R.anim.center_enter_anim, R.anim.fixed);
                callBack.onSuccess(response);
            }
            @Override
            public void onError(String msg) {
                callBack.onError(msg);
            }
        });

    }

    /**
     * Opens the detail screen only after the dynamic is fetched; a failed request is ignored, with
     * no toast.
     */
    public void toDynamicInfo(Context context,int dynamic_id){
        Map<String, Object> params = new TreeMap<>();
        params.put("dynamic_id",dynamic_id);
        mHttpUtils.post(context,"dynamic/getInfo", params, new Callback1() {
            @Override
            public void onSuccess(Response1 response) {
                ActivityUtils.startActivity(DynamicInfoActivity.class,"dynamic_info", JSONObject.parseObject(response.data, DynamicInfo.class));
            }
            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * A null removeBlack returns at once without calling callBack. true posts removeBlacklist, and
     * false posts joinBlacklist.
     */
    public void Black(Context context, int user_data_id, Boolean removeBlack, Callback1 callBack){
        if (removeBlack==null){
            return;
        }
        Map<String, Object> params = new TreeMap<>();
        params.put("user_data_id", user_data_id);
        String api="UserData/joinBlacklist";
        if (removeBlack){
            api="UserData/removeBlacklist";
        }
        new HttpUtils().post(context, api, params, new Callback1() {
            @Override
            public void onSuccess(Response1 response) {
                // Only adding to the blacklist reports the card to SwipeCardUtil, as BLACK with
                // true and a button operation.
                if (!removeBlack) {
                    SwipeCardUtil.getInstance().swiped(user_data_id, SwipeCardUtil.Type.BLACK, true, SwipeCardUtil.OperationType.BUTTON);
                }
                callBack.onSuccess(response);
            }

            @Override
            public void onError(String msg) {
                callBack.onError(msg);
            }
        });
    }


    /**
     * 获取圖片上傳地址
     * params
     * names 圖片名字
     * directory 上傳目錄
     */
    public void uploadImages(Context context, String directory, List<String> Paths, Callback1 callBack) {

        // The dialog is shown before the token request and is dismissed and recycled on each way
        // out: a token error, the first upload failure, or the last upload success.
        MiniLoadingDialog mLoadingDialog = WidgetUtils.getMiniLoadingDialog(context);
        mLoadingDialog.getWindow().setDimAmount(0.4f);
        mLoadingDialog.updateMessage("上传中");
        mLoadingDialog.show();

        Map<String, Object> params = new TreeMap<>();
        // The names sent are the paths as given. The reply's keys are then read by the same index,
        // so they must match Paths one for one and in order.
        JSONArray ViewNames=new JSONArray();
        ViewNames.addAll(Paths);
        params.put("names",ViewNames);
        params.put("directory",directory);
        params.put("type","image");
        mHttpUtils.post(context, "File/getQiniuToken", params, new Callback1() {
            @Override
            public void onSuccess(Response1 response) {
                QiniuToken qiniuToken = JSONObject.parseObject(response.data, QiniuToken.class);
                Response1 result = new Response1();
                JSONArray dataObject = new JSONArray();
                // A one-element array, because the callbacks can only capture effectively final
                // locals but must still flip this flag.
                boolean[] failed = {false};

                for (int p = 0; p < Paths.size(); p++) {

                    // Each upload gets its key by index and the shared token. Results are appended
                    // as each callback runs, so their order in dataObject follows callback order,
                    // which need not match Paths.
                    mHttpUtils.uploadFile(Paths.get(p), qiniuToken.keys.get(p), qiniuToken.token, new Callback1() {
                        @Override
                        public void onSuccess(Response1 uploadResponse) {

                            // context must be an Activity. Once it is destroyed, a success is
                            // dropped without being counted, so the total can no longer reach
                            // Paths.size() and callBack is not called from here.
                            if (((Activity) context).isDestroyed()) {
                                Log.e("post2", "页面已销毁");
                                return;
                            }

                            dataObject.add(uploadResponse.data);

                            // Example: with three paths, the third success makes size 3, so
                            // callBack gets code 0 and a JSON array string of the three upload
                            // results. A failed upload is never added, so after any failure this
                            // branch is not reached.
                            if (dataObject.size() >= Paths.size()) {
                                mLoadingDialog.dismiss();
                                mLoadingDialog.recycle();
                                result.code = 0;
                                result.data = dataObject.toString();
                                callBack.onSuccess(result);
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            // Only the first failed upload ends the call; later ones are dropped.
                            if (failed[0]) {
                                return;
                            }
                            failed[0] = true;
                            mLoadingDialog.dismiss();
                            mLoadingDialog.recycle();
                            // The upload's own error text is replaced by this fixed message.
                            callBack.onError("Upload Fail");
                        }
                    });

                }
            }

            @Override
            public void onError(String msg) {
                // A token failure ends the call before any upload starts.
                mLoadingDialog.dismiss();
                mLoadingDialog.recycle();
                callBack.onError(msg);
            }
        });
    }

}
