/*
 * Tab listener for MainOrderFragment whose three callbacks have empty bodies, so selecting,
 * leaving or reselecting a tab does nothing through this class.
 */
package app.callback;

import com.google.android.material.tabs.TabLayout;
import com.quarebex.highrebate.fragment.MainOrderFragment;

public class MainOrderTabListener implements TabLayout.OnTabSelectedListener {

    public final MainOrderFragment fragment;

    public MainOrderTabListener(MainOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
