/*
 * Robolectric tests of the registration screen shown after a first mobile login. openRegister logs
 * in with a verification code read from the test server, stores the token, grants location and
 * launches the splash screen, which must lead to RegisterActivity. One test fills nickname,
 * gender, city, birthday and avatar in the order the next button demands them, then checks the
 * saved profile on the server. The others cover the located-city row of the city picker and the
 * back-key logout dialog. CityGeocoder is applied to the whole class and returns whatever city
 * name its static field holds.
 */
package com.peldatra.lianaishu.jobs;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.peldatra.lianaishu.AppTest;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.activity.CityPickerActivity;
import com.peldatra.lianaishu.activity.MainActivity;
import com.peldatra.lianaishu.activity.RegisterActivity;
import com.peldatra.lianaishu.activity.SplashActivity;
import com.peldatra.lianaishu.my.GlobalConfig;
import com.peldatra.lianaishu.utils.SettingSPUtils;
import com.peldatra.lianaishu.utils.TokenUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = RegisterTest.CityGeocoder.class)
public class RegisterTest extends AppTest {

    /** The device's geocoder: names the city set here ("" = it finds none). */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * This is static so a test can change the answer between lookups. openRegister resets it
         * for every test.
         */
        static String locality = "";

        /**
         * Returns one address with only the locality set; the coordinates and max are ignored.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setLocality(locality);
            return Collections.singletonList(address);
        }
    }

    /**
     * The login token, kept so the profile saved by registration can be read back from the server.
     */
    private String token;

    /**
     * Sends a code to a fixed number, reads it back with server.verifyCode and exchanges it for a
     * token. The app is then marked as opened before, and the splash screen is started. The test
     * expects the new account to be forwarded to RegisterActivity.
     */
    private RegisterActivity openRegister() {
        call(null, "UserAccount/sendLoginVerifyCode", "mobile", "13700000001");
        token = call(null, "UserAccount/login", "provider", "mobile", "mobile", "13700000001",
                "verify_code", server.verifyCode("13700000001")).getJSONObject("data").getString("token");
        TokenUtils.setToken(token);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CityGeocoder.locality = "";
        SettingSPUtils.getInstance().setIsFirstOpen(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        return follow(RegisterActivity.class);
    }

    /** The visible row of the city picker showing the text, or null. */
    private static TextView row(CityPickerActivity picker, String text) {
        // Finds the picker's dialog fragment by its "CityPicker" tag. It scans the second child of
        // the dialog's root, the list, for a row whose text matches exactly.
        DialogFragment dialog = (DialogFragment) picker.getSupportFragmentManager().findFragmentByTag("CityPicker");
        ViewGroup list = (ViewGroup) ((ViewGroup) dialog.getView()).getChildAt(1);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = (TextView) list.getChildAt(i);
            if (text.contentEquals(row.getText())) return row;
        }
        return null;
    }

    private CityPickerActivity openCityPicker(RegisterActivity register) {
        click(register, R.id.cityIcon);
        return follow(CityPickerActivity.class);
    }

    /** Taps the row, then gives the picker's result back to the registration screen as Android would. */
    private void pick(RegisterActivity register, CityPickerActivity picker, String text) {
        // The list may fill later after a search or a location lookup, so the method settles and
        // waits for the row. The picker's result is then handed to the registration screen with an
        // intent naming the picker.
        settle();
        waitUntil(() -> row(picker, text) != null);
        row(picker, text).performClick();
        settle();
        assertTrue(picker.isFinishing());
        shadowOf(register).receiveResult(new Intent(register, CityPickerActivity.class),
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void newUserFillsTheProfileAndReachesTheMainScreen() throws Exception {
        RegisterActivity register = openRegister();
        EditText name = register.findViewById(R.id.name);
        // The preset nickname is taken from the global config's nickname list, and the name icon
        // picks another name from that list.
        List<String> names = GlobalConfig.getInstance().getConfig().getNickname();
        assertTrue(names.contains(name.getText().toString()));
        click(register, R.id.nameIcon);
        assertTrue(names.contains(name.getText().toString()));
        // The next button checks its fields in a fixed order: first nickname, then city, then
        // birthday.
        name.setText("");
        click(register, R.id.nextButton);
        assertEquals("请填写昵称", lastToast());
        name.setText("小鹿");

        // Male is selected by default, and selecting female clears it.
        assertTrue(register.findViewById(R.id.maleBox).isSelected());
        click(register, R.id.femaleBox);
        assertTrue(register.findViewById(R.id.femaleBox).isSelected());
        assertFalse(register.findViewById(R.id.maleBox).isSelected());

        click(register, R.id.nextButton);
        assertEquals("请选择所在地", lastToast());
        CityPickerActivity picker = openCityPicker(register);
        EditText search = (EditText) ((ViewGroup) ((ViewGroup) ((DialogFragment) picker.getSupportFragmentManager()
                .findFragmentByTag("CityPicker")).getView()).getChildAt(0)).getChildAt(0);
        // Typing 州 into the search box filters the list so 杭州 appears. Picking again replaces the
        // city with 成都.
        search.setText("州");
        pick(register, picker, "杭州");
        assertEquals("杭州", ((EditText) register.findViewById(R.id.city)).getText().toString());
        pick(register, openCityPicker(register), "成都");
        assertEquals("成都", ((EditText) register.findViewById(R.id.city)).getText().toString());

        click(register, R.id.nextButton);
        assertEquals("请选择生日", lastToast());
        // The date dialog opens on the year 18 years back, and its max date is no later than today
        // minus 18 years. updateDate takes a zero-based month, so (1996, 2, 8) shows as
        // 1996-03-08.
        click(register, R.id.birthdateIcon);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar latest = Calendar.getInstance();
        latest.add(Calendar.YEAR, -18);
        assertEquals(latest.get(Calendar.YEAR), date.getDatePicker().getYear());
        assertTrue(date.getDatePicker().getMaxDate() <= latest.getTimeInMillis());
        date.getDatePicker().updateDate(1996, 2, 8);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("1996-03-08", ((EditText) register.findViewById(R.id.birthdate)).getText().toString());

        // Two blank 40x30 PNGs are written with ImageIO. Granting the media permission and
        // choosing the avatar chooser's first item open the gallery, which lists both files.
        File pictures = register.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (String file : new String[]{"me.png", "beach.png"}) {
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, file));
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        click(register, R.id.user_avatar);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // peekNextStartedActivity leaves the intent queued, so follow can still open the gallery.
        // The same intent then serves as the request for the result.
        Intent request = shadowOf(app).peekNextStartedActivity();
        PictureSelectorActivity gallery = follow(PictureSelectorActivity.class);
        ViewGroup grid = (ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, ((ViewGroup) grid.getChildAt(1)).getChildCount());
        ((ViewGroup) grid.getChildAt(1)).getChildAt(1).performClick();
        // Tapping one cell finishes the gallery at once. The compressed path of that choice is the
        // file whose bytes the server should store.
        assertTrue(gallery.isFinishing());
        String upload = PictureSelector.obtainMultipleResult(shadowOf(gallery).getResultIntent()).get(0).getCompressPath();
        shadowOf(register).receiveResult(request, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());

        // Next now reaches the main screen. The server profile holds every field, gender 2 for the
        // female box, and its avatar URL serves the same bytes as the compressed file.
        click(register, R.id.nextButton);
        follow(MainActivity.class);
        JSONObject me = call(token, "UserData/getSelfUserDataInfo").getJSONObject("data");
        assertEquals("小鹿", me.getString("nickname"));
        assertEquals(2, (int) me.getInteger("gender"));
        assertEquals("成都", me.getString("live_city"));
        assertEquals("1996-03-08", me.getString("birthday"));
        try (InputStream in = new URL(me.getString("avatar")).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(upload).toPath()), in.readAllBytes());
        }
    }

    @Test
    public void locatedCityRowOffersOnlyTheCityOfTheFix() {
        // A GPS location at 30.27, 120.15 is set after the screen opened. The first lookup finds
        // no city, so the row under 当前定位 shows the retry text. Once the geocoder answers 杭州市, the
        // retry shows 杭州 without the 市 suffix.
        RegisterActivity register = openRegister();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        CityPickerActivity picker = openCityPicker(register);
        ViewGroup list = (ViewGroup) row(picker, "当前定位").getParent();
        waitUntil(() -> "定位失败，点击重试".contentEquals(((TextView) list.getChildAt(1)).getText()));
        CityGeocoder.locality = "杭州市";
        list.getChildAt(1).performClick();
        waitUntil(() -> "杭州".contentEquals(((TextView) list.getChildAt(1)).getText()));
        pick(register, picker, "杭州");
        assertEquals("杭州", ((EditText) register.findViewById(R.id.city)).getText().toString());
    }

    @Test
    public void backAsksForConfirmationThenLogsOut() {
        RegisterActivity register = openRegister();
        // A full back press, key down and up, brings a confirm dialog. Its negative button closes
        // the dialog and keeps both the screen and the token. The second press sends only key
        // down, and the positive button finishes the screen and clears the token.
        register.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        register.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(confirm.isShowing());
        assertFalse(register.isFinishing());
        assertTrue(TokenUtils.hasToken());
        register.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(register.isFinishing());
        assertFalse(TokenUtils.hasToken());
    }
}
