/*
 * Builds a screen with a vertical tab strip beside a pager, with one page for each tag type
 * returned by the server. initViews creates the adapter first and then posts an empty-parameter
 * request to "Tag/getTagTypeList". On success, each TagType becomes a UserDataTagEditFragment that
 * carries its id as an argument, and the type's name becomes its tab title. The adapter is
 * attached only after the loop, and the tab layout is linked last. On error a toast shows the
 * message and the pager is left without an adapter.
 */
package com.peldatra.lianaishu.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.entity.Basic.TagType;
import com.peldatra.lianaishu.fragment.BaseFragment;
import com.peldatra.lianaishu.fragment.UserDataTagEditFragment;
import com.peldatra.lianaishu.utils.HttpUtils;
import com.peldatra.lianaishu.utils.XToastUtils;
import com.tencent.qcloud.tuicore.util.Callback1;
import com.tencent.qcloud.tuicore.util.Response1;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.widget.tabbar.VerticalTabLayout;
import com.xuexiang.xui.widget.tabbar.vertical.ITabView;
import com.xuexiang.xui.widget.tabbar.vertical.TabAdapter;

import java.util.List;
import java.util.TreeMap;

@Page(name = "添加兴趣标签")
public class UserDataTagEditActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    VerticalTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    MyPagerAdapter<BaseFragment> mAdapter;

    @Override
    protected void initViews() {
        // The adapter exists before the request so the callback can fill it; until the response
        // arrives the pager has no adapter and shows nothing.
        mAdapter = new MyPagerAdapter<>(getSupportFragmentManager());

        new HttpUtils().post(UserDataTagEditActivity.this, "Tag/getTagTypeList", new TreeMap<>(), new Callback1() {
            @Override
            public void onSuccess(Response1 response) {
                // Tabs follow the order of the parsed list, so the server's order decides the tab
                // order.
                List<TagType> tagTypeList = JSONObject.parseArray(response.data, TagType.class);
                for(TagType tagType:tagTypeList){
                    UserDataTagEditFragment fragment = new UserDataTagEditFragment();
                    Bundle bundle = new Bundle();
                    // Arguments are set before the fragment is added, so they are in place when
                    // the pager first creates its view.
                    bundle.putInt("tag_type_id",tagType.getTag_type_id());
                    fragment.setArguments(bundle);
                    mAdapter.addFragment(fragment,tagType.getName());
                }
                // The adapter is set only after every fragment is added, so the pager reads the
                // full page count once; the tab layout is linked afterwards because it builds its
                // tabs from the pager's adapter.
                mViewPager.setAdapter(mAdapter);
                tabLayout.setupWithViewPager(mViewPager);
            }

            @Override
            public void onError(String msg) {
                XToastUtils.toast(msg);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_data_tag_edit;
    }

    /**
     * Serves both the pager (through FragmentAdapter) and the vertical tab strip (through
     * TabAdapter); tab titles come from the same title list that addFragment fills.
     */
    private class MyPagerAdapter<T extends Fragment> extends FragmentAdapter implements TabAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public ITabView.TabTitle getTitle(int position) {
            // Reads the outer mAdapter field, which is this same instance once initViews has run;
            // position indexes titles in the order fragments were added, e.g. the second tag type
            // gives position 1.
            List<String> titleList = mAdapter.getTitleList();
            return new ITabView.TabTitle.Builder()
                    .setContent(titleList.get(position))
                    .setTextColor(Color.BLACK, 0xff757575)
                    .setTextSize(18)
                    .build();
        }

        @Override
        public int getBackground(int position) {
            return Color.WHITE;
        }

        @Override
        public ITabView.TabBadge getBadge(int position) {
            // Null means the tab shows no badge.
            return null;
        }

        @Override
        public ITabView.TabIcon getIcon(final Context context, int position) {
            // Null means the tab shows no icon.
            return null;
        }
    }

}
