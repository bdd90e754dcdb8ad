package com.peldatra.lianaishu.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.entity.Basic.UserData;
import com.peldatra.lianaishu.entity.ChatInfo;
import com.peldatra.lianaishu.my.User;
import com.xuexiang.xutil.app.ActivityUtils;

/**
 * The match screen opened after a mutual like or a quick match: both avatars, the other user's
 * nickname, a button to start chatting and one to go on browsing.
 */
public class MateSuccessActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mate_success;
    }

    @Override
    protected void initViews() {
        UserData other = (UserData) getIntent().getSerializableExtra("user_data_info");
        boolean isQuickMatch = getIntent().getBooleanExtra("is_quick_match", false);
        loadAvatar(findViewById(R.id.mate_my_avatar), User.getInstance().getUserDataInfo().getAvatar());
        loadAvatar(findViewById(R.id.mate_avatar), other.getAvatar());
        ((TextView) findViewById(R.id.mate_title)).setText(isQuickMatch ? "快速匹配成功" : "你们互相喜欢了");
        ((TextView) findViewById(R.id.mate_nickname)).setText(other.getNickname());
        findViewById(R.id.mate_chat_btn).setOnClickListener(v -> {
            // The chat screen gets the same three fields as from the profile page's chat button.
            ChatInfo chatInfo = new ChatInfo();
            UserData userData = new UserData();
            userData.setIm_account(other.getIm_account());
            userData.setNickname(other.getNickname());
            userData.setAvatar(other.getAvatar());
            chatInfo.setUser_data_info(userData);
            ActivityUtils.startActivity(ChatActivity.class, "chat_info", chatInfo);
            finish();
        });
        findViewById(R.id.mate_close_btn).setOnClickListener(v -> finish());
    }

    private void loadAvatar(ImageView view, String url) {
        Glide.with(this).load(url).apply(RequestOptions.circleCropTransform()).into(view);
    }
}
