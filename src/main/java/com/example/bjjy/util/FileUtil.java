package com.example.bjjy.util;

import android.text.TextUtils;

import java.io.File;

/**
 * Checks for and deletes downloaded files.
 */
public class FileUtil {

    /**
     * True when path names an existing file; false for an empty path.
     */
    public static boolean exist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Deletes one file.
     */
    public static boolean delete(String filePath) {
        return !TextUtils.isEmpty(filePath) && new File(filePath).delete();
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && deleteFile(new File(path));
    }

    static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
