/*
 * Static helpers used across screens: image picking and preview, link text built from Router
 * segments, navigation by class name, an update check against the server, a wrapping flexbox
 * layout manager and the notification settings page. implementRouters is the shared navigation
 * step: the links made by textViewSetRouter call it, and it maps a router path onto an activity
 * class by name.
 */
package com.peldatra.lianaishu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.peldatra.lianaishu.entity.Basic.Router;
import com.peldatra.lianaishu.view.ImageViewInfo;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.qcloud.tuicore.util.Callback1;
import com.tencent.qcloud.tuicore.util.Response1;
import com.xuexiang.xui.widget.imageview.preview.PreviewBuilder;
import com.xuexiang.xutil.app.AppUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Utils {

    //图片选择：多选最多9张，压缩
    public static PictureSelectionModel getPictureSelector(Activity activity) {
        // Gallery of images only, multiple selection capped at 9, with compression on.
        return PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)
                .selectionMode(PictureConfig.MULTIPLE)
                .isCompress(true);
    }

    /**
     * The context is not used; the picker result is delivered to the activity the model was
     * created with, under requestCode.
     */
    public static void toPictureSelector(Context context, PictureSelectionModel model, int requestCode) {
        model.forResult(requestCode);
    }

    //大图预览
    public static void previewImage(Activity activity, int index, List<ImageViewInfo> list) {
        PreviewBuilder.from(activity)
                .setImgs(list)
                .setCurrentIndex(index)
                .setType(PreviewBuilder.IndicatorType.Dot)
                .start();
    }

    /**
     * Shows the routers' contents one after another; a segment with a path is a link that runs
     * implementRouters.
     */
    public static void textViewSetRouter(TextView textView, List<Router> routers, Activity activity) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (Router router : routers) {
            // start marks where this segment begins, so the span covers only its text; e.g.
            // contents "Hi " and "open", with a path on the second, give a link over characters 3
            // to 7.
            int start = text.length();
            text.append(router.getContent() == null ? "" : router.getContent());
            if (router.getPath() != null && !router.getPath().isEmpty()) {
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        implementRouters(router, activity, null);
                    }
                }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Without LinkMovementMethod the ClickableSpan would get no taps; it is set only
                // when at least one segment is a link.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        textView.setText(text);
    }

    /**
     * Opens the activity named by path (in the app's activity package) with params as String
     * extras. A router without a path, or naming no screen, only shows its content as a toast. The
     * message listener is not needed for that.
     */
    public static void implementRouters(Router router, Activity activity, V2TIMAdvancedMsgListener listener) {
        if (router == null) {
            return;
        }
        try {
            // The path is a simple class name, e.g. "UserDataInfoActivity" becomes
            // com.peldatra.lianaishu.activity.UserDataInfoActivity; a name with no such class
            // throws ClassNotFoundException and ends in the toast below.
            Intent intent = new Intent(activity, Class.forName("com.peldatra.lianaishu.activity." + router.getPath()));
            if (router.getParams() != null) {
                for (Map.Entry<String, String> param : router.getParams().entrySet()) {
                    intent.putExtra(param.getKey(), param.getValue());
                }
            }
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            // XToastUtils ignores null, so a router with neither a known path nor content shows
            // nothing.
            XToastUtils.toast(router.getContent());
        }
    }

    //检查更新
    public static void checkUpdate(Activity activity, boolean showTip) {
        // TreeMap keeps the parameters in key order.
        Map<String, Object> params = new TreeMap<>();
        params.put("client_version", AppUtils.getAppVersionName());
        new HttpUtils().post(activity, "App/checkVersion", params, new Callback1() {
            @Override
            public void onSuccess(Response1 response) {
                // response.data is parsed as a JSON object; a missing has_update reads as false,
                // so only an explicit true opens the dialog.
                JSONObject data = JSONObject.parseObject(response.data);
                if (data.getBooleanValue("has_update")) {
                    Dialog.createTipsDialog(activity, "发现新版本 " + data.getString("version_name"), data.getString("desc"));
                } else if (showTip) {
                    XToastUtils.toast("已是最新版本");
                }
            }

            @Override
            public void onError(String msg) {
                if (showTip) {
                    XToastUtils.toast(msg);
                }
            }
        });
    }

    //流式布局：横向排列，自动换行
    public static RecyclerView.LayoutManager getFlexboxLayoutManager(Context context) {
        // ROW plus WRAP lays items out left to right and starts a new line when the width is used
        // up.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        return layoutManager;
    }

    //系统通知设置
    public static void toPushSet(Activity activity) {
        Intent intent;
        // Android 8.0 and up opens the app's notification settings page directly; older versions
        // lack that action, so the app details page opens instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }
}
