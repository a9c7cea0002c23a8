package models;

/**
 * One category of raw/main_categories: its id, the name that keys its quotes in raw/all_text and
 * the name of its picture in the drawables.
 */
public class CategoryItem {
    public String id;
    public String name;
    /**
     * Looked up by name, so it must match a drawable's name.
     */
    public String image;
}
