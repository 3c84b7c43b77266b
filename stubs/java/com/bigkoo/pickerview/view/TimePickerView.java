/*
 * Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry
 * serves: its date and time picker, under the library's names.
 */
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Locale;

/**
 * One wheel per field the type enables (year, month, day, hours, minutes, seconds). returnData()
 * hands the chosen date to the select listener: the fields without a wheel keep the initial
 * date's values, and the result stays within the range when one is set.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Calendar initial;

    public TimePickerView(PickerOptions options) {
        super(options);
        initial = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        int minYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        int maxYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        // The month, day and time wheels keep their full ranges in every year, unlike
        // Android-PickerView, which narrows them at the first and last year of the range; here a
        // date outside the range is only pulled back by clamp when returnData runs.
        int[][] bounds = {{minYear, maxYear}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        Calendar start = clamp(initial);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!options.type[i]) {
                continue;
            }
            NumberPicker wheel = addWheel();
            final String label = options.labels[i] == null ? "" : options.labels[i];
            wheel.setFormatter(value -> String.format(Locale.US, "%02d", value) + label);
            wheel.setMinValue(bounds[i][0]);
            wheel.setMaxValue(bounds[i][1]);
            wheel.setValue(start.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            wheel.setWrapSelectorWheel(options.cyclic);
            wheels[i] = wheel;
        }
        // The day wheel follows the month's length.
        NumberPicker.OnValueChangeListener monthLength = (picker, oldValue, newValue) -> updateDays();
        if (wheels[0] != null) {
            wheels[0].setOnValueChangedListener(monthLength);
        }
        if (wheels[1] != null) {
            wheels[1].setOnValueChangedListener(monthLength);
        }
        updateDays();
    }

    private void updateDays() {
        if (wheels[2] != null) {
            Calendar month = selected();
            month.set(Calendar.DAY_OF_MONTH, 1);
            wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
            wheels[2].setWrapSelectorWheel(options.cyclic);
        }
    }

    private Calendar selected() {
        Calendar date = (Calendar) initial.clone();
        date.set(Calendar.MILLISECOND, 0);
        if (wheels[0] != null) {
            date.set(Calendar.DAY_OF_MONTH, 1);
            date.set(Calendar.YEAR, wheels[0].getValue());
        }
        if (wheels[1] != null) {
            date.set(Calendar.DAY_OF_MONTH, 1);
            date.set(Calendar.MONTH, wheels[1].getValue() - 1);
        }
        int lastDay = date.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = wheels[2] != null ? wheels[2].getValue() : initial.get(Calendar.DAY_OF_MONTH);
        date.set(Calendar.DAY_OF_MONTH, Math.min(day, lastDay));
        for (int i = 3; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                date.set(FIELDS[i], wheels[i].getValue());
            }
        }
        return date;
    }

    private Calendar clamp(Calendar date) {
        if (options.startDate != null && date.before(options.startDate)) {
            return (Calendar) options.startDate.clone();
        }
        if (options.endDate != null && date.after(options.endDate)) {
            return (Calendar) options.endDate.clone();
        }
        return (Calendar) date.clone();
    }

    public void returnData() {
        // A pick before the start or after the end gives the start or end date itself, instead of
        // being stopped on the wheels as in the library.
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(clamp(selected()).getTime(), clickView);
        }
    }
}
