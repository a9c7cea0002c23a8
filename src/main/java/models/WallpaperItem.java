package models;

/**
 * A wallpaper of raw/walls_data: its asset path and whether it is locked for non-premium users.
 */
public class WallpaperItem {
    /**
     * A path inside assets, opened through the AssetManager.
     */
    public String filePath;
    public boolean locked;
}
