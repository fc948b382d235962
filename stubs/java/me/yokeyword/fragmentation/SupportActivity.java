/*
 * Stand-in for Fragmentation's me.yokeyword.fragmentation.SupportActivity, which no registry
 * here serves (me.yokeyword:fragmentation is not on Maven Central). Written from this app's
 * callers: root fragments loaded into one container and switched by show/hide with real
 * support-library FragmentTransactions, and the back-key hook the screens override.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    /**
     * Adds every fragment to the container and hides all but the one at showPosition.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        SupportFragment.addAll(transaction, containerId, showPosition, toFragments);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows one fragment and hides the other.
     */
    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        if (showFragment == hideFragment) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .show(showFragment)
                .hide(hideFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * The back key. Screens override it; the default pops the fragment back stack, or closes
     * the screen when that is empty.
     */
    public void onBackPressedSupport() {
        super.onBackPressed();
    }
}
