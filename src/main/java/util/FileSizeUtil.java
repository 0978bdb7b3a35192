package util;

import java.io.File;

/**
 * The size of a file in a unit: 1 bytes, 2 KB, 3 MB, 4 GB.
 */
public class FileSizeUtil {

    public static double getFileSize(String path, int unit) {
        double size = new File(path).length();
        for (int i = 1; i < unit; i++) {
            size /= 1024;
        }
        return size;
    }
}
