/*
 * ButterKnife binder for Splash_Activity: the constructor looks up each @BindView view by id and
 * assigns it to the activity's field, and unbind clears those fields again.
 * ButterKnife.bind(activity) reaches it through the one-argument constructor, which searches from
 * the window's decor view.
 */
package com.telleza.pubgroombook.Dashboard;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.powerappdeveloper.pubgroombooknew.R;

public class Splash_Activity_ViewBinding implements Unbinder {
  private Splash_Activity target;

  @UiThread
  public Splash_Activity_ViewBinding(Splash_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails at bind time with an exception naming the field if the id is missing from
   * the layout or the view has another type.
   */
  @UiThread
  public Splash_Activity_ViewBinding(Splash_Activity target, View source) {
    this.target = target;

    target.drawerprog = Utils.findRequiredViewAsType(source, R.id.drawerprog, "field 'drawerprog'", ProgressBar.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.pubg_txt = Utils.findRequiredViewAsType(source, R.id.pubg_txt, "field 'pubg_txt'", TextView.class);
    target.roombook_txt = Utils.findRequiredViewAsType(source, R.id.roombook_txt, "field 'roombook_txt'", TextView.class);
    target.getExtra_txt = Utils.findRequiredViewAsType(source, R.id.get_extra_txt, "field 'getExtra_txt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Splash_Activity target = this.target;
    // Calling unbind a second time throws, because the target reference is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views after unbind.
    target.drawerprog = null;
    target.version = null;
    target.pubg_txt = null;
    target.roombook_txt = null;
    target.getExtra_txt = null;
  }
}
