package models;

/**
 * One image saved under the app's Pictures folder, and whether it is selected for deletion.
 */
public class SavedItem {
    public int id;
    public String path;
    public boolean selected;

    public SavedItem(int id) {
        // id is set once, at creation.
        this.id = id;
    }
}
