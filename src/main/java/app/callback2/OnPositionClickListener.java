/*
 * Item callback that reports the position of a clicked entry as an int.
 */
package app.callback2;

import app.adapter2.ItemListener;

public  interface OnPositionClickListener extends ItemListener {
    void onPositionClick(int pos);
}
