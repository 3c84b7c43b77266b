package com.sydalix.obsidianpro.ui.helper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Shows one fragment at a time in a container: the fragment is added on first use, and any other
 * fragment shown in the same container is hidden.
 */
public class FragmentSwitcher {

    public static void showFragment(FragmentActivity activity, Fragment fragment, int containerId) {
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment other : manager.getFragments()) {
            if (other != fragment && other.getId() == containerId && !other.isHidden()) {
                transaction.hide(other);
            }
        }
        if (!fragment.isAdded()) {
            transaction.add(containerId, fragment, fragment.getClass().getName());
        }
        transaction.show(fragment).commitAllowingStateLoss();
    }

    public static void hideFragment(FragmentActivity activity, Fragment fragment) {
        if (fragment.isAdded() && !fragment.isHidden()) {
            activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }
}
