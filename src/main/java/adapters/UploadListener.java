package adapters;

/**
 * Receives a background the user uploaded for the quote at the given position.
 */
public interface UploadListener {
    /**
     * position indexes the adapter's current quote list, and path becomes that quote's background.
     */
    void insertUpload(int position, String path);
}
