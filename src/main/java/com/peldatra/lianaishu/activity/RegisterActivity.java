/*
 * Collects the profile a newly signed-in user must complete before entering the app: nickname,
 * gender, city, birthday and an optional avatar. The form opens with a random nickname from the
 * global config and male selected. Every tap goes through onClicked, while the picked avatar and
 * city come back through onActivityResult. On submit, a chosen avatar is uploaded first and the
 * path the server returns is passed to register. register posts the profile, reloads the user's
 * own data, logs into the Tencent IM service and only then opens MainActivity. Leaving through the
 * title bar or the back key asks for confirmation and logs the user out.
 */
package com.peldatra.lianaishu.activity;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.my.GlobalConfig;
import com.peldatra.lianaishu.my.User;
import com.peldatra.lianaishu.utils.Api;
import com.peldatra.lianaishu.utils.Dialog;
import com.peldatra.lianaishu.utils.HttpUtils;
import com.peldatra.lianaishu.utils.TokenUtils;
import com.peldatra.lianaishu.utils.XToastUtils;
import com.peldatra.lianaishu.view.IconFontTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.qcloud.tuicore.util.Callback1;
import com.tencent.qcloud.tuicore.util.Response1;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.data.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@Page(name = "完善基础资料")
public class RegisterActivity extends BaseActivity {

    // Tencent IM SDKAppID
    private static final int SDK_APP_ID = 0;

    @BindView(R.id.user_avatar) RadiusImageView mUserAvatar;
    @BindView(R.id.name) EditText mName;
    @BindView(R.id.maleBox) LinearLayout mMaleBox;
    @BindView(R.id.maleIcon) IconFontTextView mMaleIcon;
    @BindView(R.id.maleText) TextView mMaleText;
    @BindView(R.id.femaleBox) LinearLayout mFemaleBox;
    @BindView(R.id.femaleIcon) IconFontTextView mFemaleIcon;
    @BindView(R.id.femaleText) TextView mFemaleText;
    @BindView(R.id.city) EditText mCity;
    @BindView(R.id.birthdate) EditText mBirthdate;
    @BindView(R.id.inviteBox) View mInviteBox;
    @BindView(R.id.inviteCode) EditText mInviteCode;

    /**
     * Local compressed path of the picked avatar. Empty means none was picked, so the next button
     * registers with an empty avatar and does not upload.
     */
    String avatarPath = "";
    /**
     * Starts at 1 so the form opens with the male box selected; switchGender reads it to paint
     * both boxes.
     */
    int gender = 1;//1男 2女
    String invite_code = "";//邀请码
    /**
     * Assigned in initData; both nickname draws read the nickname list from its config.
     */
    GlobalConfig mGlobalConfig;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        // Paints the initial gender so the boxes match the default value of 1 before any tap.
        switchGender();
    }

    @Override
    protected void initData() {
        mGlobalConfig = GlobalConfig.getInstance();
        // The random index falls in 0 to size-1. For example, with 5 names a draw of 0.99 gives
        // 4.95, which truncates to index 4. An empty list would throw on get(0).
        mName.setText(mGlobalConfig.getConfig().getNickname().get((int)(Math.random() * mGlobalConfig.getConfig().getNickname().size())));
    }


    @Override
    protected void initListeners() {
        // The title bar's back arrow does not leave directly; it shows the same confirm dialog as
        // the hardware back key.
        mTitleBar.setLeftClickListener(v -> {
            DialogLoader.getInstance()
                    .showConfirmDialog(this, "确认返回", "未完善基础资料将无法正常使用" + getString(R.string.app_name) + "软件",
                            "确认", (dialog, which) -> {
                                // Clears the login state before closing, so the user is logged out
                                // rather than left half-registered.
                                TokenUtils.handleLogoutSuccess();
                                finish();
                            }, "取消", (dialog, which) -> dialog.dismiss());
        });
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//点击Android手机上的返回键时
        // Only the back key is intercepted; every other key falls through to the default handling
        // below.
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                DialogLoader.getInstance()
                        .showConfirmDialog(this, "确认返回", "未完善基础资料将无法正常使用" + getString(R.string.app_name) + "软件",
                                "确认", (dialog, which) -> {
                                    TokenUtils.handleLogoutSuccess();
                                    finish();
                                }, "取消", (dialog, which) -> dialog.dismiss());
                // Returning false without calling super means the default back handling does not
                // run for this press, so the activity stays open unless the dialog is confirmed.
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keeps the two boxes mutually exclusive. The selected one gets the selected state and white
     * text, and the other keeps its own gender color.
     */
    protected void switchGender() {
        if (gender == 1) {
            mMaleBox.setSelected(true);
            mFemaleBox.setSelected(false);
            mMaleIcon.setTextColor(getResources().getColor(R.color.colorWhite));
            mMaleText.setTextColor(getResources().getColor(R.color.colorWhite));
            mFemaleIcon.setTextColor(getResources().getColor(R.color.colorNv));
            mFemaleText.setTextColor(getResources().getColor(R.color.colorNv));
        } else {
            mMaleBox.setSelected(false);
            mFemaleBox.setSelected(true);
            mFemaleIcon.setTextColor(getResources().getColor(R.color.colorWhite));
            mFemaleText.setTextColor(getResources().getColor(R.color.colorWhite));
            mMaleIcon.setTextColor(getResources().getColor(R.color.colorNan));
            mMaleText.setTextColor(getResources().getColor(R.color.colorNan));
        }
    }

    @OnClick({R.id.user_avatar,R.id.nameIcon, R.id.maleBox, R.id.femaleBox, R.id.cityIcon, R.id.birthdateIcon, R.id.nextButton})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.user_avatar:
                Dialog.createUploadAvatarDialog(this);
                break;
            case R.id.nameIcon:
                // Re-rolls the nickname with the same formula as initData; a draw can return the
                // name already shown.
                mName.setText(mGlobalConfig.getConfig().getNickname().get((int)(Math.random() * mGlobalConfig.getConfig().getNickname().size())));

                break;
            case R.id.maleBox:
                gender = 1;
                switchGender();
                break;

            case R.id.femaleBox:
                gender = 2;
                switchGender();
                break;

            case R.id.cityIcon:
                // Request code 100 is matched in onActivityResult, which copies the chosen city
                // name into mCity.
                ActivityUtils.startActivityForResult(this, CityPickerActivity.class, 100);
                break;

            case R.id.birthdateIcon:
                Calendar selectedDate = Calendar.getInstance();
                // Reopens the picker on the date already entered. For example, "1995-06-12" splits
                // into year 1995, month index 5 (Calendar months start at 0) and day 12. A value
                // with only two parts gets day 1.
                if(!mBirthdate.getText().toString().equals("")){
                    String[] dateParts = mBirthdate.getText().toString().split("-");
                    selectedDate.set(Integer.parseInt(dateParts[0]), Integer.parseInt(dateParts[1])-1, dateParts.length == 3 ? Integer.parseInt(dateParts[2]) : 1);
                } else {
                    // Default to the latest allowed birthday (18 years ago)
                    selectedDate.add(Calendar.YEAR, -18);
                }
                Calendar startDate = Calendar.getInstance();
                // Lower bound of 1 January 1950; only the date fields are set, so the time of day
                // stays at now.
                startDate.set(1950, 0, 1);
                Calendar endDate = Calendar.getInstance();
                // Upper bound of today minus 18 years, so no birthday younger than 18 can be
                // picked.
                endDate.add(Calendar.YEAR, -18);
                new TimePickerBuilder(this, (date, v) -> {
                    // Writes the date in the library's yyyyMMdd format; the parsing above splits
                    // this text on "-".
                    mBirthdate.setText(DateUtils.date2String(date, DateUtils.yyyyMMdd.get()));
                })
                        .setSubmitColor(getResources().getColor(R.color.textColorPrimary))
                        .setCancelColor(getResources().getColor(R.color.colorSecondaryGrey))
                        .setDate(selectedDate)
                        .setRangDate(startDate, endDate)
                        .setTitleText("生日")
                        .build()
                        .show();
                break;


            case R.id.nextButton:
                // The checks run in form order and stop at the first empty field, showing one
                // toast per tap.
                if (mName.getText().toString().equals("")) {
                    XToastUtils.toast("请填写昵称");
                    return;
                }

                if (gender == 0) {
                    XToastUtils.toast("请选择性别");
                    return;
                }

                if (mCity.getText().toString().equals("")) {
                    XToastUtils.toast("请选择所在地");
                    return;
                }

                if (mBirthdate.getText().toString().equals("")) {
                    XToastUtils.toast("请选择生日");
                    return;
                }

                // Without an avatar the profile is submitted at once. Otherwise the single image
                // is uploaded first and registration waits for the upload callback.
                if (avatarPath.equals("")) {
                    register("");
                } else {
                    List<String> uploadImageUriList = new ArrayList<>();
                    uploadImageUriList.add(avatarPath);

                    Api.getInstance().uploadImages(this, "avatar", uploadImageUriList, new Callback1() {
                        @Override
                        public void onSuccess(Response1 response) {
                            // The upload response data is parsed as a JSON array, and its first
                            // element is the stored avatar reference sent to the server.
                            register(JSONObject.parseArray(response.data).get(0));
                        }

                        @Override
                        public void onError(String errorMsg) {
                            XToastUtils.toast(errorMsg);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Takes the avatar reference as an Object because it receives either an empty string or an
     * element of the parsed upload array.
     */
    protected void register(Object path) {
        // A TreeMap sends the fields in key order: avatar, birthday, city, gender, nickname.
        Map<String, Object> mapData = new TreeMap<>();

        // The values are the EditTexts' Editable objects, not Strings; the HTTP helper receives
        // them as is.
        mapData.put("nickname", mName.getText());
        mapData.put("gender", gender);
        mapData.put("city", mCity.getText());
        mapData.put("birthday", mBirthdate.getText());
        mapData.put("avatar", path);

        new HttpUtils().post(this, "UserData/registerUserData", mapData, new Callback1() {
            @Override
            public void onSuccess(Response1 response) {
                XToastUtils.toast(response.msg);
                // After a successful registration the user's own data is fetched, so the IM
                // account and signature read below come from that reply.
                Api.getInstance().getSelfUserDataInfo(RegisterActivity.this, new TreeMap<>(), new Callback1() {
                    @Override
                    public void onSuccess(Response1 response) {
                        String mUserSig = User.getInstance().getUserDataInfo().getUser_sig();
                        // Logs into the IM service with the SDK app id, the user's IM account and
                        // the user signature.
                        TUILogin.login(getApplicationContext(), SDK_APP_ID, User.getInstance().getUserDataInfo().getIm_account(), mUserSig, new TUICallback() {
                            @Override
                            public void onSuccess() {
                                // MainActivity opens only after IM login succeeds; if any earlier
                                // step fails the user stays on this form.
                                ActivityUtils.startActivity(MainActivity.class);
                                finish();
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                Log.d("login", "登录失败");
                                XToastUtils.toast(errorMsg);
                            }
                        });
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return another result code and leave the avatar and city unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 1 carries the avatar picker's result.
                case 1:
                    List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item is used, and its compressed path is what the
                    // next button later uploads.
                    avatarPath = mSelectList.get(0).getCompressPath();

                    RequestOptions options = GlideMediaLoader.getRequestOptions();
                    Glide.with(this)
                            .load(avatarPath)
                            .apply(options)
                            .placeholder(R.drawable.avatar)
                            .into(mUserAvatar);
                    break;

                case 100:
                    // Copies the name returned by CityPickerActivity under the "city_name" extra.
                    mCity.setText(data.getStringExtra("city_name"));
                    break;
            }
        }
    }

}
