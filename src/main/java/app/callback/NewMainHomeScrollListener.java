/*
 * Shows the fragment's back-to-top button once the home list has scrolled more than one screen
 * height, and hides it otherwise; the check runs on every scroll event.
 */
package app.callback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quarebex.highrebate.fragment.NewMainHomeFragment;

import app.util.ScreenUtils;

public class NewMainHomeScrollListener extends RecyclerView.OnScrollListener {

    public final NewMainHomeFragment fragment;

    public NewMainHomeScrollListener(NewMainHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int lastPosition = fragment.layoutManager.findLastVisibleItemPosition();
        View lastView = fragment.layoutManager.findViewByPosition(lastPosition);
        // show the back-to-top button once the scrolled distance exceeds the screen size
        if ((lastView.getHeight() * lastPosition) - lastView.getTop() > ScreenUtils.getScreenHeight(fragment.mCtx)) {
            fragment.mToTop.setVisibility(View.VISIBLE);
        } else {
            fragment.mToTop.setVisibility(View.GONE);
        }
        super.onScrolled(recyclerView, dx, dy);
    }
}
