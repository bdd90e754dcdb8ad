/*
 * Static helpers that show AlertDialogs. One offers picking an avatar from the gallery; the other
 * shows a title and a message with a single dismiss button.
 */
package com.peldatra.lianaishu.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

public class Dialog {

    /**
     * 上传头像：从相册选一张（压缩），结果以 requestCode 1 回到调用页的 onActivityResult。
     */
    public static void createUploadAvatarDialog(Activity activity) {
        // Any other request that the same activity starts with code 1 would be read as an avatar
        // pick. Tapping the single list item closes the list and opens the picker.
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"从相册选择"}, (dialog, which) -> PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .selectionMode(PictureConfig.SINGLE)
                        .isCompress(true)
                        .forResult(1))
                .setNegativeButton("取消", null)
                .show();
    }

    //提示框
    public static void createTipsDialog(Activity activity, String title, String content) {
        // A positive button with a null listener only dismisses the dialog, so the caller gets no
        // callback when the user closes it.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton("我知道了", null)
                .show();
    }
}
