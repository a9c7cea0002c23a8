package models;

/**
 * One entry of an editor colour list.
 */
public class ColorItem {
    /**
     * A colour int as android.graphics.Color uses it.
     */
    public int color;

    public ColorItem(int color) {
        this.color = color;
    }
}
