/*
 * Base page for the app's XPage fragments. initPage sets up the title bar, then the views, then
 * loads data, then attaches listeners, so a subclass's initData can use views built in initViews,
 * while its listeners are attached only after the first load has started.
 */
package com.peldatra.lianaishu.fragment;

import android.util.Log;

import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.view.TitleBar;
import com.xuexiang.xpage.base.XPageFragment;

import java.util.Objects;

// 基础Fragment
public class BaseFragment extends XPageFragment {
    protected TitleBar mTitleBar;
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initPage() {
        initTitle();
        initViews();
        initData();
        initListeners();
    }

    /**
     * 初始化标题栏
     */
    protected void initTitle() {
        // If the titleBar view is missing or setting the title fails, the exception is caught and
        // logged, so the rest of initPage still runs.
        try {
            mTitleBar = findViewById(R.id.titleBar);
            mTitleBar.setTitle(getPageTitle());
        } catch (Exception e) {
            Log.e("ImBinder", Objects.requireNonNull(e.getMessage()));
        }

    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }
}
