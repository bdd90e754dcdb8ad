/*
 * Shows the settings menu: one grouped list whose rows open other screens, clear the app cache or
 * start a customer-service chat, plus a logout button. Most rows just start an activity. The cache
 * row clears the cache and measures it again in place. The service row asks the server for the
 * service account's user data and opens ChatActivity with it. Logout posts to the server and, on
 * success, clears local login state and restarts at LoginActivity in a fresh task.
 */
package com.peldatra.lianaishu.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.entity.Basic.UserData;
import com.peldatra.lianaishu.entity.ChatInfo;
import com.peldatra.lianaishu.utils.DataCleanUtils;
import com.peldatra.lianaishu.utils.HttpUtils;
import com.peldatra.lianaishu.utils.TokenUtils;
import com.peldatra.lianaishu.utils.XToastUtils;
import com.tencent.qcloud.tuicore.util.Callback1;
import com.tencent.qcloud.tuicore.util.Response1;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.grouplist.XUICommonListItemView;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.Map;
import java.util.TreeMap;

@Page(name = "设置")
public class SetActivity extends BaseActivity {


    @BindView(R.id.groupListView)
    XUIGroupListView mGroupListView;


    @Override
    protected void initViews() {

        XUICommonListItemView privacy = mGroupListView.createItemView("隐私设置");
        privacy.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        XUICommonListItemView blacklist = mGroupListView.createItemView("黑名单");
        blacklist.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        XUICommonListItemView about = mGroupListView.createItemView("关于我们");
        about.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);


        // The cache row has no chevron; its detail text shows the cache size measured when the
        // views are built.
        XUICommonListItemView cache = mGroupListView.createItemView("清除缓存");
        cache.setDetailText(DataCleanUtils.getCacheSize(this));

        XUICommonListItemView safe = mGroupListView.createItemView("账户安全");
        safe.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        XUICommonListItemView proposal = mGroupListView.createItemView("反馈与建议");
        proposal.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        XUICommonListItemView online = mGroupListView.createItemView("在线客服");
        online.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        // Rows appear in the order they are added here, not the order they were created: account
        // security first, online service last.
        XUIGroupListView.newSection(this)
                .setUseTitleViewForSectionSpace(false)
                .addItemView(safe, v -> {
                    ActivityUtils.startActivity(AccountSecurityActivity.class);
                })
                .addItemView(privacy, v -> {
                    ActivityUtils.startActivity(SetPrivacyActivity.class);
                })
                .addItemView(blacklist, v -> {
                    ActivityUtils.startActivity(BalckListActivity.class);
                })
                .addItemView(about, v -> {
                    ActivityUtils.startActivity(AboutMyActivity.class);
                })
                .addItemView(proposal, v -> {
                    ActivityUtils.startActivity(ProposalActivity.class);
                })
                .addItemView(cache, v -> {
                    // Clearing and measuring run synchronously inside the click, between show and
                    // dismiss; the dialog is recycled afterwards and not reused.
                    MiniLoadingDialog miniLoadingDialog = WidgetUtils.getMiniLoadingDialog(this, "正在处理");
                    miniLoadingDialog.show();
                    DataCleanUtils.clearIntExtCache(SetActivity.this);
                    // The size is measured again so the row shows what is left after clearing.
                    cache.setDetailText(DataCleanUtils.getCacheSize(SetActivity.this));
                    miniLoadingDialog.dismiss();
                    miniLoadingDialog.recycle();
                    XToastUtils.toast("清理成功");
                })
                .addItemView(online, v -> {
                    // The request carries no parameters.
                    Map<String, Object> treeMap = new TreeMap<>();
                    HttpUtils httpUtils = new HttpUtils();
                    httpUtils.post(SetActivity.this, "UserData/onlineService", treeMap, new Callback1() {
                        @Override
                        public void onSuccess(Response1 response) {
                            // The response data is parsed as a UserData and wrapped in a ChatInfo,
                            // which ChatActivity receives under the "chat_info" extra.
                            UserData userData = JSONObject.parseObject(response.data, UserData.class);
                            ChatInfo chatInfo = new ChatInfo();
                            chatInfo.setUser_data_info(userData);
                            ActivityUtils.startActivity(ChatActivity.class, "chat_info", chatInfo);
                        }

                        @Override
                        public void onError(String err) {
                            XToastUtils.toast(err);
                        }
                    });
                })
                .addTo(mGroupListView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }


    /**
     * Only the logout button is bound here, so the switch has a single case.
     */
    @OnClick({
            R.id.outLoginButton
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.outLoginButton:
                HttpUtils httpUtils = new HttpUtils();
                Map<String, Object> treeMap = new TreeMap<>();
                httpUtils.post(this, "UserAccount/outLogin", treeMap, new Callback1() {
                    @Override
                    public void onSuccess(Response1 response) {
                        XToastUtils.toast(response.msg);
                        // Local logout happens only after the server confirms; on error only a
                        // toast is shown and the user stays logged in.
                        TokenUtils.handleLogoutSuccess();
                        Intent intent = new Intent(SetActivity.this, LoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes the existing back stack, so
                        // Back from the login screen cannot return to the logged-in screens.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        ActivityUtils.startActivity(intent);
                    }

                    @Override
                    public void onError(String err) {
                        XToastUtils.toast(err);
                    }
                });
                break;
        }
    }
}
