package ui;

/**
 * The shape of a picture.
 */
public class ImageShapeUtils {

    /**
     * True for a picture more than three times as high as it is wide, like a long screenshot.
     */
    public static boolean isTallImage(int width, int height) {
        return width > 0 && height > width * 3;
    }
}
