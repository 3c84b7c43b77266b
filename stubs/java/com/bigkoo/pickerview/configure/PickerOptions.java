/*
 * Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry
 * serves: the settings a builder collects for its picker, under the library's names.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public final Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    public int layoutRes;
    public CustomListener customListener;
    /** Year, month, day, hours, minutes, seconds. */
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"", "", "", "", "", ""};
    public int outSideColor = 0x60000000;
    public int textSizeContent = 18;
    public int textColorCenter = Color.BLACK;
    public int textColorOut = Color.GRAY;
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public int backgroundId;
    public boolean cyclic;
    public boolean cancelable = true;
    public int option1;
    public ViewGroup decorView;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
