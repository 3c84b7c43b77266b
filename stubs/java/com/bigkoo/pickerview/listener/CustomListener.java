/*
 * Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry
 * serves: the callback that receives a picker's custom layout, under the library's names.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
