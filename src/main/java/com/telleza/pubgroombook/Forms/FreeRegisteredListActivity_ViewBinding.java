/*
 * Binds the activity's tournament name TextView from a view tree and releases it again; an
 * instance holds the activity only until unbind clears both that reference and the field.
 */
package com.telleza.pubgroombook.Forms;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.powerappdeveloper.pubgroombooknew.R;

public class FreeRegisteredListActivity_ViewBinding implements Unbinder {
  private FreeRegisteredListActivity target;

  @UiThread
  public FreeRegisteredListActivity_ViewBinding(FreeRegisteredListActivity target) {
    // With no root given, the search starts at the window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeRegisteredListActivity_ViewBinding(FreeRegisteredListActivity target, View source) {
    this.target = target;

    target.tournamentName = Utils.findRequiredViewAsType(source, R.id.tournament_name, "field 'tournamentName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeRegisteredListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tournamentName = null;
  }
}
