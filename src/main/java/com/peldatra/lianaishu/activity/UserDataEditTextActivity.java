/*
 * Lets the user edit one text field of their own profile: the "type" extra picks either the
 * nickname or the about-me text, and the "value" extra prefills it. initViews shows only the
 * matching input box, titles the screen and wires a save button. Save sends the edited text to
 * Api.editUserData under a key equal to the type, then fetches the own profile again before
 * closing.
 */
package com.peldatra.lianaishu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.utils.Api;
import com.peldatra.lianaishu.utils.XToastUtils;
import com.tencent.qcloud.tuicore.util.Callback1;
import com.tencent.qcloud.tuicore.util.Response1;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.edittext.ClearEditText;
import com.xuexiang.xui.widget.edittext.MultiLineEditText;

import java.util.Map;
import java.util.TreeMap;

@Page(name = "编辑")
public class UserDataEditTextActivity extends BaseActivity {

    @BindView(R.id.nameBox)
    LinearLayout mNameBox;
    @BindView(R.id.nick_name)
    ClearEditText mNickName;
    @BindView(R.id.about_me_box)
    LinearLayout mAboutMeBox;
    @BindView(R.id.about_me)
    MultiLineEditText mAboutMe;
    /**
     * Both defaults are overwritten in onCreate by the launching intent's extras, so they only
     * matter if those lines change.
     */
    private String type = "nickname";
    private String value = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_data_edit_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so any view setup reached from the base class
        // already sees them.
        type = (String) getIntent().getSerializableExtra("type");
        value = (String) getIntent().getSerializableExtra("value");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        String title = "";
        // A type other than the two listed makes no box visible and leaves the title empty.
        switch (type) {
            case "nickname":
                mNameBox.setVisibility(View.VISIBLE);
                mNickName.setText(value);
                title = "编辑昵称";
                break;
            case "about_me":
                mAboutMeBox.setVisibility(View.VISIBLE);
                mAboutMe.setContentText(value);
                title = "编辑关于我";
                break;
        }
        mTitleBar.setTitle(title);
        mTitleBar.setRightBtn("保存");
        mTitleBar.setRightClickListener(v -> {
            // The map holds at most one entry, keyed by the edited field's name; for an unknown
            // type it is sent empty.
            Map<String, Object> paramsMap = new TreeMap<>();
            switch (type) {
                case "nickname":
                    paramsMap.put("nickname", mNickName.getText());
                    break;
                case "about_me":
                    paramsMap.put("about_me", mAboutMe.getContentText());
                    break;
            }
            Api.getInstance().editUserData(UserDataEditTextActivity.this, paramsMap, new Callback1() {
                @Override
                public void onSuccess(Response1 response) {
                    XToastUtils.toast(response.msg);
                    // After a successful edit the own profile is fetched again, and the screen
                    // closes only when that fetch succeeds. If it fails, its message is shown and
                    // the screen stays open.
                    Api.getInstance().getSelfUserDataInfo(UserDataEditTextActivity.this, new TreeMap<>(), new Callback1() {
                        @Override
                        public void onSuccess(Response1 response) {
                            finish();
                        }

                        // Nothing happens here, so a failed refetch leaves the screen open even
                        // though the edit itself was already saved.
                        @Override
                        public void onError(String msg) {
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    // A failed edit shows the server's message and keeps the screen open, so the
                    // text can be saved again.
                    XToastUtils.toast(msg);
                }
            });
        });
    }

}
