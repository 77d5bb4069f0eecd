package app.callback2;

import app.adapter2.BaseListener;

/**
 * Callback carrying the position of the clicked item.
 */
public  interface OnPositionClickListener extends BaseListener {
    void onPositionClick(int pos);
}
