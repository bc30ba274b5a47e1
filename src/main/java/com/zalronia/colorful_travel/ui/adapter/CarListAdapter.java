/*
 * Lists car locations by place name, one adapter_item_car_address row per location.
 * appendLocations adds to the end and sends a range-insert notification, while setLocations swaps
 * in a whole list and redraws. bindLocation attaches click and long-click listeners that carry the
 * location and its position, but only if an item listener was registered before the row was bound.
 */
package com.zalronia.colorful_travel.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MCarLocation;
import com.zalronia.colorful_travel.ui.viewholder.CarListViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CarListAdapter extends RecyclerView.Adapter<CarListViewHolder> {
    private List<MCarLocation> locations = new ArrayList<>();

    private int loadState;

    public void appendLocations(List<MCarLocation> locations) {
        if (null != locations) {
            // insertion starts at the old end of the list
            int positionStart = this.locations.size();
            this.locations.addAll(locations);
            // Example: with 4 rows, appending 3 gives notifyItemRangeInserted(4, 3).
            notifyItemRangeInserted(positionStart, locations.size());
        }
    }

    public void setLocations(List<MCarLocation> locations) {
        if (null != locations) {
            this.loadState = 1;
            // The caller's list is kept, so later appendLocations calls add to that same list.
            this.locations = locations;

            notifyDataSetChanged();
        }
    }

    SiteItemListener<MCarLocation> itemListener;

    public void setItemListener(SiteItemListener<MCarLocation> listener) {
        itemListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull CarListViewHolder holder, int position) {
        bindLocation(holder);
    }

    private void bindLocation(CarListViewHolder carListViewHolder) {
        int position = carListViewHolder.getAdapterPosition();
        MCarLocation mCarLocation = locations.get(position);
        String poiName = mCarLocation.getPlaceName();
        carListViewHolder.tvPlaceName.setText(poiName);

        // Rows bound while no listener is set get no click handlers.
        if (itemListener != null) {
            carListViewHolder.itemView.setOnClickListener(new CarItemClickListener(this, mCarLocation, position));
            carListViewHolder.itemView.setOnLongClickListener(new CarItemLongClickListener(this, mCarLocation, position));
        }

    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    @NonNull
    @Override
    public CarListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CarListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_car_address, parent, false));
    }
}
