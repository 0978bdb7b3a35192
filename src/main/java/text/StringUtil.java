package text;

/**
 * Text helpers.
 */
public class StringUtil {

    public static String emptyIfNull(String text) {
        return text == null ? "" : text;
    }
}
