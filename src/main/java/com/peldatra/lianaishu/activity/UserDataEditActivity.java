/*
 * Edits the signed-in user's profile. initViews builds four grouped lists of rows, and initData
 * fills them from the shared User profile. Tapping a row opens a picker, the city screen or the
 * text editor, and each choice goes through submit, which sends one key/value pair to the server
 * and then asks for the user's own profile again. The rows are redrawn only when User calls
 * onSetUserData, which re-runs initData. initData writes into the rows that initViews creates, so
 * initViews has to run first.
 */
package com.peldatra.lianaishu.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.entity.Basic.UserData;
import com.peldatra.lianaishu.my.GlobalConfig;
import com.peldatra.lianaishu.my.User;
import com.peldatra.lianaishu.utils.Api;
import com.peldatra.lianaishu.utils.Dialog;
import com.peldatra.lianaishu.utils.Utils;
import com.peldatra.lianaishu.utils.XToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.tencent.qcloud.tuicore.util.Callback1;
import com.tencent.qcloud.tuicore.util.Response1;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.grouplist.XUICommonListItemView;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.data.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@Page(name = "资料编辑")
public class UserDataEditActivity extends BaseActivity implements User.SetUserDataListener {

    @BindView(R.id.avatar)
    RadiusImageView mAvatar;
    @BindView(R.id.avatarExamineBox)
    View mAvatarExamineBox;
    @BindView(R.id.about_me)
    TextView mAboutMe;
    @BindView(R.id.avatarExamineText)
    TextView mAvatarExamineText;
    @BindView(R.id.basicsMaterialGroupListView1)
    XUIGroupListView mBasicsMaterialGroupListView1;
    @BindView(R.id.basicsMaterialGroupListView2)
    XUIGroupListView mBasicsMaterialGroupListView2;
    @BindView(R.id.basicsMaterialGroupListView3)
    XUIGroupListView mBasicsMaterialGroupListView3;
    @BindView(R.id.basicsMaterialGroupListView4)
    XUIGroupListView mBasicsMaterialGroupListView4;
    /**
     * Shared singletons set in initData; mUserDataInfo is fetched again on every initData call, so
     * the picker defaults and birthday parsing use the latest profile.
     */
    GlobalConfig mGlobalConfig;
    User mMyUser;
    UserData mUserDataInfo;
    /**
     * Rows are created in initViews and their detail text is set in initData; any tap handler that
     * reads mUserDataInfo needs initData to have run.
     */
    XUICommonListItemView mNameView;
    XUICommonListItemView mGenderView;
    XUICommonListItemView mBirthdateView;
    XUICommonListItemView mLiveCityView;
    XUICommonListItemView mHomeCityView;
    XUICommonListItemView mHeightView;
    XUICommonListItemView mEducationView;
    XUICommonListItemView mIncomeView;
    XUICommonListItemView mCareerView;
    XUICommonListItemView mCarPropertyView;
    XUICommonListItemView mHousePropertyView;
    XUICommonListItemView mEmotionStatusView;
    XUICommonListItemView mLoveGoalsView;
    XUICommonListItemView mSmokeView;
    XUICommonListItemView mDrinkView;

    /**
     * Each row gets a chevron to mark it as tappable, except gender, which is added with a null
     * handler and cannot be edited here.
     */
    @Override
    protected void initViews() {
        //昵称
        mNameView = mBasicsMaterialGroupListView1.createItemView("昵称");
        mNameView.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        //性别
        mGenderView = mBasicsMaterialGroupListView1.createItemView("性别");
        mBirthdateView = mBasicsMaterialGroupListView1.createItemView("生日");
        // This chevron is replaced in initData by ACCESSORY_TYPE_NONE for real-name verified
        // users, to match the toast branch in the tap handler.
        mBirthdateView.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        //居住城市
        mLiveCityView = mBasicsMaterialGroupListView1.createItemView("居住城市");
        mLiveCityView.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        //家乡城市
        mHomeCityView = mBasicsMaterialGroupListView1.createItemView("家乡城市");
        mHomeCityView.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        mHeightView = mBasicsMaterialGroupListView1.createItemView("身高");
        mHeightView.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        mEducationView = mBasicsMaterialGroupListView1.createItemView("学历");
        mEducationView.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        XUIGroupListView.newSection(this)
                .setUseTitleViewForSectionSpace(false)
                .addItemView(mNameView, v -> {
                    // The nickname row opens the shared text editor with the field type and its
                    // current value; the about-me box in onViewClicked uses the same pattern.
                    Map<String, Object> mapParams = new TreeMap<>();
                    mapParams.put("type", "nickname");
                    mapParams.put("value", mUserDataInfo.getNickname());
                    ActivityUtils.startActivity(UserDataEditTextActivity.class, mapParams);
                }).addItemView(mGenderView, null).addItemView(mBirthdateView, v -> {
            //选择生日
            if (mUserDataInfo.getIs_real_name_auth()) {
                // Real-name verified accounts return here before any picker is built, so the
                // birthday cannot be changed.
                XToastUtils.toast("实名认证后无法修改生日");
                return;
            }
            // The birthday is split on dashes into year, month and an optional day; for example
            // "1995-07-20" gives year 1995, month index 6 (Calendar months start at zero, hence
            // the -1) and day 20, while "1995-07" falls back to day 1.
            String[] splitStr = mUserDataInfo.getBirthday().split("-");
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.set(Integer.parseInt(splitStr[0]), Integer.parseInt(splitStr[1]) - 1, splitStr.length == 3 ? Integer.parseInt(splitStr[2]) : 1);
            Calendar startDate = Calendar.getInstance();
            // The selectable range runs from 1 Jan 1950 to today minus 18 years, so a user can
            // only pick a date that makes them at least 18.
            startDate.set(1950, 0, 1);
            Calendar endDate = Calendar.getInstance();
            endDate.add(Calendar.YEAR, -18);
            // The chosen date is formatted with DateUtils.yyyyMMdd and submitted under the
            // "birthday" key.
            new TimePickerBuilder(this, (date, v1) -> submit("birthday", DateUtils.date2String(date, DateUtils.yyyyMMdd.get())))
                    .setSubmitColor(getResources().getColor(R.color.textColorPrimary))
                    .setCancelColor(getResources().getColor(R.color.colorGrey))
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .setTitleText("生日")
                    .build().show();
        }).addItemView(mLiveCityView, v -> {
            // Request codes 100 (live city) and 101 (home city) are how onActivityResult tells the
            // two city results apart.
            ActivityUtils.startActivityForResult(this, CityPickerActivity.class, 100);
        }).addItemView(mHomeCityView, v -> {
            ActivityUtils.startActivityForResult(this, CityPickerActivity.class, 101);
        }).addItemView(mHeightView, v -> {
            // Each picker row passes the option list from the global config, the user's stored
            // index for that field, and the server key the chosen index is submitted under.
            showPickerView("身高", mGlobalConfig.getConfig().getHeight(),mUserDataInfo.getHeight(),"height");
        }).addItemView(mEducationView, v -> {
            showPickerView("学历", mGlobalConfig.getConfig().getEducation(), mUserDataInfo.getEducation(),"education");
        }).addTo(mBasicsMaterialGroupListView1);

        //年收入 职业 房产 车产
        mIncomeView = mBasicsMaterialGroupListView2.createItemView("年收入");
        mIncomeView.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        mCareerView = mBasicsMaterialGroupListView2.createItemView("职业");
        mCareerView.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        mCarPropertyView = mBasicsMaterialGroupListView2.createItemView("车产");
        mCarPropertyView.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        mHousePropertyView = mBasicsMaterialGroupListView2.createItemView("房产");
        mHousePropertyView.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        XUIGroupListView.newSection(this)
                .setUseTitleViewForSectionSpace(false)
                .addItemView(mIncomeView, v -> {
                    showPickerView("年收入", mGlobalConfig.getConfig().getIncome(), mUserDataInfo.getIncome(),"income");
                }).addItemView(mCareerView, v -> {
                    showPickerView("职业", mGlobalConfig.getConfig().getCareer(), mUserDataInfo.getCareer(),"career");
                }).addItemView(mCarPropertyView, v -> {
                    showPickerView("车产", mGlobalConfig.getConfig().getCar_property(), mUserDataInfo.getCar_property(),"car_property");
                }).addItemView(mHousePropertyView, v -> {
                    showPickerView("房产", mGlobalConfig.getConfig().getHouse_property(), mUserDataInfo.getHouse_property(),"house_property");
                }).addTo(mBasicsMaterialGroupListView2);

        //婚姻状况
        mEmotionStatusView = mBasicsMaterialGroupListView2.createItemView("婚姻状况");
        mEmotionStatusView.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        //恋爱目标
        mLoveGoalsView = mBasicsMaterialGroupListView2.createItemView("恋爱目标");
        mLoveGoalsView.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        XUIGroupListView.newSection(this)
                .setUseTitleViewForSectionSpace(false)
                .addItemView(mEmotionStatusView, v -> {
                    showPickerView("婚姻状况", mGlobalConfig.getConfig().getMarital_status(), mUserDataInfo.getMarital_status(),"marital_status");
                }).addItemView(mLoveGoalsView, v -> {
                    showPickerView("恋爱目标", mGlobalConfig.getConfig().getLove_goals(), mUserDataInfo.getLove_goals(),"love_goals");
                }).addTo(mBasicsMaterialGroupListView3);

        //抽烟饮酒
        mSmokeView = mBasicsMaterialGroupListView4.createItemView("抽烟");
        mSmokeView.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        mDrinkView = mBasicsMaterialGroupListView4.createItemView("喝酒");
        mDrinkView.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        XUIGroupListView.newSection(this)
                .setUseTitleViewForSectionSpace(false)
                .addItemView(mSmokeView, v -> {
                    showPickerView("抽烟", mGlobalConfig.getConfig().getSmoke(), mUserDataInfo.getSmoke(),"smoke");
                }).addItemView(mDrinkView, v -> {
                    showPickerView("喝酒", mGlobalConfig.getConfig().getDrink(), mUserDataInfo.getDrink(),"drink");
                }).addTo(mBasicsMaterialGroupListView4);

    }

    @Override
    protected void initData() {
        // initData also runs from onSetUserData, so every step here must be safe to repeat; it
        // only sets text, visibility and accessories.
        mGlobalConfig = GlobalConfig.getInstance();
        mMyUser = User.getInstance();
        mUserDataInfo = mMyUser.getUserDataInfo();
        Glide.with(mAvatar)
                .load(mUserDataInfo.getAvatar())
                .apply(GlideMediaLoader.getRequestOptions())
                .into(mAvatar);
        // The avatar review notice is shown only while the profile carries review routers, which
        // are rendered as text in mAvatarExamineText.
        if(mUserDataInfo.getAvatar_examine_routers()==null){
            mAvatarExamineBox.setVisibility(View.GONE);
        }else{
            Utils.textViewSetRouter(mAvatarExamineText, mUserDataInfo.getAvatar_examine_routers(),this);
            mAvatarExamineBox.setVisibility(View.VISIBLE);
        }
        mNameView.setDetailText(mUserDataInfo.getNickname());
        // A gender value of 1 shows 男; any other value, including 0, shows 女.
        mGenderView.setDetailText(mUserDataInfo.getGender() == 1 ? "男" : "女");
        mBirthdateView.setDetailText(mUserDataInfo.getBirthday());
        mBirthdateView.setAccessoryType(mUserDataInfo.getIs_real_name_auth() ? XUICommonListItemView.ACCESSORY_TYPE_NONE : XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        mLiveCityView.setDetailText(mUserDataInfo.getLive_city());
        mHomeCityView.setDetailText(mUserDataInfo.getHome_city());
        // The *String getters take the text to show when the field is unset.
        mHeightView.setDetailText(mUserDataInfo.getHeightString("暂不透露"));
        mEmotionStatusView.setDetailText(mUserDataInfo.getMarital_statusString("暂不透露"));
        mEducationView.setDetailText(mUserDataInfo.getEducationString("暂不透露"));
        // An empty about-me shows a prompt instead of a blank line.
        mAboutMe.setText(mUserDataInfo.getAbout_me().equals("") ? "描述你的经历，快速脱单第一步！" : mUserDataInfo.getAbout_me());
        mIncomeView.setDetailText(mUserDataInfo.getIncomeString("暂不透露"));
        mCareerView.setDetailText(mUserDataInfo.getCareerString("暂不透露"));
        mSmokeView.setDetailText(mUserDataInfo.getSmokeString("暂不透露"));
        mDrinkView.setDetailText(mUserDataInfo.getDrinkString("暂不透露"));
        mCarPropertyView.setDetailText(mUserDataInfo.getCar_propertyString("暂不透露"));
        mHousePropertyView.setDetailText(mUserDataInfo.getHouse_propertyString("暂不透露"));
        mLoveGoalsView.setDetailText(mUserDataInfo.getLove_goalsString("暂不透露"));

    }

    @Override
    public void initListeners() {
        // This pairs with the removal in onDestroy, so the User singleton stops calling back into
        // this activity once it is destroyed.
        mMyUser.addSetUserDataListener(this);
    }

    /**
     * Shows a single-level option picker and submits the chosen position under key. An index
     * outside 0..size-1, for example -1 for an unset field, starts the wheel at the first option.
     */
    public void showPickerView(String title, List<String> optionsArr,int selectedIndex,String key) {
        int def = 0;
        if (selectedIndex >= 0 && selectedIndex < optionsArr.size()) {
            def = selectedIndex;
        }
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(this, (v, options1, option2, options3) -> {
            //返回的分别是三个级别的选中位置
            submit(key, options1);
            return false;
        })
                .setTitleText(title)
                .setSelectOptions(def)
                .setSubmitColor(getResources().getColor(R.color.textColorPrimary))
                .setCancelColor(getResources().getColor(R.color.colorGrey))
                .build();
        // A single list gives one wheel, so options1 in the listener is the index into optionsArr
        // and is submitted as an Integer.
        pvCustomOptions.setPicker(optionsArr);
        pvCustomOptions.show();
    }

    @OnClick({R.id.avatar,R.id.avatarExaminestandardBtn,R.id.about_me_box})
    public void onViewClicked(View view) {
        // The three cases match the IDs bound with @OnClick.
        switch (view.getId()) {
            // The avatar tap only opens the upload dialog; onActivityResult handles request code 1
            // as the avatar pick.
            case R.id.avatar:
                //选择头像
                Dialog.createUploadAvatarDialog(this);

                break;
            case R.id.about_me_box:
                Map<String, Object> mapParams = new TreeMap<>();
                mapParams.put("type", "about_me");
                mapParams.put("value", mUserDataInfo.getAbout_me());
                ActivityUtils.startActivity(UserDataEditTextActivity.class, mapParams);
                break;
            case R.id.avatarExaminestandardBtn:
                // The standards text is display-only and changes nothing.
                Dialog.createTipsDialog(this,"头像审核标准","1、头像必须是成年真人五官清晰的正面照；" +
                        "\n\n2、照片人脸性别必须与账户性别一致；" +
                        "\n\n3、公众人物的照片不会通过审核；" +
                        "\n\n3、人脸占比过大或过小、戴墨镜、遮挡脸颊/下吧/眼睛/鼻子都有可能不会通过审核；" +
                        "\n\n4、男性赤裸上身的照片不会通过审核；" +
                        "\n\n5、含有抽烟、饮酒、赌博、毒品、刀具的照片不会通过审核；" +
                        "\n\n6、涉及军、政、警的照片不会通过审核；" +
                        "\n\n7、包含敏感部位特写的照片不会通过审核；" +
                        "\n\n8、过于性感的照片不会通过审核；" +
                        "\n\n9、存在色情、暴恐、恶心、广告营销的照片不会通过审核；" +
                        "\n\n10、严重水印的照片不会通过审核；");
                break;
        }
    }

    /**
     * Wraps one key/value in a map for editUserData. The value is an Integer index from the
     * pickers, a String for the birthday and cities, or the first element of the upload response
     * for the avatar. On success it shows the server message and asks for the user's own profile
     * again; on failure it only shows the error.
     */
    public void submit(String key, Object value) {
        Map<String, Object> mapParams = new TreeMap<>();
        mapParams.put(key, value);
        Api.getInstance().editUserData(this, mapParams, new Callback1() {
            @Override
            public void onSuccess(Response1 jsonData) {
                XToastUtils.toast(jsonData.msg);
                //获取新的资料
                Api.getInstance().getSelfUserDataInfo(UserDataEditActivity.this, new TreeMap<>(), new Callback1() {
                    @Override
                    public void onSuccess(Response1 jsonData) {

                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
            }

            @Override
            public void onError(String msg) {
                XToastUtils.toast(msg);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_data_edit;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled picker or city screen submits nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    //选择头像返回
                    Log.i("onActivityResult", "" + resultCode);
                    // Only the first selected item's compressed path is uploaded, even if the
                    // selector returned more.
                    List<String> selectList = new ArrayList<>();
                    selectList.add(PictureSelector.obtainMultipleResult(data).get(0).getCompressPath());
                    // The avatar takes two requests: the image is uploaded first, and the first
                    // entry of the returned JSON array is then saved through submit under
                    // "avatar".
                    Api.getInstance().uploadImages(UserDataEditActivity.this, "avatar", selectList, new Callback1() {
                        @Override
                        public void onSuccess(Response1 jsonData) {
                            submit("avatar",JSONObject.parseArray(jsonData.data).get(0));
                        }

                        @Override
                        public void onError(String msg) {
                            XToastUtils.toast(msg);
                        }
                    });
                    break;
                case 100:
                    //修改居住城市
                    String cityText = data.getStringExtra("city_name");
                    submit("live_city", cityText);
                    break;
                case 101:
                    //修改家乡城市
                    String homeCityText = data.getStringExtra("city_name");
                    submit("home_city", homeCityText);
                    break;


            }
        }
    }

    @Override
    public void onSetUserData() {
        // Re-running initData picks up the new profile object and redraws every row.
        initData();
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before the base teardown so no callback reaches this activity
        // while it is being destroyed.
        mMyUser.removeSetUserDataListener(this);
        super.onDestroy();
    }
}
