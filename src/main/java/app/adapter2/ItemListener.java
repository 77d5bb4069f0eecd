package app.adapter2;

/**
 * Marker for the listeners an ItemHolder/HolderAdapter passes to its rows.
 */
public interface ItemListener {
}
