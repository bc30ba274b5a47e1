// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served by any registry: only the members this app calls.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/** One wheel of options; confirm reports the chosen index as options1. */
public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker wheel;
    private List<T> options;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        wheel = addWheel(null);
    }

    public void setPicker(List<T> optionsItems) {
        this.options = optionsItems;
        int n = optionsItems == null ? 0 : optionsItems.size();
        String[] names = new String[Math.max(n, 1)];
        names[0] = "";
        for (int i = 0; i < n; i++) {
            names[i] = String.valueOf(optionsItems.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        setSelectOptions(mPickerOptions.option1);
    }

    public void setSelectOptions(int option1) {
        mPickerOptions.option1 = option1;
        if (options != null && !options.isEmpty()) {
            wheel.setValue(Math.max(0, Math.min(option1, options.size() - 1)));
        }
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null && options != null && !options.isEmpty()) {
            // options2 and options3 are always 0 and the view is null in this stub; the library
            // reports all three wheel indices and passes the confirm button that was tapped as the
            // view.
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, null);
        }
    }
}
