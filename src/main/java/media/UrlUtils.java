package media;

/** Tells addresses from file paths. */
public class UrlUtils {

    /** True for a content:// or http(s):// address rather than a plain path. */
    public static boolean isUrl(String path) {
        return path != null && (path.startsWith("content://") || path.startsWith("http://") || path.startsWith("https://"));
    }
}
