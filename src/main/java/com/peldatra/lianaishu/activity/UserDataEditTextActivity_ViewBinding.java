/*
 * Binds the four views of UserDataEditTextActivity by resource id onto its fields and clears them
 * again on unbind. The single-argument constructor searches from the window's decor view, so it
 * must run after the content view is set. Each lookup throws if the id is absent or the view has
 * another type.
 */
package com.peldatra.lianaishu.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatra.lianaishu.R;
import com.xuexiang.xui.widget.edittext.ClearEditText;
import com.xuexiang.xui.widget.edittext.MultiLineEditText;

public class UserDataEditTextActivity_ViewBinding implements Unbinder {
    private UserDataEditTextActivity target;

    public UserDataEditTextActivity_ViewBinding(UserDataEditTextActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserDataEditTextActivity_ViewBinding(UserDataEditTextActivity target, View source) {
        this.target = target;

        target.mNameBox = Utils.findRequiredViewAsType(source, R.id.nameBox, "field 'mNameBox'", LinearLayout.class);
        target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", ClearEditText.class);
        target.mAboutMeBox = Utils.findRequiredViewAsType(source, R.id.about_me_box, "field 'mAboutMeBox'", LinearLayout.class);
        target.mAboutMe = Utils.findRequiredViewAsType(source, R.id.about_me, "field 'mAboutMe'", MultiLineEditText.class);
    }

    @Override
    public void unbind() {
        UserDataEditTextActivity target = this.target;
        // A binding can be unbound only once: target is cleared first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNameBox = null;
        target.mNickName = null;
        target.mAboutMeBox = null;
        target.mAboutMe = null;
    }
}
