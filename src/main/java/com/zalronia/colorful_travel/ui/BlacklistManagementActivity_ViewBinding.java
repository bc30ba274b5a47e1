/*
 * Connects a BlacklistManagementActivity to its layout. The constructor looks up six views in
 * source and stores them in the target's fields, and it routes clicks on the left header image and
 * the right header text to target.onViewClicked. unbind undoes all of this and may run only once.
 * The two clickable views are also kept here so unbind can remove their listeners.
 */
package com.zalronia.colorful_travel.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.zalronia.colorful_travel.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class BlacklistManagementActivity_ViewBinding<T extends BlacklistManagementActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener, which holds a reference to target.
   */
  private View imgHeaderLeftView;

  private View tvHeaderRightView;

  @UiThread
  public BlacklistManagementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is absent, findRequiredView throws with this description, so a layout missing the
    // view fails at bind time rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.imgHeaderLeft, "field 'imgHeaderLeft' and method 'onViewClicked'");
    target.imgHeaderLeft = Utils.castView(view, R.id.imgHeaderLeft, "field 'imgHeaderLeft'", ImageView.class);
    imgHeaderLeftView = view;
    // Both header views call the same onViewClicked, so the activity must tell them apart by v.
    // The debouncing listener ignores a click that arrives right after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvHeaderRight, "field 'tvHeaderRight' and method 'onViewClicked'");
    target.tvHeaderRight = Utils.castView(view, R.id.tvHeaderRight, "field 'tvHeaderRight'", TextView.class);
    tvHeaderRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.blacklistRv = Utils.findRequiredViewAsType(source, R.id.blacklist_rv, "field 'blacklistRv'", SwipeRecyclerView.class);
    target.blacklistCf = Utils.findRequiredViewAsType(source, R.id.blacklist_cf, "field 'blacklistCf'", ClassicsFooter.class);
    target.blacklistSrl = Utils.findRequiredViewAsType(source, R.id.blacklist_srl, "field 'blacklistSrl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgHeaderLeft = null;
    target.tvHeaderTitle = null;
    target.tvHeaderRight = null;
    target.blacklistRv = null;
    target.blacklistCf = null;
    target.blacklistSrl = null;

    // The listeners are cleared as well, because each anonymous listener captures target and would
    // keep the activity reachable through the view.
    imgHeaderLeftView.setOnClickListener(null);
    imgHeaderLeftView = null;
    tvHeaderRightView.setOnClickListener(null);
    tvHeaderRightView = null;

    this.target = null;
  }
}
