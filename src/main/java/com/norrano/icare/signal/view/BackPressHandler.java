package com.norrano.icare.signal.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Offers a back press to the screen's fragments first: a shown fragment with pages on its own back
 * stack goes back one page and claims the press.
 */
public class BackPressHandler {

    public static boolean handleBackPress(FragmentActivity activity) {
        // Only the first visible fragment with child back stack entries pops; false means none did
        // and the activity handles the press.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && fragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
                fragment.getChildFragmentManager().popBackStack();
                return true;
            }
        }
        return false;
    }
}
