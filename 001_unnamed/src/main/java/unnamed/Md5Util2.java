/*
 * Computes MD5 hex digests of a byte array, a stream or a file by delegating to HashUtils2.
 */
package unnamed;

import java.io.File;
import java.io.InputStream;

public class Md5Util2 {

    public static String md5(byte[] data) {
        return HashUtils2.hexDigest(data, "MD5");
    }
    public static String md5(InputStream streams) {
        return HashUtils2.hexDigestStream(streams, "MD5");
    }
    public static String md5(File file) {
        return HashUtils2.hexDigestFile(file, "MD5");
    }

}
