/*
 * Callback reporting a new value string for the given option key.
 */
package com.sydalix.obsidianpro.ui.listener;

public interface ValueChangeListener {
    void onValueChange(String optionKey, String value);
}
