/*
 * Lets the user view and change privacy options. A notification row sends the user to system
 * settings when notifications are off, and three switches cover stealth mode, hiding online status
 * and hiding distance. initData sets the switches from the cached User singleton. A switch change
 * goes to the server only when it differs from that cached value, and after a successful save the
 * user info is fetched again and initData runs again. onResume refreshes the notification label so
 * changes made in system settings show on return, which relies on initViews having created that
 * label.
 */
package com.peldatra.lianaishu.activity;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;

import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.my.User;
import com.peldatra.lianaishu.utils.Api;
import com.peldatra.lianaishu.utils.Utils;
import com.peldatra.lianaishu.utils.XToastUtils;
import com.tencent.qcloud.tuicore.util.Callback1;
import com.tencent.qcloud.tuicore.util.Response1;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.grouplist.XUICommonListItemView;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;

import java.util.Map;
import java.util.TreeMap;

@Page(name = "隐私设置")
public class SetPrivacyActivity extends BaseActivity {

    @BindView(R.id.groupListView)
    XUIGroupListView mGroupListView;
    /**
     * The switches come from their list rows and are kept as fields so initData and initListeners
     * can reach them.
     */
    CheckBox mStealthModeSwitch;
    CheckBox mHideOnlineStatusSwitch;
    CheckBox mHideDistanceSwitch;
    /**
     * Set in initData; the listeners compare against the settings it holds.
     */
    User mMyUser;
    /**
     * Created in initViews as the notification row's custom accessory, and filled in by onResume.
     */
    TextView areNotificationsEnabledText;

    @Override
    protected void onResume() {
        super.onResume();
        NotificationManagerCompat manager =NotificationManagerCompat.from(SetPrivacyActivity.this);
        boolean isOpen = manager.areNotificationsEnabled();
        // Shows the enabled label when notifications are on, otherwise a prompt to go to settings.
        areNotificationsEnabledText.setText(isOpen ? "已开启" : "去设置");

    }

    @Override
    protected void initViews() {

        XUICommonListItemView push = mGroupListView.createItemView("允许通知");
        ((LinearLayout.LayoutParams) push.getLayoutParams()).height = DensityUtils.dp2px(this, 80);
        push.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CUSTOM);
        push.setOrientation(LinearLayout.HORIZONTAL);
        areNotificationsEnabledText = new TextView(this);
        push.addAccessoryCustomView(areNotificationsEnabledText);
        push.setDetailText("开启后，可接收离线推送消息");

        XUICommonListItemView stealth_mode = mGroupListView.createItemView("隐身模式");
        stealth_mode.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        ((LinearLayout.LayoutParams) stealth_mode.getLayoutParams()).height = DensityUtils.dp2px(this, 80);
        stealth_mode.setOrientation(LinearLayout.HORIZONTAL);
        stealth_mode.setDetailText("开启后，不会再有新的人看到你");
        // getSwitch returns the row's own switch, so checking it changes what the row shows.
        mStealthModeSwitch = stealth_mode.getSwitch();

        XUICommonListItemView hide_online_status = mGroupListView.createItemView("隐藏在线状态");
        hide_online_status.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        mHideOnlineStatusSwitch = hide_online_status.getSwitch();

        XUICommonListItemView hide_distance = mGroupListView.createItemView("隐藏距离信息");
        hide_distance.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        ((LinearLayout.LayoutParams) hide_distance.getLayoutParams()).height = DensityUtils.dp2px(this, 80);
        hide_distance.setOrientation(LinearLayout.HORIZONTAL);
        hide_distance.setDetailText("开启后别人将无法看到与你的距离");
        mHideDistanceSwitch = hide_distance.getSwitch();


        XUIGroupListView.newSection(this)
                .setUseTitleViewForSectionSpace(false)
                .addItemView(push, v -> {
                    // Notification state is checked again at tap time: if already enabled the tap
                    // does nothing, otherwise Utils.toPushSet opens the push settings.
                    NotificationManagerCompat notification = NotificationManagerCompat.from(SetPrivacyActivity.this);
                    boolean isOpened = notification.areNotificationsEnabled();
                    if (isOpened) {
                        return;
                    }
                    Utils.toPushSet(this);
                })
                .addItemView(stealth_mode, null)
                .addItemView(hide_online_status, null)
                .addItemView(hide_distance, null)
                .addTo(mGroupListView);
    }

    @Override
    protected void initData() {
        // Reads whatever the User singleton holds at call time, so calling it again shows any
        // newer values stored there.
        mMyUser = User.getInstance();
        mStealthModeSwitch.setChecked(mMyUser.getUserDataInfo().getUser_data_set().getStealth_mode());
        mHideOnlineStatusSwitch.setChecked(mMyUser.getUserDataInfo().getUser_data_set().getHide_online_status());
        mHideDistanceSwitch.setChecked(mMyUser.getUserDataInfo().getUser_data_set().getHide_distance());
    }

    @Override
    protected void initListeners() {
        // The listener also fires when setChecked changes a switch, so comparing with the cached
        // value keeps those calls from resubmitting. Example: cached stealth_mode false, user
        // turns it on, true != false so submit("stealth_mode", true) runs. If the cache later
        // reads true, initData's setChecked(true) matches and nothing is sent.
        mStealthModeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked != mMyUser.getUserDataInfo().getUser_data_set().getStealth_mode()) {
                submit("stealth_mode", isChecked);
            }

        });
        mHideOnlineStatusSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked != mMyUser.getUserDataInfo().getUser_data_set().getHide_online_status()) {
                submit("hide_online_status", isChecked);
            }
        });
        mHideDistanceSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked != mMyUser.getUserDataInfo().getUser_data_set().getHide_distance()) {
                submit("hide_distance", isChecked);
            }
        });
    }


    /**
     * Sends a single key/value pair, named after the server field, to editUserDataSet.
     */
    public void submit(String key, Boolean value) {
        Map<String, Object> treeMap = new TreeMap<>();
        //需要提交才知道成功与否
        treeMap.put(key, value);
        Api.getInstance().editUserDataSet(this, treeMap, new Callback1() {
            @Override
            public void onSuccess(Response1 response) {
                XToastUtils.toast(response.msg);

                //重新获取用户信息
                Api.getInstance().getSelfUserDataInfo(SetPrivacyActivity.this, new TreeMap<>(), new Callback1() {
                    @Override
                    public void onSuccess(Response1 response) {
                        // After the refetch, initData reapplies all three switch states from the
                        // singleton.
                        initData();
                    }

                    // A failed refetch is ignored; the switches keep their current positions.
                    @Override
                    public void onError(String err) {
                    }
                });
            }

            @Override
            public void onError(String err) {

                // On a failed save only the error is shown; the switch is not moved back.
                XToastUtils.toast(err);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_privacy;
    }
}
