/*
 * Walks the profile edit screen field by field as a newly signed-up user, checking that each
 * change shows on the screen and is stored by the server. The screen is reached through Me, then
 * the profile, then its edit button; field rows are found by their label text with tap and detail.
 * Results from the photo picker and the city picker are delivered to the edit screen by hand with
 * receiveResult. The edit field holds that screen and must be set before pickCity runs. At the end
 * the stored record is read back through the API, and the real-name check is shown to fix the
 * birthday and lock it.
 */
package com.peldatra.lianaishu.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.activity.CityPickerActivity;
import com.peldatra.lianaishu.activity.MainActivity;
import com.peldatra.lianaishu.activity.UserDataEditActivity;
import com.peldatra.lianaishu.activity.UserDataEditTextActivity;
import com.peldatra.lianaishu.activity.UserDataInfoActivity;
import com.peldatra.lianaishu.my.User;
import com.peldatra.lianaishu.utils.TokenUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditProfileTest extends MeScreens {

    /**
     * Set by the test before pickCity is called; pickCity delivers the picker's result to this
     * screen.
     */
    private UserDataEditActivity edit;

    /** Picks city in the city picker that the screen opened and returns it to the screen. */
    private void pickCity(String city) {
        // The picker's list lives in a dialog fragment tagged CityPicker; the name is typed into
        // its first EditText before the row with that same text is tapped.
        CityPickerActivity picker = open(CityPickerActivity.class);
        DialogFragment dialog = (DialogFragment) picker.getSupportFragmentManager().findFragmentByTag("CityPicker");
        View list = dialog.getDialog().getWindow().getDecorView();
        first(list, EditText.class).setText(city);
        settle();
        tap(list, city);
        // Hands the picker's result intent to the edit screen as the answer to the intent that
        // started the picker.
        shadowOf(edit).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** Saves text on the text screen and waits for the server's reply. */
    private void save(UserDataEditTextActivity screen, EditText field, String text, String reply) {
        field.setText(text);
        // Toasts are cleared before saving so an earlier toast with the same text cannot satisfy
        // the wait.
        ShadowToast.reset();
        click(screen, R.id.rightBtn);
        waitUntil(() -> toasted(reply));
        settle();
    }

    /**
     * Each field is changed through its own control, the screen is checked after each save, and
     * the whole record is checked against the server once all fields are done.
     */
    @Test
    public void eachProfileFieldIsSavedAndShownAtOnce() throws Exception {
        MainActivity main = start(signUp("13800000020", "小雨", 2));
        tapView(openMe(main), R.id.to_user_info);
        click(open(UserDataInfoActivity.class), R.id.edit_btn);
        edit = open(UserDataEditActivity.class);
        View root = edit.getWindow().getDecorView();

        // The avatar standard button shows an alert titled 头像审核标准, dismissed before the avatar
        // itself is changed.
        click(edit, R.id.avatarExaminestandardBtn);
        assertEquals("头像审核标准", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // Avatar: the dialog's album item opens the picker; the picked photo is uploaded and saved.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // A 60×60 PNG in the app's external pictures directory gives the picker a photo to show.
        File pictures = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(edit, R.id.avatar);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        PictureSelectorActivity picker = open(PictureSelectorActivity.class);
        // Taps the first cell of the picker's grid, then hands the picker's result to the edit
        // screen.
        first(picker.getWindow().getDecorView(), RecyclerView.class).getChildAt(0).performClick();
        shadowOf(edit).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The stored avatar turns into an uploaded path once the upload and save have both
        // finished.
        waitUntil(() -> User.getInstance().getUserDataInfo().getAvatar().contains("/uploads/"));

        // Nickname: an empty one is refused by the server and the screen stays.
        tap(root, "昵称");
        UserDataEditTextActivity text = open(UserDataEditTextActivity.class);
        EditText nickname = text.findViewById(R.id.nick_name);
        // The text screen opens holding the current nickname from sign-up.
        assertEquals("小雨", nickname.getText().toString());
        save(text, nickname, "", "昵称不能为空");
        // A refused save keeps the text screen open; only the accepted save finishes it.
        assertFalse(text.isFinishing());
        save(text, nickname, "雨天", "修改成功");
        assertTrue(text.isFinishing());
        waitUntil(() -> "雨天".equals(detail(root, "昵称")));

        click(edit, R.id.about_me_box);
        text = open(UserDataEditTextActivity.class);
        // The about_me view is a container, so the editable field is the first EditText inside it.
        save(text, first(text.findViewById(R.id.about_me), EditText.class), "喜欢爬山和摄影", "修改成功");
        assertTrue(text.isFinishing());
        waitUntil(() -> "喜欢爬山和摄影".equals(((TextView) edit.findViewById(R.id.about_me)).getText().toString()));

        tap(root, "生日");
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker opens at 1998, month index 4, day 20; DatePicker months count from 0, so this
        // is May 20.
        assertEquals(1998, date.getDatePicker().getYear());
        assertEquals(4, date.getDatePicker().getMonth());
        assertEquals(20, date.getDatePicker().getDayOfMonth());
        // Month index 2 is March, so updateDate(1995, 2, 8) is shown as 1995-03-08.
        date.getDatePicker().updateDate(1995, 2, 8);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "1995-03-08".equals(detail(root, "生日")));

        tap(root, "居住城市");
        pickCity("杭州");
        waitUntil(() -> "杭州".equals(detail(root, "居住城市")));
        tap(root, "家乡城市");
        pickCity("成都");
        waitUntil(() -> "成都".equals(detail(root, "家乡城市")));

        // Each option list: the third option is saved as its index and shown as its text.
        JSONObject config = call(null, "Config/getConfig").getJSONObject("data");
        String[][] rows = {{"身高", "height"}, {"学历", "education"}, {"年收入", "income"}, {"职业", "career"},
                {"车产", "car_property"}, {"房产", "house_property"}, {"婚姻状况", "marital_status"},
                {"恋爱目标", "love_goals"}, {"抽烟", "smoke"}, {"喝酒", "drink"}};
        for (String[] row : rows) {
            tap(root, row[0]);
            AlertDialog wheel = (AlertDialog) ShadowDialog.getLatestDialog();
            // NumberPicker value 2 picks the third option.
            first(wheel.getWindow().getDecorView(), NumberPicker.class).setValue(2);
            wheel.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            String want = config.getJSONArray(row[1]).getString(2);
            waitUntil(() -> want.equals(detail(root, row[0])));
        }
        JSONObject saved = call(TokenUtils.getToken(), "UserData/getSelfUserDataInfo").getJSONObject("data");
        assertEquals("雨天", saved.getString("nickname"));
        assertEquals("喜欢爬山和摄影", saved.getString("about_me"));
        assertEquals("1995-03-08", saved.getString("birthday"));
        assertEquals("成都", saved.getString("home_city"));
        // Every option is stored as its index, 2, with the field key as the assertion message.
        for (String[] row : rows) assertEquals(row[1], 2, saved.getIntValue(row[1]));
        assertEquals(User.getInstance().getUserDataInfo().getAvatar(), saved.getString("avatar"));

        // After the real-name check the birthday can't be changed.
        call(TokenUtils.getToken(), "UserData/idcardAuth", "name", "王小雨", "idcard", "110101199805204523");
        // Confirming the height wheel unchanged is followed by the birthday row showing the value
        // set by the check.
        tap(root, "身高");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "1998-05-20".equals(detail(root, "生日")));
        tap(root, "生日");
        // With the check done, tapping the birthday row only toasts the refusal.
        assertTrue(toasted("实名认证后无法修改生日"));
    }
}
