/*
 * Wires AddBlacklistActivity's annotated fields to views found under a source view, and routes
 * clicks on the back icon and the submit button to onViewClicked. The constructor looks up each
 * view by id, failing if it is missing or of the wrong type. It keeps the two clickable views so
 * that unbind can detach their listeners. unbind clears every field and listener and then the
 * target, so a second call throws.
 */
package com.zalronia.colorful_travel.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalronia.colorful_travel.R;
import com.willy.ratingbar.ScaleRatingBar;

public class AddBlacklistActivity_ViewBinding<T extends AddBlacklistActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null here to detect that the bindings
   * are already gone.
   */
  protected T target;

  private View imgHeaderLeftView;

  private View addBlacklistBtnView;

  @UiThread
  public AddBlacklistActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the message names both the field and the
    // click method, so the failure points at what needs the view.
    view = Utils.findRequiredView(source, R.id.imgHeaderLeft, "field 'imgHeaderLeft' and method 'onViewClicked'");
    target.imgHeaderLeft = Utils.castView(view, R.id.imgHeaderLeft, "field 'imgHeaderLeft'", ImageView.class);
    imgHeaderLeftView = view;
    // Debouncing drops a second click delivered before the listener re-arms, so a quick double tap
    // on submit does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Finds and casts in one step, throwing if the view has another type.
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'", TextView.class);
    target.imgDriverHeadPortraitsss = Utils.findRequiredViewAsType(source, R.id.imgDriverHeadPortraitsss, "field 'imgDriverHeadPortraitsss'", ImageView.class);
    target.txtCarNumbersss = Utils.findRequiredViewAsType(source, R.id.txtCarNumbersss, "field 'txtCarNumbersss'", TextView.class);
    target.txtCarColorAndNamesss = Utils.findRequiredViewAsType(source, R.id.txtCarColorAndNamesss, "field 'txtCarColorAndNamesss'", TextView.class);
    target.layoutCarInfosss = Utils.findRequiredViewAsType(source, R.id.layoutCarInfosss, "field 'layoutCarInfosss'", LinearLayout.class);
    target.txtDriverNamesss = Utils.findRequiredViewAsType(source, R.id.txtDriverNamesss, "field 'txtDriverNamesss'", TextView.class);
    target.txtScoresss = Utils.findRequiredViewAsType(source, R.id.txtScoresss, "field 'txtScoresss'", ScaleRatingBar.class);
    target.addBlacklistReasonEt = Utils.findRequiredViewAsType(source, R.id.add_blacklist_reason_et, "field 'addBlacklistReasonEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_blacklist_btn, "field 'addBlacklistBtn' and method 'onViewClicked'");
    target.addBlacklistBtn = Utils.castView(view, R.id.add_blacklist_btn, "field 'addBlacklistBtn'", Button.class);
    addBlacklistBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgHeaderLeft = null;
    target.tvHeaderTitle = null;
    target.imgDriverHeadPortraitsss = null;
    target.txtCarNumbersss = null;
    target.txtCarColorAndNamesss = null;
    target.layoutCarInfosss = null;
    target.txtDriverNamesss = null;
    target.txtScoresss = null;
    target.addBlacklistReasonEt = null;
    target.addBlacklistBtn = null;

    // Listeners are cleared through the kept views because the matching fields on the target were
    // nulled just above.
    imgHeaderLeftView.setOnClickListener(null);
    imgHeaderLeftView = null;
    addBlacklistBtnView.setOnClickListener(null);
    addBlacklistBtnView = null;

    this.target = null;
  }
}
