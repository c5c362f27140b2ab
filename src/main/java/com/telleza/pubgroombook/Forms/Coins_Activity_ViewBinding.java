/*
 * ButterKnife binder for Coins_Activity: it assigns the activity's bound views by id and routes
 * clicks on the submit button to onSubmitClicked. The submit view is also kept in a field so that
 * unbind can remove its click listener.
 */
package com.telleza.pubgroombook.Forms;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.powerappdeveloper.pubgroombooknew.R;

public class Coins_Activity_ViewBinding implements Unbinder {
  private Coins_Activity target;

  /**
   * Held only so that unbind can detach the listener from the same view.
   */
  private View submitView;

  @UiThread
  public Coins_Activity_ViewBinding(Coins_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Coins_Activity_ViewBinding(final Coins_Activity target, View source) {
    this.target = target;

    View view;
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", EditText.class);
    target.ammount = Utils.findRequiredViewAsType(source, R.id.ammount, "field 'ammount'", EditText.class);
    // Looked up once and used for both the field and the click listener. The message names both,
    // so a missing id points at the field and the method alike.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmitClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    // The debouncing listener ignores further clicks until the main thread handles a re-enable
    // message posted by the first one. Taps in quick succession therefore call onSubmitClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    target.coins = Utils.findRequiredViewAsType(source, R.id.coins, "field 'coins'", TextView.class);
    target.tournament_name = Utils.findRequiredViewAsType(source, R.id.tournament_name, "field 'tournament_name'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Coins_Activity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.number = null;
    target.ammount = null;
    target.submit = null;
    target.coins = null;
    target.tournament_name = null;
    target.email = null;

    // Clearing the listener stops a late click from reaching an unbound activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
