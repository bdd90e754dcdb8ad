/*
 * Connects RegisterActivity's fields to views in its layout and sends taps on seven of those views
 * to its onClicked handler. unbind undoes all of it. Each lookup is by resource id and throws if
 * the view is missing or has the wrong type; the message names the field or method involved. Views
 * that get a click listener are also kept in private fields, so unbind can detach those listeners.
 * A null target marks a binding that is already cleared.
 */
package com.peldatra.lianaishu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.view.IconFontTextView;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a second unbind then fails.
   */
  private RegisterActivity target;

  private View cityIconView;

  private View userAvatarView;

  private View maleBoxView;

  private View nameIconView;

  private View femaleBoxView;

  private View nextButtonView;

  private View birthdateIconView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Binding against the window's decor view lets the lookups reach every view in the content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message if the avatar view is missing.
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'mUserAvatar' and method 'onClicked'");
    target.mUserAvatar = Utils.castView(view, R.id.user_avatar, "field 'mUserAvatar'", RadiusImageView.class);
    userAvatarView = view;
    // The debouncing listener drops a rapid repeat tap, so one tap on a button such as next cannot
    // start two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    // Views with no click handler are only looked up, cast and assigned.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.maleBox, "field 'mMaleBox' and method 'onClicked'");
    target.mMaleBox = Utils.castView(view, R.id.maleBox, "field 'mMaleBox'", LinearLayout.class);
    maleBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    target.mMaleIcon = Utils.findRequiredViewAsType(source, R.id.maleIcon, "field 'mMaleIcon'", IconFontTextView.class);
    target.mMaleText = Utils.findRequiredViewAsType(source, R.id.maleText, "field 'mMaleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.femaleBox, "field 'mFemaleBox' and method 'onClicked'");
    target.mFemaleBox = Utils.castView(view, R.id.femaleBox, "field 'mFemaleBox'", LinearLayout.class);
    femaleBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    target.mFemaleIcon = Utils.findRequiredViewAsType(source, R.id.femaleIcon, "field 'mFemaleIcon'", IconFontTextView.class);
    target.mFemaleText = Utils.findRequiredViewAsType(source, R.id.femaleText, "field 'mFemaleText'", TextView.class);
    target.mCity = Utils.findRequiredViewAsType(source, R.id.city, "field 'mCity'", EditText.class);
    target.mBirthdate = Utils.findRequiredViewAsType(source, R.id.birthdate, "field 'mBirthdate'", EditText.class);
    target.mInviteBox = Utils.findRequiredView(source, R.id.inviteBox, "field 'mInviteBox'");
    target.mInviteCode = Utils.findRequiredViewAsType(source, R.id.inviteCode, "field 'mInviteCode'", EditText.class);
    // The name, city and birthdate icons have no field on the activity. They are looked up only to
    // attach the click listener, and each is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.nameIcon, "method 'onClicked'");
    nameIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cityIcon, "method 'onClicked'");
    cityIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthdateIcon, "method 'onClicked'");
    birthdateIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    // The next button routes through the same onClicked, which tells the buttons apart by view id.
    view = Utils.findRequiredView(source, R.id.nextButton, "method 'onClicked'");
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Guards against a second unbind, which would otherwise clear listeners on views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as cleared before the fields are released.
    this.target = null;

    // Nulls the activity's view fields so they no longer hold the layout after unbinding.
    target.mUserAvatar = null;
    target.mName = null;
    target.mMaleBox = null;
    target.mMaleIcon = null;
    target.mMaleText = null;
    target.mFemaleBox = null;
    target.mFemaleIcon = null;
    target.mFemaleText = null;
    target.mCity = null;
    target.mBirthdate = null;
    target.mInviteBox = null;
    target.mInviteCode = null;

    // Each listener holds the activity, so it is detached before the stored view is dropped.
    userAvatarView.setOnClickListener(null);
    userAvatarView = null;
    maleBoxView.setOnClickListener(null);
    maleBoxView = null;
    femaleBoxView.setOnClickListener(null);
    femaleBoxView = null;
    nameIconView.setOnClickListener(null);
    nameIconView = null;
    cityIconView.setOnClickListener(null);
    cityIconView = null;
    birthdateIconView.setOnClickListener(null);
    birthdateIconView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
