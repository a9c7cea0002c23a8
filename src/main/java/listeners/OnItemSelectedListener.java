package listeners;

/**
 * Told the adapter position of the item the user picked.
 */
public interface OnItemSelectedListener {
    /**
     * An adapter position, so it indexes the adapter's own list.
     */
    void onItemSelected(int position);
}
