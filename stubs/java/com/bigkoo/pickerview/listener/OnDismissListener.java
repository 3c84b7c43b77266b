/*
 * Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry
 * serves: the callback told when a picker closes, under the library's names.
 */
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
