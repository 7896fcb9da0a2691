// Stand-in for PictureSelector's PictureFileUtils: clears the picture cache (the app's external Pictures folder).
package com.luck.picture.lib.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class PictureFileUtils {
    private PictureFileUtils() {
    }

    /** Deletes the files (not folders) directly in the picture cache folder. */
    public static void deleteCacheDirFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    /** Deletes everything under the picture cache folder. */
    public static void deleteAllCacheDirFile(Context context) {
        deleteTree(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), false);
    }

    private static void deleteTree(File file, boolean self) {
        if (file == null) {
            return;
        }
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteTree(child, true);
            }
        }
        if (self) {
            file.delete();
        }
    }
}
