/*
 * Secondary home view model adding nothing to BaseViewModel; its constructor only creates two
 * LiveData objects.
 */
package com.sydalix.obsidianpro.viewmodel.home;

import androidx.lifecycle.MutableLiveData;

import app.viewmodel.BaseViewModel;

public class HomeSecondaryViewModel extends BaseViewModel {

    public HomeSecondaryViewModel() {
        new MutableLiveData<>();
        new MutableLiveData<>();
    }
}
