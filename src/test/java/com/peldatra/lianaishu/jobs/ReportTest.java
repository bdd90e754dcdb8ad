/*
 * Robolectric test of reporting a user. Another user likes the viewer, so the liked-me tab lists
 * them, and their profile menu leads to ReportActivity. Submit is pressed after each step to check
 * the order of its checks: description, then screenshots, then reason. A complete report finishes
 * the screen. find walks a view tree depth first and is used here to locate the picker's grid and
 * the reason dialog's NumberPicker.
 */
package com.peldatra.lianaishu.jobs;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.peldatra.lianaishu.AppTest;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.activity.MainActivity;
import com.peldatra.lianaishu.activity.ReportActivity;
import com.peldatra.lianaishu.activity.UserDataInfoActivity;
import com.peldatra.lianaishu.my.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ReportTest extends AppTest {

    @Test
    public void reportNeedsDescriptionScreenshotsAndReasonThenUploadsAndCloses() throws IOException {
        // Five 40x60 PNGs go into the Pictures directory, one more than the four the picker
        // allows.
        String b = signUp("13800000031", "小美", 2);
        MainActivity main = startSignedIn("13800000030", "阿明", 1);
        File pictures = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        for (int i = 0; i < 5; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(pictures, "shot" + i + ".png"))) {
                Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // B likes me; from "liked me" to B's profile, and its menu's report.
        call(b, "UserData/joinLikelist", "user_data_id", User.getInstance().getUserDataInfo().getUser_data_id());
        ((ViewGroup) main.findViewById(R.id.tabBar)).getChildAt(2).performClick();
        settle();
        // Tab 2's fragment holds child fragments, and the first one is taken as the liked-me list.
        // It must show a single row, for B.
        Fragment likedMe = main.getSupportFragmentManager().findFragmentByTag("tab2").getChildFragmentManager().getFragments().get(0);
        RecyclerView rows = likedMe.getView().findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        UserDataInfoActivity profile = follow(UserDataInfoActivity.class);
        // rightLayout opens a menu dialog whose 举报 entry opens the report screen.
        click(profile, R.id.rightLayout);
        ProfileTest.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报");
        ReportActivity report = follow(ReportActivity.class);

        click(report, R.id.rightBtn);
        assertEquals("请填写描述", lastToast());
        ((EditText) ((ViewGroup) report.findViewById(R.id.inputText)).getChildAt(0)).setText("他发广告");
        click(report, R.id.rightBtn);
        assertEquals("请上传证据截图", lastToast());

        // The picker takes four of the five pictures.
        RecyclerView grid = report.findViewById(R.id.recycler_view);
        // Cell 0 of the report grid opens the picker. Clicking all five picker cells goes past the
        // limit, which toasts the four-picture maximum, and the done button reads 4/4.
        grid.getChildAt(0).findViewById(R.id.iv_select_pic).performClick();
        PictureSelectorActivity picker = follow(PictureSelectorActivity.class);
        RecyclerView cells = find(picker.getWindow().getDecorView(), RecyclerView.class);
        for (int i = 0; i < 5; i++) {
            cells.getChildAt(i).performClick();
            settle();
        }
        assertEquals("你最多可以选择4张图片", lastToast());
        ProfileTest.tap(picker.getWindow().getDecorView(), "完成(4/4)");
        // The result is returned with RESULT_OK and the picker's own intent as the request.
        shadowOf(report).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        settle();
        // Four pictures is the maximum, so the grid shows no add cell and its count of 4 is all
        // pictures.
        assertEquals(4, grid.getAdapter().getItemCount());
        // Cell 1 opens the preview. Cell 0's delete control removes a picture, which brings the
        // add cell back and keeps the count at 4.
        grid.getChildAt(1).performClick();
        follow(PictureExternalPreviewActivity.class);
        grid.getChildAt(0).findViewById(R.id.ll_delete).performClick();
        settle();
        assertEquals(4, grid.getAdapter().getItemCount()); // three pictures and the add cell

        click(report, R.id.rightBtn);
        assertEquals("请选择举报原因", lastToast());
        // The reason row opens a dialog with a NumberPicker. Value 2 is chosen and confirmed, and
        // confirming alone does not submit the report.
        ProfileTest.tap(report.findViewById(R.id.groupListView), "举报原因");
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        find(reasons.getWindow().getDecorView(), NumberPicker.class).setValue(2);
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(report.isFinishing());
        click(report, R.id.rightBtn);
        // With every field filled, submit finishes the screen with the submitted toast.
        waitUntil(report::isFinishing);
        assertEquals("举报已提交，我们会尽快核实处理", lastToast());
    }

    /**
     * Depth first: returns v if it is of the type. Otherwise it returns the first match among the
     * children in order, or null when nothing matches.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
