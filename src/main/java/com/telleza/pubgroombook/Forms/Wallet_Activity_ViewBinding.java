/*
 * Binds a Wallet_Activity to its layout by finding the withdraw and payment cards in a source view
 * and storing them in the activity's fields. It also wires debounced click listeners to
 * onWithdrawCardClicked and onPaymentCardClicked. unbind clears those fields and listeners exactly
 * once, and a second call throws. The one-argument constructor searches the window's decor view,
 * which Wallet_Activity's ButterKnife.bind relies on after setContentView.
 */
package com.telleza.pubgroombook.Forms;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.powerappdeveloper.pubgroombooknew.R;

public class Wallet_Activity_ViewBinding implements Unbinder {
  private Wallet_Activity target;

  /**
   * Retained because unbind nulls the activity's field and still needs the view to remove its
   * listener.
   */
  private View withdrawCardView;

  private View paymentCardView;

  @UiThread
  public Wallet_Activity_ViewBinding(Wallet_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Wallet_Activity_ViewBinding(final Wallet_Activity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout lacks the id, so a renamed card fails at bind
    // time rather than on click.
    view = Utils.findRequiredView(source, R.id.withdraw_card, "field 'withdrawCard' and method 'onWithdrawCardClicked'");
    target.withdrawCard = Utils.castView(view, R.id.withdraw_card, "field 'withdrawCard'", CardView.class);
    withdrawCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWithdrawCardClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_card, "field 'paymentCard' and method 'onPaymentCardClicked'");
    target.paymentCard = Utils.castView(view, R.id.payment_card, "field 'paymentCard'", CardView.class);
    paymentCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentCardClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Wallet_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind fails on the null check instead of touching released
    // views.
    this.target = null;

    target.withdrawCard = null;
    target.paymentCard = null;

    withdrawCardView.setOnClickListener(null);
    withdrawCardView = null;
    paymentCardView.setOnClickListener(null);
    paymentCardView = null;
  }
}
