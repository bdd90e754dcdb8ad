/*
 * Supplies profile cards to a swipe-card view from a list of user records that the adapter owns
 * and grows by appending pages. Binding fills each card with avatar, online dot, name, tag, auth
 * labels, gender and age, a horizontal tag strip and about-me text. The info button opens the user
 * detail screen through the hosting fragment, so that fragment receives the result.
 */
package com.peldatra.lianaishu.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.activity.UserDataInfoActivity;
import com.peldatra.lianaishu.entity.Basic.UserData;
import com.peldatra.lianaishu.view.AuthLabelView;
import com.peldatra.lianaishu.view.Gender;
import com.huxq17.swipecardsview.BaseCardAdapter;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;
import com.xuexiang.xutil.app.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class SwipeCardAdapter extends BaseCardAdapter {

    /**
     * The constructor copies the caller's records into this list, but getData returns this same
     * list, so a caller's edits change getCount and what each card binds.
     */
    private List<UserData> mData = new ArrayList<>();
    /**
     * Fragment used both as the Intent's context and to start the detail screen for a result.
     */
    private Fragment mFragment;

    /**
     * A null originalData leaves the adapter empty with zero cards.
     */
    public SwipeCardAdapter(Fragment fragment, List<UserData> originalData) {
        this.mFragment = fragment;
        if (originalData != null) {
            mData.addAll(originalData);
        }
    }

    public List<UserData> getData() {
        return mData;
    }

    /**
     * Appends after the existing cards, keeping earlier positions unchanged; a null page is
     * ignored.
     */
    public void loadMore(List<UserData> list) {
        if (list != null) {
            mData.addAll(list);
        }
    }

    @Override
    public int getCount() {
        // The card count is the list size, so each position from 0 to size-1 maps to one record.
        return mData.size();
    }

    @Override
    public int getCardLayoutId() {
        return R.layout.item_swipe_card;
    }

    @Override
    public void onBindData(int position, View view) {
        view.findViewById(R.id.a).setAlpha(0); // 设置为全透明
        view.findViewById(R.id.b).setAlpha(0); // 设置为全透明
        View toUserDataInfoBtn = view.findViewById(R.id.to_user_data_info_btn);
        RadiusImageView avatar = view.findViewById(R.id.avatar);
        View isOnline = view.findViewById(R.id.is_online);
        TextView name = view.findViewById(R.id.name);
        TextView tag = view.findViewById(R.id.tag);
        AuthLabelView auth = view.findViewById(R.id.auth);
        Gender gender = view.findViewById(R.id.gender);
        RecyclerView
                tagRecyclerView = view.findViewById(R.id.tag_recycler_view);
        TextView aboutMe = view.findViewById(R.id.about_me);
        // position indexes mData directly and must be inside 0..size-1, or get throws
        // IndexOutOfBoundsException.
        UserData bean = mData.get(position);
        Glide.with(avatar).load(bean.getAvatar()).apply(GlideMediaLoader.getRequestOptions()).into(avatar);
        isOnline.setVisibility(bean.getIs_online() ? View.VISIBLE : View.GONE);
        // This setting is the one that remains: the dot is visible only when the user is online
        // and hide_online_status is false.
        isOnline.setVisibility(bean.getUser_data_set().getHide_online_status() || !bean.getIs_online() ? View.GONE : View.VISIBLE);
        name.setText(bean.getNickname());
        // A null or empty tag hides the view; any other value shows it with that text.
        if (bean.getTag() == null || bean.getTag().equals("")) {
            tag.setVisibility(View.GONE);
        } else {
            tag.setVisibility(View.VISIBLE);
            tag.setText(bean.getTag());
        }
        auth.setUserDataInfo(bean);
        gender.setAge(bean.getAge());
        gender.setGender(bean.getGender());
        // Each bind builds a fresh horizontal, non-reversed layout manager and tag adapter, so the
        // strip holds only this card's tags.
        tagRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        SwipeCardTagAdapter adapter = new SwipeCardTagAdapter();
        tagRecyclerView.setAdapter(adapter);
        adapter.refresh(bean.getSwipe_card_tag());
        // about_me null or empty hides the view; the text is still set either way.
        aboutMe.setVisibility(bean.getAbout_me() == null || bean.getAbout_me().equals("") ? View.GONE : View.VISIBLE);
        aboutMe.setText(bean.getAbout_me());
        // The listener captures this bind's record, so a reused card view opens whichever user it
        // was last bound to.
        toUserDataInfoBtn.setOnClickListener(v -> {
            Intent intent = new Intent(mFragment.getContext(), UserDataInfoActivity.class);
            IntentUtils.putExtra(intent, "user_data_info", bean);
            IntentUtils.putExtra(intent, "is_swipe", true);
            // Request code SLIDE lets the fragment recognise this result; the transition animation
            // is then overridden on the activity holding the clicked view.
            mFragment.startActivityForResult(intent,UserDataInfoActivity.SLIDE);
            ((Activity) v.getContext()).overridePendingTransition(R.anim.bottom_enter_anim, R.anim.fixed);
        });
    }
}
