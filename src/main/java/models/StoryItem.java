package models;

/**
 * One story or novel read from the raw JSON lists. For a novel, intro holds the free part.
 */
public class StoryItem {
    public String title;
    public String heading;
    public String author;
    public String story;
    public String icon;
    public String intro;
}
