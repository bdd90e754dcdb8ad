/*
 * Measures and empties the app's internal and external cache directories by walking them
 * recursively. The measured size is formatted as a KB, MB or GB string.
 */
package com.peldatra.lianaishu.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's internal and external cache directories.
 */
public class DataCleanUtils {

    public static String getCacheSize(Context context) {
        // The byte total is divided into KB. For example, 3,145,728 bytes is 3072 KB; that is not
        // below 1024, so the MB branch prints 3.0MB.
        double kb = (size(context.getCacheDir()) + size(context.getExternalCacheDir())) / 1024.0;
        if (kb < 1024) {
            return (long) kb + "KB";
        }
        if (kb < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.1fMB", kb / 1024);
        }
        return String.format(Locale.getDefault(), "%.1fGB", kb / 1024 / 1024);
    }

    public static void clearIntExtCache(Context context) {
        clear(context.getCacheDir());
        clear(context.getExternalCacheDir());
    }

    private static long size(File file) {
        if (file == null) return 0;
        File[] children = file.listFiles();
        // A null listing marks a plain file, so its own length is counted; a null root, such as a
        // missing external cache, counts as 0.
        if (children == null) return file.length();
        long size = 0;
        for (File child : children) size += size(child);
        return size;
    }

    //删除目录中的内容，保留目录本身
    private static void clear(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // Children are emptied first because File.delete removes a directory only when it is
            // empty; the root directory itself is never deleted.
            clear(child);
            child.delete();
        }
    }
}
