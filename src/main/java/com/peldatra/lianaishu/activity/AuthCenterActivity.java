/*
 * Shows the verification centre, with buttons for avatar self-verification and real-name
 * verification. It listens to the User singleton: initListeners registers it, onSetUserData
 * reloads the cached user, and onDestroy unregisters it so the singleton stops holding a destroyed
 * activity. Button clicks read the user's verification flags to decide whether to open a
 * verification screen.
 */
package com.peldatra.lianaishu.activity;

import android.view.View;

import butterknife.OnClick;

import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.my.User;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xutil.app.ActivityUtils;

@Page(name = "认证中心")
public class AuthCenterActivity extends BaseActivity implements User.SetUserDataListener {

    private static final String TAG = AuthCenterActivity.class.getSimpleName();
    User mMyUser;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_center;
    }

    @Override
    protected void initViews() {
        // The status bar is made translucent and the title bar immersive, with the title bar's
        // left icon and title set to white.
        StatusBarUtils.translucent(this);
        StatusBarUtils.setStatusBarDarkMode(this);
        mTitleBar.setImmersive();
        mTitleBar.setLeftIconColor(getResources().getColor(R.color.colorWhite));
        mTitleBar.setTitleColor(getResources().getColor(R.color.colorWhite));
    }

    @Override
    protected void initData() {
        mMyUser = User.getInstance();
    }

    @Override
    protected void initListeners() {
        User.getInstance().addSetUserDataListener(this);
    }

    @OnClick({R.id.avatar_self_auth_btn, R.id.real_name_auth_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.avatar_self_auth_btn:
                // An already verified user gets no response; otherwise the matching verification
                // screen opens.
                if(mMyUser.getUserDataInfo().getIs_avatar_self_auth()) {
                    return;
                }
                ActivityUtils.startActivity(RealPersonAuthActivity.class);
                break;
            case R.id.real_name_auth_btn:
                if(mMyUser.getUserDataInfo().getIs_real_name_auth()) {
                    return;
                }
                ActivityUtils.startActivity(RealNameAuthActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSetUserData() {
        // Re-reads the singleton whenever user data is set elsewhere.
        initData();
    }

    @Override
    protected void onDestroy() {
        User.getInstance().removeSetUserDataListener(this);
        super.onDestroy();
    }
}
