package models;

/**
 * A gradient layer choice; drawable 0 stands for "no layer".
 */
public class GradientItem {
    public int drawable;

    /**
     * drawable stays 0, meaning no layer.
     */
    public GradientItem() {
    }

    public GradientItem(int drawable) {
        this.drawable = drawable;
    }
}
