package utils;

public final class StringUtils {
    /**
     * Joins the parts in order with nothing between them.
     */
    public static String concat(String... parts) {
        // No parts give an empty string; a null part appends the text "null".
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
