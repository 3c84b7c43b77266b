/*
 * Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry
 * serves: its one-list options picker, under the library's names.
 */
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import app.common.ValueSource;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel over the given items, opened on the builder's selected index. An item shows its
 * ValueSource value, or else its string form. returnData() hands the chosen index to the select
 * listener.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker wheel;
    private List<T> items = new ArrayList<>();

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel = addWheel();
    }

    public void setPicker(List<T> optionsItems) {
        items = optionsItems == null ? new ArrayList<>() : optionsItems;
        String[] texts = new String[Math.max(items.size(), 1)];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            texts[i] = item instanceof ValueSource ? ((ValueSource) item).value() : String.valueOf(item);
        }
        // Displayed values must match the range, so they are cleared before it changes.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.min(Math.max(options.option1, 0), texts.length - 1));
        wheel.setWrapSelectorWheel(options.cyclic);
    }

    public void returnData() {
        if (options.optionsSelectListener != null && !items.isEmpty()) {
            options.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, clickView);
        }
    }
}
