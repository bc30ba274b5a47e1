/*
 * Inflates holder_waiting_driver into the given CardView once and caches each child view by its
 * id. The getters return those cached references unchanged. The holder fills in no driver data and
 * sets no listeners, so each screen that uses it does that wiring. The reported root is the card
 * that was passed in.
 */
package com.zalronia.colorful_travel.utils.holder;

import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.willy.ratingbar.BaseRatingBar;
import com.zalronia.colorful_travel.R;

/**
 * Card shown while the assigned driver comes to the pick-up: inflates holder_waiting_driver into
 * the given card and hands out its views. The extra view is the "loading driver" hint.
 */
public class WaitingDriverHolder {
    private final View rootView;
    private final View cancelButton;
    private final View extraView;
    private final ImageView avatarView;
    private final TextView nameView;
    private final BaseRatingBar ratingView;
    private final TextView carColorView;
    private final TextView carNumView;
    private final View callButton;
    private final View chatButton;
    private final View serviceCallButton;
    private final View safetyButton;

    public WaitingDriverHolder(CardView root) {
        rootView = root;
        // attachToRoot is true, so the layout is already inside root when the lookups below search
        // it.
        LayoutInflater.from(root.getContext()).inflate(R.layout.holder_waiting_driver, root, true);
        // The cancel control and the action buttons are plain View, so the layout may use any
        // clickable view type for them.
        cancelButton = root.findViewById(R.id.holder_waiting_cancel);
        extraView = root.findViewById(R.id.holder_waiting_hint);
        // These casts tie the layout to these view types for the ids; a mismatch fails with a
        // ClassCastException when the holder is built.
        avatarView = (ImageView) root.findViewById(R.id.holder_waiting_avatar);
        nameView = (TextView) root.findViewById(R.id.holder_waiting_name);
        ratingView = (BaseRatingBar) root.findViewById(R.id.holder_waiting_rating);
        carColorView = (TextView) root.findViewById(R.id.holder_waiting_car_color);
        carNumView = (TextView) root.findViewById(R.id.holder_waiting_car_num);
        callButton = root.findViewById(R.id.holder_waiting_call);
        chatButton = root.findViewById(R.id.holder_waiting_chat);
        serviceCallButton = root.findViewById(R.id.holder_waiting_service_call);
        safetyButton = root.findViewById(R.id.holder_waiting_safety);
    }

    public View getRootView() {
        return rootView;
    }

    public View getCancelButton() {
        return cancelButton;
    }

    public View getExtraView() {
        return extraView;
    }

    public ImageView getAvatarView() {
        return avatarView;
    }

    public TextView getNameView() {
        return nameView;
    }

    public BaseRatingBar getRatingView() {
        return ratingView;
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
