/*
 * Inflates holder_evaluate into the given RelativeLayout and caches the star rating, the tag
 * picker, the comment field and the submit button once, returning them through getters. Reading
 * the rating, tags and text and sending them is left to the caller.
 */
package com.zalronia.colorful_travel.utils.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.willy.ratingbar.BaseRatingBar;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.ui.widget.tagview.TagView;

/**
 * Rating form of the order-detail screens: inflates holder_evaluate into the given container and
 * hands out its views.
 */
public class EvaluateHolder {
    private final View rootView;
    private final BaseRatingBar ratingView;
    private final TagView tagsView;
    private final EditText inputView;
    private final View submitButton;

    public EvaluateHolder(RelativeLayout root) {
        rootView = root;
        // Attached to root immediately so the lookups below can find the ids by searching root.
        LayoutInflater.from(root.getContext()).inflate(R.layout.holder_evaluate, root, true);
        ratingView = (BaseRatingBar) root.findViewById(R.id.holder_evaluate_rating);
        tagsView = (TagView) root.findViewById(R.id.holder_evaluate_tags);
        inputView = (EditText) root.findViewById(R.id.holder_evaluate_input);
        submitButton = root.findViewById(R.id.holder_evaluate_submit);
    }

    public View getRootView() {
        return rootView;
    }

    public BaseRatingBar getRatingView() {
        return ratingView;
    }

    public TagView getTagsView() {
        return tagsView;
    }

    public EditText getInputView() {
        return inputView;
    }

    public View getSubmitButton() {
        return submitButton;
    }
}
