/*
 * Sums and empties the app's internal cache directory and, only while external storage is mounted,
 * its external cache directory. Sizing walks each tree recursively and adds up file lengths.
 * Clearing hands each top-level entry to FileUtil.deleteFile.
 */
package com.example.bjjy.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache (internal and external cache directories, images included): its size and its
 * clearing.
 */
public class DataCleanManager {

    /**
     * The cache's size as text, e.g. "1.25MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = sizeOf(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += sizeOf(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        clearDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            clearDir(context.getExternalCacheDir());
        }
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles gives null for a plain file (or on an I/O error), so that entry counts by its
        // own length.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void clearDir(File dir) {
        // Only the directory's contents are deleted; the cache directory itself stays.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                FileUtil.deleteFile(child);
            }
        }
    }

    private static String formatSize(long bytes) {
        // For example, 1,310,720 bytes gives 1.25MB; from 1024 MB on, the size is shown in GB
        // instead.
        double mb = bytes / 1024.0 / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.getDefault(), "%.2fMB", mb);
        }
        return String.format(Locale.getDefault(), "%.2fGB", mb / 1024);
    }
}
