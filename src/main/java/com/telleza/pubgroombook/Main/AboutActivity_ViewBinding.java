/*
 * Links the about screen's two CardView fields to views found under a root view and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as that root.
 */
package com.telleza.pubgroombook.Main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.powerappdeveloper.pubgroombooknew.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a CardView, and it
    // puts the quoted field name in that error.
    target.Cardname = Utils.findRequiredViewAsType(source, R.id.name_card, "field 'Cardname'", CardView.class);
    target.Cardcontact = Utils.findRequiredViewAsType(source, R.id.contact_card, "field 'Cardcontact'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Cardname = null;
    target.Cardcontact = null;
  }
}
