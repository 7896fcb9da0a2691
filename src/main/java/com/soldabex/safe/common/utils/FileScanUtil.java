// Walks the shared storage for files of one suffix (the software manager's APK scan), reporting each to a callback.
package com.soldabex.safe.common.utils;

import android.os.Environment;

import java.io.File;
import java.util.Locale;

public class FileScanUtil {

    public enum Suffix {
        APK(".apk");

        private final String suffix;

        Suffix(String suffix) {
            this.suffix = suffix;
        }

        public boolean matches(File file) {
            return file.getName().toLowerCase(Locale.ROOT).endsWith(suffix);
        }
    }

    public interface ScanCallback {
        void onFileFound(File file);

        void onFinish();

        void onError(Throwable e);
    }

    /**
     * Scans the external storage root and its folders down to maxDepth levels, on the calling
     * thread; each matching file goes to onFileFound, then onFinish (or onError on a failure).
     */
    public static void scan(Suffix suffix, int maxDepth, ScanCallback callback) {
        try {
            File root = Environment.getExternalStorageDirectory();
            if (root != null) {
                scanDir(root, suffix, maxDepth, callback);
            }
            callback.onFinish();
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    private static void scanDir(File dir, Suffix suffix, int depth, ScanCallback callback) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (depth > 0 && !file.getName().startsWith(".")) {
                    scanDir(file, suffix, depth - 1, callback);
                }
            } else if (suffix.matches(file)) {
                callback.onFileFound(file);
            }
        }
    }
}
