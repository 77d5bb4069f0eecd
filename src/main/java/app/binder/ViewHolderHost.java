package app.binder;

import android.view.View;

/**
 * A holder that looks up the child views of its item view by id.
 */
public interface ViewHolderHost<VH extends ViewHolderHost<VH>> {
    <V extends View> V findView(int viewId);
}
