/*
 * Stand-in for Fragmentation's me.yokeyword.fragmentation.SupportFragment, which no registry
 * here serves (me.yokeyword:fragmentation is not on Maven Central). Written from this app's
 * callers: child root fragments loaded into one container and switched by show/hide with real
 * support-library FragmentTransactions on the child FragmentManager.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

public class SupportFragment extends Fragment {

    /**
     * Adds every fragment to the container of this fragment's view and hides all but the one at
     * showPosition.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        addAll(transaction, containerId, showPosition, toFragments);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows one child fragment and hides the other.
     */
    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        if (showFragment == hideFragment) {
            return;
        }
        getChildFragmentManager().beginTransaction()
                .show(showFragment)
                .hide(hideFragment)
                .commitAllowingStateLoss();
    }

    static void addAll(FragmentTransaction transaction, int containerId, int showPosition, SupportFragment[] fragments) {
        for (int i = 0; i < fragments.length; i++) {
            SupportFragment fragment = fragments[i];
            transaction.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                transaction.hide(fragment);
            }
        }
    }
}
