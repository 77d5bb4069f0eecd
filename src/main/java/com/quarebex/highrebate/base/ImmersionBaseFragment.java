package com.quarebex.highrebate.base;

import android.os.Bundle;

/**
 * Base for the main tabs, which style the status bar with ImmersionBar. initImmersionBar runs once
 * the host activity exists; onVisible and onInvisible follow the tab being shown or hidden
 * (FragmentSwitcher uses show/hide) and the host resuming or pausing.
 */
public abstract class ImmersionBaseFragment extends BaseFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (immersionBarEnabled()) {
            initImmersionBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onInvisible();
        } else {
            onVisible();
        }
    }

    public boolean immersionBarEnabled() {
        return true;
    }

    /**
     * By default the status bar is styled by initStatusBar.
     */
    public void initImmersionBar() {
        initStatusBar();
    }

    public void initStatusBar() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }
}
