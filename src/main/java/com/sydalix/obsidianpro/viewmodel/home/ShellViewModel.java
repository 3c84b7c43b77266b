/*
 * A view model that adds nothing to BaseViewModel.
 */
package com.sydalix.obsidianpro.viewmodel.home;

import app.viewmodel.BaseViewModel;

public class ShellViewModel extends BaseViewModel {
    public ShellViewModel() {
    }
}
