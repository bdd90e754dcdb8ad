/*
 * Builds a title bar from R.layout.view_title_bar with a status-bar spacer, a left area (icon and
 * text), a center area (avatar, title, subtitle) and a right area (icon and button). initViews
 * only looks up the children and paints a white background. Each content setter then fills one
 * child and makes it VISIBLE, so parts never set keep the visibility the layout gives them.
 * UserInfoScrollview drives setCenterAlpha, the icon-color setters and the background color while
 * it scrolls.
 */
package com.peldatra.lianaishu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldatra.lianaishu.R;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

public class TitleBar extends RelativeLayout {
    private View mStatusBar;
    private LinearLayout mLeftLayout;
    private TextView mLeftIcon;
    private TextView mLeftText;
    private LinearLayout mCenterLayout;
    RadiusImageView mTitleAvatar;
    TextView mTitleText;
    TextView mSubTitleText;
    private LinearLayout mRightLayout;
    private TextView mRightIcon;
    private TextView mRightBtn;

    public TitleBar(Context context) {
        super(context);
        initViews();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        inflate(getContext(), R.layout.view_title_bar, this);
        mStatusBar = findViewById(R.id.statusBar);
        mLeftLayout = findViewById(R.id.leftLayout);
        mLeftIcon = findViewById(R.id.leftIcon);
        mLeftText = findViewById(R.id.leftText);
        mCenterLayout = findViewById(R.id.centerLayout);
        //头像
        mTitleAvatar = findViewById(R.id.titleAvatar);
        mTitleText = findViewById(R.id.titleText);
        mSubTitleText = findViewById(R.id.subTitleText);
        mRightLayout = findViewById(R.id.rightLayout);
        mRightIcon = findViewById(R.id.rightIcon);
        mRightBtn = findViewById(R.id.rightBtn);
        // White is the starting background; setImmersive removes it.
        setBackgroundResource(R.color.colorWhite);
    }
    //设置沉浸式效果
    public void setImmersive(){
        // The cast assumes the spacer's params are RelativeLayout.LayoutParams, which the
        // unqualified name resolves to here; any other type throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) mStatusBar.getLayoutParams();
        // Sizing the spacer to the system status bar height reserves that strip at the top of the
        // bar. Resource 0 then clears the white background.
        layoutParams.height = StatusBarUtils.getStatusBarHeight(getContext());
        mStatusBar.setLayoutParams(layoutParams);
        setBackgroundResource(0);
    }

    public void setLeftIconColor(int color){
        mLeftIcon.setTextColor(color);
    }
    public void setLeftText(String text){
        mLeftText.setText(text);
        mLeftText.setVisibility(VISIBLE);
    }
    /**
     * The left area becomes visible only when a listener is set, so it appears only once it can be
     * tapped.
     */
    public void setLeftClickListener(OnClickListener onClickListener){
        mLeftLayout.setOnClickListener(onClickListener);
        mLeftLayout.setVisibility(VISIBLE);
    }
    public void setTitle(String titleText){
        mTitleText.setVisibility(VISIBLE);
        mTitleText.setText(titleText);
    }
    public void setTitleColor(int color){
        mTitleText.setTextColor(color);
    }
    public void setSubTitle(String subTitle){
        mSubTitleText.setVisibility(VISIBLE);
        mSubTitleText.setText(subTitle);
    }
    public void setSubTitleColor(int color){
        mSubTitleText.setTextColor(color);
    }
    /**
     * Glide loads the url asynchronously into the avatar using GlideMediaLoader's request options,
     * and the avatar is shown before the image arrives.
     */
    public void setTitleAvatar(String url){
        mTitleAvatar.setVisibility(VISIBLE);
        Glide.with(getContext())
                .load(url)
                .apply(GlideMediaLoader.getRequestOptions())
                .into(mTitleAvatar);
    }
    public void setCenterAlpha(float alpha){
        mCenterLayout.setAlpha(alpha);
    }
    public void setCenterClickListener(OnClickListener onClickListener){
        mCenterLayout.setOnClickListener(onClickListener);
    }
    public void setRightIcon(String icon){
        mRightIcon.setText(icon);
        mRightIcon.setVisibility(VISIBLE);
    }
    /**
     * Right-side text reuses the icon view rather than the button, so it shares setRightIconColor
     * and the right area's click. setTextSize(float) is in sp, giving 14 sp.
     */
    public void setRightText(String text){
        mRightIcon.setText(text);
        mRightIcon.setTextSize(14.f);
        mRightIcon.setVisibility(VISIBLE);
    }
    public void setRightIconColor(int color){
        mRightIcon.setTextColor(color);
    }
    public void setRightBtn(String text){
        mRightBtn.setText(text);
        mRightBtn.setVisibility(VISIBLE);
    }
    //如果RightBtn显示，则点击事件附加给RightBtn
    public void setRightClickListener(OnClickListener onClickListener){
        if (mRightBtn.getVisibility() == VISIBLE){
            mRightBtn.setOnClickListener(onClickListener);
        }else {
            mRightLayout.setOnClickListener(onClickListener);
        }
    }
}
