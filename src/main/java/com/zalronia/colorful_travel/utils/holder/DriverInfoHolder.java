/*
 * The constructor inflates holder_driver_info as a child of the given RelativeLayout and looks
 * each view up by id inside that container, once. It keeps each view in a final field, and the
 * getters return those same references. The holder sets no text and no listeners; callers fill in
 * and wire the views themselves. The root it reports is the container that was passed in, not the
 * inflated layout.
 */
package com.zalronia.colorful_travel.utils.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.willy.ratingbar.BaseRatingBar;
import com.zalronia.colorful_travel.R;

/**
 * Driver card of the order-detail screens: inflates holder_driver_info into the given container
 * and hands out its views.
 */
public class DriverInfoHolder {
    private final View rootView;
    private final TextView nameView;
    private final BaseRatingBar ratingView;
    private final ImageView avatarView;
    private final TextView carColorView;
    private final TextView carNumView;
    private final View callButton;
    private final View alarmButton;
    private final View chatButton;
    private final View serviceCallButton;
    private final View safetyButton;

    public DriverInfoHolder(RelativeLayout root) {
        rootView = root;
        // attachToRoot is true, so the layout joins root at once; that is why the lookups below
        // can search root itself.
        LayoutInflater.from(root.getContext()).inflate(R.layout.holder_driver_info, root, true);
        // These casts fix the view types the layout must use for these ids; any other type fails
        // with a ClassCastException when the holder is built.
        nameView = (TextView) root.findViewById(R.id.holder_driver_name);
        ratingView = (BaseRatingBar) root.findViewById(R.id.holder_driver_rating);
        avatarView = (ImageView) root.findViewById(R.id.holder_driver_avatar);
        carColorView = (TextView) root.findViewById(R.id.holder_driver_car_color);
        carNumView = (TextView) root.findViewById(R.id.holder_driver_car_num);
        // The action buttons are kept as plain View, so the layout may use any view type for them
        // that takes clicks.
        callButton = root.findViewById(R.id.holder_driver_call);
        alarmButton = root.findViewById(R.id.holder_driver_alarm);
        chatButton = root.findViewById(R.id.holder_driver_chat);
        serviceCallButton = root.findViewById(R.id.holder_driver_service_call);
        safetyButton = root.findViewById(R.id.holder_driver_safety);
    }

    public View getRootView() {
        return rootView;
    }

    public TextView getNameView() {
        return nameView;
    }

    public BaseRatingBar getRatingView() {
        return ratingView;
    }

    public ImageView getAvatarView() {
        return avatarView;
    }

    public TextView getCarColorView() {
        return carColorView;
    }

    public TextView getCarNumView() {
        return carNumView;
    }

    public View getCallButton() {
        return callButton;
    }

    public View getAlarmButton() {
        return alarmButton;
    }

    public View getChatButton() {
        return chatButton;
    }

    public View getServiceCallButton() {
        return serviceCallButton;
    }

    public View getSafetyButton() {
        return safetyButton;
    }
}
