/*
 * Binds the views of UserDataEditActivity by ID, assigns them to its fields, and forwards clicks
 * on the avatar, the review-standards button and the about-me box to onViewClicked. The three
 * clickable views are kept so unbind can detach their listeners and clear the activity's fields.
 */
package com.peldatra.lianaishu.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatra.lianaishu.R;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class UserDataEditActivity_ViewBinding implements Unbinder {
    private UserDataEditActivity target;

    /**
     * These fields are kept only so unbind can remove the click listeners set on these three
     * views.
     */
    private View view7f09009c;

    private View view7f09009f;

    private View view7f090038;

    public UserDataEditActivity_ViewBinding(UserDataEditActivity target) {
        // Uses the window's decor view as the root, so every ID below must be in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    public UserDataEditActivity_ViewBinding(final UserDataEditActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with a message built from this description if the ID is missing
        // from the layout.
        view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'onViewClicked'");
        target.mAvatar = Utils.castView(view, R.id.avatar, "field 'mAvatar'", RadiusImageView.class);
        view7f09009c = view;
        // The debouncing listener drops extra taps that arrive before the previous click is
        // handled, so a double tap does not open two dialogs or screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The box is kept as a plain View because the activity only changes its visibility.
        target.mAvatarExamineBox = Utils.findRequiredView(source, R.id.avatarExamineBox, "field 'mAvatarExamineBox'");
        target.mAboutMe = Utils.findRequiredViewAsType(source, R.id.about_me, "field 'mAboutMe'", TextView.class);
        target.mAvatarExamineText = Utils.findRequiredViewAsType(source, R.id.avatarExamineText, "field 'mAvatarExamineText'", TextView.class);
        target.mBasicsMaterialGroupListView1 = Utils.findRequiredViewAsType(source, R.id.basicsMaterialGroupListView1, "field 'mBasicsMaterialGroupListView1'", XUIGroupListView.class);
        target.mBasicsMaterialGroupListView2 = Utils.findRequiredViewAsType(source, R.id.basicsMaterialGroupListView2, "field 'mBasicsMaterialGroupListView2'", XUIGroupListView.class);
        target.mBasicsMaterialGroupListView3 = Utils.findRequiredViewAsType(source, R.id.basicsMaterialGroupListView3, "field 'mBasicsMaterialGroupListView3'", XUIGroupListView.class);
        target.mBasicsMaterialGroupListView4 = Utils.findRequiredViewAsType(source, R.id.basicsMaterialGroupListView4, "field 'mBasicsMaterialGroupListView4'", XUIGroupListView.class);
        view = Utils.findRequiredView(source, R.id.avatarExaminestandardBtn, "method 'onViewClicked'");
        view7f09009f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_me_box, "method 'onViewClicked'");
        view7f090038 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UserDataEditActivity target = this.target;
        // target is cleared before the fields, so a second unbind throws rather than running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatar = null;
        target.mAvatarExamineBox = null;
        target.mAboutMe = null;
        target.mAvatarExamineText = null;
        target.mBasicsMaterialGroupListView1 = null;
        target.mBasicsMaterialGroupListView2 = null;
        target.mBasicsMaterialGroupListView3 = null;
        target.mBasicsMaterialGroupListView4 = null;

        // Removing the listeners drops their references to the activity before the view fields are
        // cleared.
        view7f09009c.setOnClickListener(null);
        view7f09009c = null;
        view7f09009f.setOnClickListener(null);
        view7f09009f = null;
        view7f090038.setOnClickListener(null);
        view7f090038 = null;
    }
}
