// Stand-in for XPage's XPageFragment: inflates getLayoutId(), binds the ButterKnife binding and runs initPage().
package com.xuexiang.xpage.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.xuexiang.xpage.annotation.Page;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class XPageFragment extends Fragment {
    private View mRootView;
    private Unbinder mUnbinder;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initListeners();

    protected void initPage() {
        initViews();
        initListeners();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        initPage();
        return mRootView;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) mRootView.findViewById(id);
    }

    protected String getPageTitle() {
        Page page = getClass().getAnnotation(Page.class);
        return page == null ? "" : page.name();
    }

    @Override
    public void onDestroyView() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }
}
