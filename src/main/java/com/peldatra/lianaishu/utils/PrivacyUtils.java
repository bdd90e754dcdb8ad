/*
 * Builds a consent dialog from a fixed message; what happens after agreeing is left entirely to
 * the onAgree listener passed in.
 */
package com.peldatra.lianaishu.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class PrivacyUtils {

    private static final String PRIVACY_TEXT = "欢迎使用恋爱书！\n\n"
            + "在使用前，请您仔细阅读《用户协议》与《隐私政策》。为了向您提供交友匹配、动态、聊天等服务，"
            + "我们会在您同意后收集必要的信息：手机号（登录）、头像与资料（展示给其他用户）、位置（推荐附近的人，可拒绝）、"
            + "相册与麦克风（发送图片和语音时）以及设备标识（安全与统计）。\n\n"
            + "我们不会向第三方出售您的个人信息。您可以在“设置”中修改隐私选项、注销账号。\n\n"
            + "点击“同意”即表示您已阅读并同意上述协议。";

    /**
     * 首次启动的用户协议与隐私政策弹窗，不可取消。同意执行 onAgree；不同意关闭页面。
     *
     * @param tag 调用方传入的标记（此处不使用）
     */
    public static void showPrivacyDialog(Context context, DialogInterface.OnClickListener onAgree, String tag) {
        new AlertDialog.Builder(context)
                .setTitle("用户协议与隐私政策")
                .setMessage(PRIVACY_TEXT)
                .setCancelable(false)
                .setPositiveButton("同意", onAgree)
                .setNegativeButton("不同意", (dialog, which) -> {
                    // With a non-activity context nothing is finished; the dialog just closes, as
                    // any AlertDialog button click dismisses it.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                })
                .show();
    }
}
