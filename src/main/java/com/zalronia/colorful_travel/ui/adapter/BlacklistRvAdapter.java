/*
 * Shows blacklist entries in item_blacklist rows on top of BaseRecyclerListAdapter. bindItem
 * formats a masked name and a car card number into one string and shows the formatted update time.
 * It also wires the delete text so that a tap reports the row's current item to the delete
 * listener.
 */
package com.zalronia.colorful_travel.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.BlacklistBean;
import com.zalronia.colorful_travel.utils.DateUtils;
import com.zalronia.colorful_travel.utils.StringFormatUtils;

import java.util.List;

public class BlacklistRvAdapter extends BaseRecyclerListAdapter<BlacklistBean> {

  private OnDeleteListener deleteListener;

  public BlacklistRvAdapter(@NonNull List<BlacklistBean> items, Context context) {
    super(items, context);
  }

  @Override
  protected int getItemLayoutId(int viewType) {
    return R.layout.item_blacklist;
  }

  @Override
  protected void bindItem(int position, RecyclerView.ViewHolder holder) {
    BlacklistViewHolder vh = (BlacklistViewHolder) holder;
    BlacklistBean blacklistBean = getItem(position);
    // Only the name goes through maskSurname; the number is shown unchanged.
    String viewName = StringFormatUtils.maskSurname(blacklistBean.getOrderDriverName());
    String viewPhone = blacklistBean.getOrderCarCardNum();
    vh.blacklistPassengerPhoneTv.setText(getString(R.string.blacklist_item_name, viewName, viewPhone));
    // A new click listener is set on every bind and replaces the one left on a recycled view.
    vh.blacklistDeleteTv.setOnClickListener(view -> {
      if (deleteListener != null) {
        // The position is read at click time, not bind time, so the item now at the row's layout
        // position is reported. deleteListener is also read at click time, so a listener
        // registered after binding still receives clicks.
        deleteListener.onDelete(getItem(holder.getLayoutPosition()));
      }
    });
    vh.blacklistUpdateTimeTv.setText(DateUtils.formatDateTimeMinutes(blacklistBean.getUpdateTime()));
  }

  public void setOnDeleteListener(OnDeleteListener listener) {
    deleteListener = listener;
  }

  @NonNull
  @Override
  protected RecyclerView.ViewHolder createItemViewHolder(View view, int viewType) {
    return new BlacklistViewHolder(view);
  }

  public interface OnDeleteListener {
    void onDelete(BlacklistBean data);
  }

  /**
   * The base class's ButterKnife.bind fills these fields in onCreateViewHolder; they are
   * package-visible so the generated binding class can assign them.
   */
  static class BlacklistViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.blacklist_passenger_phone_tv)
    TextView blacklistPassengerPhoneTv;
    @BindView(R.id.blacklist_delete_tv)
    TextView blacklistDeleteTv;
    @BindView(R.id.blacklist_update_time_tv)
    TextView blacklistUpdateTimeTv;

    public BlacklistViewHolder(@NonNull View itemView) {
      super(itemView);
    }
  }
}
