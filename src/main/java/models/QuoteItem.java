package models;

/**
 * One quote of a category: its text, the background it shows on and whether it is selected.
 */
public class QuoteItem {
    public String text;
    public String imageBackground;
    public boolean selected;

    public QuoteItem() {
    }

    /**
     * Used for favourites, which keep only the text; the number carries no data.
     */
    public QuoteItem(int unused) {
        this();
    }
}
