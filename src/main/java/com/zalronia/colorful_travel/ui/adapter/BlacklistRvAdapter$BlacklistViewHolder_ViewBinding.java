/*
 * Binds the views of a blacklist row holder with ButterKnife. The constructor finds three
 * TextViews by id in the row and stores them in the holder's fields, and unbind sets those fields
 * back to null. Each instance binds one target and can be unbound only once.
 */
package com.zalronia.colorful_travel.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalronia.colorful_travel.R;

public class BlacklistRvAdapter$BlacklistViewHolder_ViewBinding<T extends BlacklistRvAdapter.BlacklistViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BlacklistRvAdapter$BlacklistViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType raises an error naming the field if the id is missing from source or
    // the view is not a TextView.
    target.blacklistPassengerPhoneTv = Utils.findRequiredViewAsType(source, R.id.blacklist_passenger_phone_tv, "field 'blacklistPassengerPhoneTv'", TextView.class);
    target.blacklistDeleteTv = Utils.findRequiredViewAsType(source, R.id.blacklist_delete_tv, "field 'blacklistDeleteTv'", TextView.class);
    target.blacklistUpdateTimeTv = Utils.findRequiredViewAsType(source, R.id.blacklist_update_time_tv, "field 'blacklistUpdateTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.blacklistPassengerPhoneTv = null;
    target.blacklistDeleteTv = null;
    target.blacklistUpdateTimeTv = null;

    this.target = null;
  }
}
