// Stand-in for the process library's ProcFile (android-processes' models.ProcFile: served 1.1.1 keeps readFile package-private): reads a /proc file whole.
package com.soldabex.safe.common.processes.model;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ProcFile {

    /** Reads the file to its end (files under /proc report size 0, so it is read as a stream). */
    public static String readFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        }
    }
}
