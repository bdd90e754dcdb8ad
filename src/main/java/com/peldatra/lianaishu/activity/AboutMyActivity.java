/*
 * Builds an about screen: a grouped list with service-agreement, privacy-policy and
 * current-version rows, plus a clickable footer text. initViews creates the three row views first,
 * then assembles them into one section whose click handlers open web pages or start an update
 * check. onViewClicked handles the footer, which the view binding wires to tv_beian.
 */
package com.peldatra.lianaishu.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.utils.Utils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.grouplist.XUICommonListItemView;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.app.AppUtils;

/**
 *关于我们页面
 */
@Page(name = "关于我们")
public class AboutMyActivity extends BaseActivity {


    @BindView(R.id.groupListView)
    XUIGroupListView mGroupListView;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_my;
    }

    @Override
    protected void initViews() {
        XUICommonListItemView serviceItemView = mGroupListView.createItemView("服务协议");
        serviceItemView.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        XUICommonListItemView privacyItemView = mGroupListView.createItemView("隐私政策");
        privacyItemView.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        XUICommonListItemView versionItemView = mGroupListView.createItemView("当前版本");
        versionItemView.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        // The version row shows the installed version name as detail text, read once when the
        // views are built.
        versionItemView.setDetailText(AppUtils.getAppVersionName());

        //组装并且分割线
        XUIGroupListView.newSection(this)
                .setUseTitleViewForSectionSpace(false)
                .addItemView(serviceItemView, v->{
                    // WebActivity receives the page address under the "path" extra; the privacy
                    // row below uses the same key.
                    ActivityUtils.startActivity(WebActivity.class,"path", "http://www.appmaker.example/app/service.html");
                })
                .addItemView(privacyItemView, v->{
                    ActivityUtils.startActivity(WebActivity.class,"path", "http://www.appmaker.example/app/privacy.html");
                })
                .addItemView(versionItemView, v->{
                    // Tapping the version row runs the shared update check with this activity as
                    // context.
                    Utils.checkUpdate(this,true);
                })
                .addTo(mGroupListView);
    }


    @OnClick({R.id.tv_beian})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_beian) {
            // ACTION_VIEW with an https address hands the page to a browser on the device, outside
            // this app.
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://beian.miit.gov.cn/#/Violations")));
        }
    }
}
