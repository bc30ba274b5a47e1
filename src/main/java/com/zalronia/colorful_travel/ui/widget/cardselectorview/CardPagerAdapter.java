/*
 * Feeds a ViewPager with car-type cards built from an in-memory list of categories. addData
 * appends to that list and notifies the pager. instantiateItem inflates a new card for a position,
 * applies the stored elevation, fills in the name and image, and adds the card to the container;
 * destroyItem removes it again. The inflated view is itself the page key, so isViewFromObject
 * compares by identity.
 */
package com.zalronia.colorful_travel.ui.widget.cardselectorview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MCarCategory;
import com.zalronia.lib_common.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * One card per vehicle type of the line: the car image and the type name. Page i is category i
 * of the list given to addData.
 */
public class CardPagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Only grows: each addData call appends, so passing the same list twice shows every category
     * twice.
     */
    private final List<MCarCategory> data = new ArrayList<>();
    /**
     * Read only when a card is created, so changing it later does not alter cards that already
     * exist.
     */
    private float maxElevation;

    public CardPagerAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<MCarCategory> categories) {
        data.addAll(categories);
        notifyDataSetChanged();
    }

    public void setMaxElevation(int maxElevation) {
        this.maxElevation = maxElevation;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Not attached here because the view is added to the container explicitly just before it
        // is returned.
        View view = LayoutInflater.from(context).inflate(R.layout.item_car_card, container, false);
        CardView cardView = (CardView) view.findViewById(R.id.cardCar);
        cardView.setMaxCardElevation(maxElevation);
        // Elevation is set to its own maximum, so every card is drawn at the full shadow depth.
        cardView.setCardElevation(maxElevation);
        MCarCategory category = data.get(position);
        ((TextView) view.findViewById(R.id.txtCarType)).setText(category.getCarType());
        ImageLoader.loadImageFromContextUrl(context, category.getCarImg(), (ImageView) view.findViewById(R.id.imgCar));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
