/*
 * Wraps a single-line EditText, built in the constructor, in a LinearLayout and passes its trimmed
 * text to one optional listener after each edit. The listener can be set or replaced at any time;
 * edits made while none is set are dropped, not replayed later.
 */
package com.zalronia.colorful_travel.utils.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A one-line search box: every change of its text is handed to the listener as the new keyword.
 */
public class SearchView extends LinearLayout {

    public interface SearchViewListener {
        void onSearch(String text);
    }

    private final EditText input;
    private SearchViewListener listener;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setSingleLine(true);
        input.setHint("搜索车站");
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    // Because of the trim, a query of only spaces reaches the listener as an empty
                    // string, and an edit that only adds or removes surrounding spaces fires again
                    // with the same keyword.
                    listener.onSearch(s.toString().trim());
                }
            }
        });
    }

    public void setSearchViewListener(SearchViewListener listener) {
        this.listener = listener;
    }
}
