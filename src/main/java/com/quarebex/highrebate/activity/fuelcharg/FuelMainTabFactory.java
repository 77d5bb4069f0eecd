/*
 * Creates, caches and shows the three fuel tab fragments in a single container, keyed by their tab
 * button ids. Every getInstanceByIndex call opens a new fade transaction, adds the fragment if the
 * map has none for that id, hides the previous fragment, shows the requested one and commits. The
 * constructor first registers any of the three fragment types that the FragmentManager already
 * holds, so those instances are reused instead of being added again. When the manager holds no
 * fragments, it adds and shows the station tab straight away.
 */
package com.quarebex.highrebate.activity.fuelcharg;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.base.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FuelMainTabFactory {
    /**
     * Each tab id maps to at most one fragment. An entry means that fragment has already been
     * added to the container.
     */
    public Map<Integer, Fragment> map = new HashMap<>();
    public int currentTab;
    public FragmentManager fragmentManager;
    public int resourseId;
    /**
     * Overwritten by every getInstanceByIndex call and committed within that same call.
     */
    public FragmentTransaction transaction;

    public FuelMainTabFactory(FragmentActivity activity, int resourseId) {
        this.resourseId = resourseId;
        fragmentManager = activity.getSupportFragmentManager();
        List<Fragment> fragmentList = activity.getSupportFragmentManager()
                .getFragments();
        // Existing fragments are matched by their class and stored under their tab id.
        if (fragmentList != null && fragmentList.size() > 0) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof FuelStationFragment) {
                    map.put(R.id.rbtn_station, fragment);
                    getInstanceByIndex(2131296636, fragment);
                } else if (fragment instanceof FuelCollectionFragment) {
                    map.put(R.id.rbtn_collection, fragment);
                    getInstanceByIndex(2131296636, fragment);
                } else if (fragment instanceof FuelOrderFragment) {
                    map.put(R.id.rbtn_order, fragment);
                    getInstanceByIndex(2131296636, fragment);
                }
            }
        } else {
            getInstanceByIndex(R.id.rbtn_station, null);
        }
    }

    /**
     * A fresh transaction with a fade transition is begun for each switch.
     */
    private FragmentTransaction obtainFragmentTransaction(int index) {
        // 设置切换动画
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        return fragmentTransaction;
    }

    public BaseFragment getInstanceByIndex(int type, Fragment lastFragment) {
        return getInstanceByIndex(type, lastFragment, true);
    }

    /**
     * tabType must be one of the three tab ids. Any other id leaves currentFragment null, and the
     * add call then throws a NullPointerException.
     */
    public BaseFragment getInstanceByIndex(int tabType, Fragment lastFragment, boolean
            isShow) {
        transaction = obtainFragmentTransaction(tabType);
        // Map values are cast to BaseFragment, so every fragment stored in the map must be one, or
        // this cast throws.
        BaseFragment currentFragment = (BaseFragment) map.get(tabType);
        if (currentFragment == null) {
            switch (tabType) {
                case R.id.rbtn_station:
                    currentFragment = new FuelStationFragment();
                    break;
                case R.id.rbtn_collection:
                    currentFragment = new FuelCollectionFragment();
                    break;
                case R.id.rbtn_order:
                    currentFragment = new FuelOrderFragment();
                    break;
            }
            // Each fragment is tagged with its simple class name when it is added to the
            // container.
            transaction.add(resourseId, currentFragment, currentFragment.getClass()
                    .getSimpleName());
            map.put(tabType, currentFragment);
        }
        // For example, switching from the station tab to favourites adds a new favourites fragment
        // on the first switch, hides the station fragment and shows favourites. Requesting the
        // same tab again skips the hide because lastFragment is currentFragment.
        if (lastFragment != null && lastFragment != currentFragment && isShow) {
            transaction.hide(lastFragment);
        }
        // The two-argument overload always passes true, so the hide-current branch runs only
        // through a direct call with false.
        if (isShow) {
            transaction.show(currentFragment);
        } else {
            transaction.hide(currentFragment);
        }
        // commitAllowingStateLoss does not throw if the activity has already saved its state, but
        // the change can then be lost on restore.
        transaction.commitAllowingStateLoss();
        // Records the id most recently passed in, whether it was shown or hidden.
        currentTab = tabType;
        return currentFragment;
    }
}
