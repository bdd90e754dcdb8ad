/*
 * Builds the chat settings screen from a single switch row in a grouped list, tied directly to the
 * stored mute preference.
 */
package com.peldatra.lianaishu.activity;

import android.widget.CheckBox;

import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.utils.SettingSPUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.grouplist.XUICommonListItemView;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;

/**
 * Chat settings: one switch, "新消息免打扰", kept in SettingSPUtils. NewFragment reads it on every
 * incoming message before playing the ringtone.
 */
@Page(name = "聊天设置")
public class ChatSetActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_set;
    }

    @Override
    protected void initViews() {
        XUIGroupListView groupListView = findViewById(R.id.groupListView);
        XUICommonListItemView mute = groupListView.createItemView("新消息免打扰");
        mute.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        CheckBox muteSwitch = mute.getSwitch();
        // The switch gets its stored value before the listener is attached, so this initial
        // setChecked does not write the preference back.
        muteSwitch.setChecked(SettingSPUtils.getInstance().isMute());
        muteSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> SettingSPUtils.getInstance().setMute(isChecked));
        // The row is added with a null click listener, so only its switch reacts; no title view is
        // used for the section spacing.
        XUIGroupListView.newSection(this)
                .setUseTitleViewForSectionSpace(false)
                .addItemView(mute, null)
                .addTo(groupListView);
    }
}
