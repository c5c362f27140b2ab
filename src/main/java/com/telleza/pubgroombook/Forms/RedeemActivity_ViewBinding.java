/*
 * Wires five RedeemActivity fields to their views in a given tree and clears them again on unbind;
 * the instance keeps the activity only until that call.
 */
package com.telleza.pubgroombook.Forms;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.powerappdeveloper.pubgroombooknew.R;

public class RedeemActivity_ViewBinding implements Unbinder {
  private RedeemActivity target;

  @UiThread
  public RedeemActivity_ViewBinding(RedeemActivity target) {
    // The decor view is the search root, so the activity's content must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedeemActivity_ViewBinding(RedeemActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so a layout lacking
    // any of these views fails here.
    target.mobilenumber = Utils.findRequiredViewAsType(source, R.id.mobilenumber, "field 'mobilenumber'", EditText.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.chkbx1 = Utils.findRequiredViewAsType(source, R.id.chkbx1, "field 'chkbx1'", CheckBox.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedeemActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobilenumber = null;
    target.spinner = null;
    target.chkbx1 = null;
    target.submit = null;
    target.status = null;
  }
}
