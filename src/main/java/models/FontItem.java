package models;

/**
 * A font file under assets/data/fonts, by its bare file name.
 */
public class FontItem {
    /**
     * Only the file name; the assets/data/fonts folder is not part of it.
     */
    public String name;
}
