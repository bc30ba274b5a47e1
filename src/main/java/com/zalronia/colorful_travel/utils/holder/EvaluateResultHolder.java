package com.zalronia.colorful_travel.utils.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.willy.ratingbar.BaseRatingBar;
import com.zalronia.colorful_travel.R;

/**
 * The rating already given to the driver: inflates holder_evaluate_result into the given
 * container and hands out its views.
 */
public class EvaluateResultHolder {
    private final View rootView;
    private final BaseRatingBar ratingView;

    public EvaluateResultHolder(RelativeLayout root) {
        rootView = root;
        LayoutInflater.from(root.getContext()).inflate(R.layout.holder_evaluate_result, root, true);
        ratingView = (BaseRatingBar) root.findViewById(R.id.holder_evaluate_result_rating);
    }

    public View getRootView() {
        return rootView;
    }

    public BaseRatingBar getRatingView() {
        return ratingView;
    }
}
