package ui;

import util.ScreenUtils;

/**
 * Picture sizes for display.
 */
public class ImageUtils {

    /**
     * The size {width, height} at which a picture fills the screen's width, keeping its shape;
     * an unknown size (0 or less) gives the screen's size.
     */
    public static int[] fitSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return new int[]{ScreenUtils.screenWidth, ScreenUtils.screenHeight};
        }
        return new int[]{ScreenUtils.screenWidth, (int) ((long) ScreenUtils.screenWidth * height / width)};
    }
}
