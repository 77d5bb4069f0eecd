/*
 * Callback that reports the index a user selected, as a plain int.
 */
package app.callback2;

public interface IndexSelectListener {
    void onIndexSelected(int index);
}
