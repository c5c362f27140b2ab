/*
 * Binds a Skrill_Activity to its layout by looking up required views in a source view and storing
 * two Buttons and four TextViews into the activity's fields. It also wires debounced click
 * listeners on the two buttons to the activity's copy and app handlers. unbind reverses this by
 * clearing the fields and listeners, and it works only once because a second call throws. The
 * one-argument constructor searches the window's decor view, so the activity's content view must
 * already be set.
 */
package com.telleza.pubgroombook.Forms;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.powerappdeveloper.pubgroombooknew.R;

public class Skrill_Activity_ViewBinding implements Unbinder {
  private Skrill_Activity target;

  /**
   * Kept so unbind can detach this button's click listener after the activity's field has been
   * nulled.
   */
  private View copyemailButtonView;

  private View skrillAppButtonView;

  @UiThread
  public Skrill_Activity_ViewBinding(Skrill_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Skrill_Activity_ViewBinding(final Skrill_Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source, and the description string
    // names the field and handler in that error.
    view = Utils.findRequiredView(source, R.id.copyemail, "field 'copyemail' and method 'onCopyemailClicked'");
    target.copyemail = Utils.castView(view, R.id.copyemail, "field 'copyemail'", Button.class);
    copyemailButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyemailClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.skrill_app, "field 'skrillApp' and method 'onSkrillAppClicked'");
    target.skrillApp = Utils.castView(view, R.id.skrill_app, "field 'skrillApp'", Button.class);
    skrillAppButtonView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has finished
    // dispatching.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkrillAppClicked();
      }
    });
    target.whatisSkrill = Utils.findRequiredViewAsType(source, R.id.whatis_skrill, "field 'whatisSkrill'", TextView.class);
    target.HowToSendMoney = Utils.findRequiredViewAsType(source, R.id.HowToSendMoney, "field 'HowToSendMoney'", TextView.class);
    target.HowToSendMoney2 = Utils.findRequiredViewAsType(source, R.id.HowToSendMoney_2, "field 'HowToSendMoney2'", TextView.class);
    target.emailTxt = Utils.findRequiredViewAsType(source, R.id.email_txt, "field 'emailTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Skrill_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the clearing below, so a repeated unbind reaches the null check above and
    // fails.
    this.target = null;

    target.copyemail = null;
    target.skrillApp = null;
    target.whatisSkrill = null;
    target.HowToSendMoney = null;
    target.HowToSendMoney2 = null;
    target.emailTxt = null;

    copyemailButtonView.setOnClickListener(null);
    copyemailButtonView = null;
    skrillAppButtonView.setOnClickListener(null);
    skrillAppButtonView = null;
  }
}
