package com.peldatra.lianaishu.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.view.TitleBar;
import com.xuexiang.xpage.annotation.Page;

// 基础Activity: the activity counterpart of BaseFragment
public class BaseActivity extends AppCompatActivity {
    protected TitleBar mTitleBar;
    private Unbinder mUnbinder;

    /**
     * Order matters: subclasses set fields in initViews that initData reads, and initListeners
     * uses what initData loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        mUnbinder = ButterKnife.bind(this);
        initTitle();
        initViews();
        initData();
        initListeners();
    }

    /**
     * The title comes from the class's @Page name, and the left section closes the page. Layouts
     * without a titleBar view leave mTitleBar null.
     */
    protected void initTitle() {
        mTitleBar = findViewById(R.id.titleBar);
        if (mTitleBar == null) {
            return;
        }
        Page page = getClass().getAnnotation(Page.class);
        if (page != null) {
            mTitleBar.setTitle(page.name());
        }
        mTitleBar.setLeftClickListener(v -> finish());
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void initListeners() {
    }

    @Override
    protected void onDestroy() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
