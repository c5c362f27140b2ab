/*
 * ButterKnife binder for EasyPaisa_Activity: it assigns five bound views by id and wires three
 * buttons to their handlers. The whatsapp button goes to onWhatsappClicked, copyemail to
 * onViewClicked and easypaisa_btn to onBtneasypaisaClicked. Each clickable view is kept in its own
 * field so that unbind can remove exactly the listeners it set.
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

public class EasyPaisa_Activity_ViewBinding implements Unbinder {
  private EasyPaisa_Activity target;

  /**
   * These three view fields exist only so that unbind can clear the click listeners set on them.
   */
  private View whatsappView;

  private View copyemailView;

  private View btnEasypaisaView;

  @UiThread
  public EasyPaisa_Activity_ViewBinding(EasyPaisa_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EasyPaisa_Activity_ViewBinding(final EasyPaisa_Activity target, View source) {
    this.target = target;

    // One local is reused for each clickable lookup. It is copied into its own field before the
    // next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.whatsapp, "field 'whatsapp' and method 'onWhatsappClicked'");
    target.whatsapp = Utils.castView(view, R.id.whatsapp, "field 'whatsapp'", Button.class);
    whatsappView = view;
    // Debounced listeners drop clicks that come before the re-enable message posted by the
    // previous click, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWhatsappClicked();
      }
    });
    target.howTo = Utils.findRequiredViewAsType(source, R.id.howTo, "field 'howTo'", TextView.class);
    target.phoneTxt = Utils.findRequiredViewAsType(source, R.id.phone_txt, "field 'phoneTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copyemail, "field 'copyemail' and method 'onViewClicked'");
    target.copyemail = Utils.castView(view, R.id.copyemail, "field 'copyemail'", Button.class);
    copyemailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The message names both the field and the method, so a missing easypaisa_btn id points at
    // both.
    view = Utils.findRequiredView(source, R.id.easypaisa_btn, "field 'Btneasypaisa' and method 'onBtneasypaisaClicked'");
    target.Btneasypaisa = Utils.castView(view, R.id.easypaisa_btn, "field 'Btneasypaisa'", Button.class);
    btnEasypaisaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtneasypaisaClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyPaisa_Activity target = this.target;
    // target is cleared just below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.whatsapp = null;
    target.howTo = null;
    target.phoneTxt = null;
    target.copyemail = null;
    target.Btneasypaisa = null;

    // The listeners are removed through the held view references, not through target, whose fields
    // were already nulled above.
    whatsappView.setOnClickListener(null);
    whatsappView = null;
    copyemailView.setOnClickListener(null);
    copyemailView = null;
    btnEasypaisaView.setOnClickListener(null);
    btnEasypaisaView = null;
  }
}
