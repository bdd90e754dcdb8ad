/*
 * Shows two pages in a ViewPager under an EasyIndicator tab bar: BeLikeFragment (titled "likes
 * me") and BeBrowseFragment (titled "visitors"). A spacer is sized to the status bar above them.
 * The starting page comes from the "current" argument read in onAttach. Each time a page is shown,
 * at start or on selection, the matching count in the shared Badge singleton is set to zero. The
 * badge is read, changed and written back through setBadge.
 */
package com.peldatra.lianaishu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.entity.Basic.Badge;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;

public class LikeFragment extends BaseFragment {
    private static final String TAG = LikeFragment.class.getSimpleName();
    @BindView(R.id.statusBar)
    View mStatusBar;

    @BindView(R.id.indicator)
    EasyIndicator mIndicator;

    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    BeLikeFragment mBeLikeFragment;
    BeBrowseFragment mBeBrowseFragment;
    /**
     * This is the page index to open, 0 by default. For badge clearing, 0 means the likes page and
     * any other value means the visitors page.
     */
    int current=0;
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if(getArguments()!=null)
        {
            // Without arguments, current stays 0.
            current=getArguments().getInt("current",0);
        }
    }

    @Override
    protected void initViews() {
        // The cast requires the status bar view's parent to be a LinearLayout. Sizing it to the
        // system status bar height keeps the tabs below the status bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mStatusBar.getLayoutParams();
        layoutParams.height = StatusBarUtils.getStatusBarHeight(getContext());
        mStatusBar.setLayoutParams(layoutParams);
        // The order of addFragment calls sets the page order: page 0 is likes and page 1 is
        // visitors, matching the titles given to the indicator.
        FragmentAdapter<BaseFragment> fragmentAdapter = new FragmentAdapter<>(getChildFragmentManager());
        Bundle mBeLikeBundle = new Bundle();
        mBeLikeFragment = new BeLikeFragment();
        mBeLikeFragment.setArguments(mBeLikeBundle);
        fragmentAdapter.addFragment(mBeLikeFragment, "喜欢我");

        Bundle mBeBrowseBundle = new Bundle();
        mBeBrowseFragment = new BeBrowseFragment();
        mBeBrowseFragment.setArguments(mBeBrowseBundle);
        fragmentAdapter.addFragment(mBeBrowseFragment, "访客");

        mIndicator.setTabTitles(new String[]{"喜欢我", "访客"});
        mIndicator.setViewPager(mViewPager,fragmentAdapter);
        // The start page is selected before the page listener is added, so onPageSelected does not
        // fire for it. That is why its badge is cleared by hand just below.
        mViewPager.setCurrentItem(current);
        Badge mBadge = com.peldatra.lianaishu.my.Badge.getInstance().getBadge();
        if (current==0)
        {
            mBadge.setLike(0);
        }else{
            mBadge.setBrowse(0);
        }
        com.peldatra.lianaishu.my.Badge.getInstance().setBadge(mBadge);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e(TAG, "onPageSelected"+position );
                // Selecting page 0 clears the like count; any other position clears the browse
                // count.
                Badge mBadge = com.peldatra.lianaishu.my.Badge.getInstance().getBadge();
                if (position==0)
                {
                    mBadge.setLike(0);
                }else{
                    mBadge.setBrowse(0);
                }
                com.peldatra.lianaishu.my.Badge.getInstance().setBadge(mBadge);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }




    @Override
    protected int getLayoutId() {
        return R.layout.fragment_like;
    }




}
