package com.peldatra.lianaishu.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.fragment.LikeFragment;
import com.peldatra.lianaishu.fragment.MyFragment;
import com.peldatra.lianaishu.fragment.NewFragment;
import com.peldatra.lianaishu.fragment.RecommendFragment;
import com.peldatra.lianaishu.fragment.SquareFragment;
import com.peldatra.lianaishu.utils.Api;
import com.xuexiang.xui.utils.StatusBarUtils;

/**
 * The home screen: five tabs (推荐, 广场, 喜欢, 消息, 我的). Each tab's fragment is added the first
 * time it is shown and afterwards only shown or hidden, so it keeps its state.
 */
public class MainActivity extends BaseActivity {
    private static final int TAB_LIKE = 2;
    private ViewGroup mTabBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.translucent(this);
        StatusBarUtils.setStatusBarLightMode(this);
        mTabBar = findViewById(R.id.tabBar);
        for (int i = 0; i < mTabBar.getChildCount(); i++) {
            final int index = i;
            mTabBar.getChildAt(i).setOnClickListener(v -> selectTab(index, null));
        }
        selectTab(0, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fragments' badge listeners show the counts once they arrive.
        Api.getInstance().getNoticeBadge(this);
    }

    /**
     * Opens the likes tab on its sub-tab i (0 = 喜欢我, 1 = 访客).
     */
    public void setHomeFragmentSelectTab(int i) {
        Bundle args = new Bundle();
        args.putInt("current", i);
        LikeFragment likeFragment = (LikeFragment) selectTab(TAB_LIKE, args);
        if (likeFragment.mViewPager != null) {
            likeFragment.mViewPager.setCurrentItem(i);
        }
    }

    /**
     * Shows tab index and hides the others. A fragment created here gets args before it is added.
     */
    private Fragment selectTab(int index, Bundle args) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment target = manager.findFragmentByTag("tab" + index);
        if (target == null) {
            target = newTab(index);
            target.setArguments(args);
            transaction.add(R.id.container, target, "tab" + index);
        }
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != target) {
                transaction.hide(fragment);
            }
        }
        transaction.show(target).commitNow();
        for (int i = 0; i < mTabBar.getChildCount(); i++) {
            ((TextView) mTabBar.getChildAt(i)).setTextColor(getResources().getColor(
                    i == index ? R.color.colorPrimary : R.color.colorBlack));
        }
        return target;
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new RecommendFragment();
            case 1:
                return new SquareFragment();
            case TAB_LIKE:
                return new LikeFragment();
            case 3:
                return new NewFragment();
            default:
                return new MyFragment();
        }
    }
}
