/*
 * Keeps one fragment per bottom-tab id inside a single container, creating each on first use and
 * then reusing it, and switches tabs with hide and show rather than replace. The constructor
 * either builds a fresh set (home shown, user tab added but hidden) or, when the activity is
 * recreated, maps the fragments the manager already restored and shows home over them. Every
 * switch runs in its own fade transaction that is committed immediately. The index-to-fragment map
 * is the shared state that decides whether a tab is created or reused.
 */
package app.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.base.BaseFragment;
import com.quarebex.highrebate.fragment.MainCommissionFragment;
import com.quarebex.highrebate.fragment.MainOrderFragment;
import com.quarebex.highrebate.fragment.MainUserFragment;
import com.quarebex.highrebate.fragment.NewMainHomeFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentSwitcher {

    /**
     * containerId is the view every new fragment is added into. currentIndex holds the tab id from
     * the last switchFragment call, so after a fresh start it is main_tab_mine even though home is
     * the one shown.
     */
    public int containerId;
    public int currentIndex;

    public FragmentManager fragmentManager;

    public Map<Integer, Fragment> fragments;

    /**
     * Last transaction begun by switchFragment; it is already committed by the time the method
     * returns.
     */
    public FragmentTransaction currentTransaction;

    public FragmentSwitcher(FragmentActivity mainActivity,
                            int containerId) {
        this.fragments = new HashMap<>();
        this.containerId = containerId;
        this.fragmentManager = mainActivity.getSupportFragmentManager();
        // A non-empty list means the activity is being recreated and the manager has brought back
        // the fragments it held before.
        List<Fragment> fragments = mainActivity.getSupportFragmentManager().getFragments();
        if (fragments == null || fragments.size() <= 0) {
            // 默认第一个展示首页
            showFragment(R.id.main_tab_home, null);
            switchFragment(R.id.main_tab_mine, null, false);
        } else {
            // Fragments of any other type are skipped, so they are neither mapped nor hidden.
            for (Fragment frament : fragments) {
                if (frament instanceof NewMainHomeFragment) {
                    this.fragments.put(R.id.main_tab_home, frament);
                } else if (frament instanceof MainOrderFragment) {
                    this.fragments.put(R.id.main_tab_order, frament);
                } else if (frament instanceof MainCommissionFragment) {
                    this.fragments.put(R.id.main_tab_commission, frament);
                } else if (frament instanceof MainUserFragment) {
                    this.fragments.put(R.id.main_tab_mine, frament);
                } else {
                    continue;
                }
                // 每个恢复的页面都隐藏，并展示首页
                showFragment(R.id.main_tab_home, frament);
            }
        }
    }

    public final FragmentTransaction beginTransaction(int index) {
        // The index argument does not affect the transaction; every switch gets the same fade
        // transition.
        FragmentTransaction ft = this.fragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        return ft;
    }

    public BaseFragment showFragment(int index, Fragment oldFragment) {
        return switchFragment(index, oldFragment, true);
    }

    public BaseFragment switchFragment(int index, Fragment oldFragment, boolean isShowFragment) {
        currentTransaction = beginTransaction(index);
        // The cast requires every mapped fragment to extend BaseFragment.
        BaseFragment currentFragment = (BaseFragment) this.fragments.get(index);
        if (currentFragment == null) {
            // An index outside the four tab ids leaves currentFragment null, and the add call
            // below then throws NullPointerException.
            switch (index) {
                case R.id.main_tab_home:
                    currentFragment = new NewMainHomeFragment();
                    break;
                case R.id.main_tab_order:
                    currentFragment = new MainOrderFragment();
                    break;
                case R.id.main_tab_commission:
                    currentFragment = new MainCommissionFragment();
                    break;
                case R.id.main_tab_mine:
                    currentFragment = new MainUserFragment();
                    break;
            }
            // The tag is the class's simple name, for example "MainOrderFragment".
            this.currentTransaction.add(this.containerId, currentFragment, currentFragment.getClass().getSimpleName());
            this.fragments.put(index, currentFragment);
        }
        // The old fragment is hidden only when showing, and only when it is a different instance,
        // so showing the tab that is already visible leaves it visible.
        if (!(oldFragment == null || oldFragment == currentFragment || !isShowFragment))
            this.currentTransaction.hide(oldFragment);
        if (isShowFragment) {
            this.currentTransaction.show(currentFragment);
        } else {
            // With isShowFragment false, a newly created tab is added but stays hidden; the
            // constructor uses this to pre-create the user tab.
            this.currentTransaction.hide(currentFragment);
        }
        // commitAllowingStateLoss does not throw after the activity has saved its state, but a
        // change committed then can be lost when the activity is restored.
        this.currentTransaction.commitAllowingStateLoss();
        this.currentIndex = index;
        return currentFragment;
    }
}
