package com.syvavan.vlive.util;

import java.io.File;

public class FileUtils {

    /**
     * Deletes dir with all it holds; false when something could not be deleted.
     */
    public static boolean deleteDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirectory(file);
                } else if (!file.delete()) {
                    Logger.error("FileUtils--->cannot delete " + file);
                }
            }
        }
        return dir.delete();
    }
}
