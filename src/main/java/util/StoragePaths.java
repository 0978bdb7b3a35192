package util;

import java.io.File;

import app.AppContext;

/**
 * Where the app keeps its files.
 */
public class StoragePaths {

    /**
     * The app's own folder on external storage (its internal one when there is none), ending
     * with "/".
     */
    public static String getRootDir() {
        File dir = AppContext.getContext().getExternalFilesDir(null);
        if (dir == null) {
            dir = AppContext.getContext().getFilesDir();
        }
        return dir.getAbsolutePath() + "/";
    }

    /**
     * A file name in a folder of the root (made when missing), e.g. getPath("record/", "1.mp4").
     */
    public static String getPath(String folder, String name) {
        File dir = new File(getRootDir() + folder);
        dir.mkdirs();
        return new File(dir, name).getAbsolutePath();
    }
}
