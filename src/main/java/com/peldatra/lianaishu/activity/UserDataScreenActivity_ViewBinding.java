/*
 * Binds the range slider of UserDataScreenActivity and routes clicks on the confirm and reset
 * buttons to its onViewClicked; the buttons get no fields of their own in the activity. The two
 * view7f… fields keep those buttons only so unbind can detach their listeners. unbind nulls the
 * slider field, removes both listeners and throws if called a second time.
 */
package com.peldatra.lianaishu.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatra.lianaishu.R;
import com.xuexiang.xui.widget.picker.XRangeSlider;

public class UserDataScreenActivity_ViewBinding implements Unbinder {
  private UserDataScreenActivity target;

  private View view7f090120;

  private View view7f09036b;

  public UserDataScreenActivity_ViewBinding(UserDataScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserDataScreenActivity_ViewBinding(final UserDataScreenActivity target, View source) {
    this.target = target;

    View view;
    target.xrsBubble = Utils.findRequiredViewAsType(source, R.id.xrs_bubble, "field 'xrsBubble'", XRangeSlider.class);
    // The description string goes into the exception thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.confirmBtn, "method 'onViewClicked'");
    view7f090120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resetBtn, "method 'onViewClicked'");
    view7f09036b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserDataScreenActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than touch views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrsBubble = null;

    view7f090120.setOnClickListener(null);
    view7f090120 = null;
    view7f09036b.setOnClickListener(null);
    view7f09036b = null;
  }
}
