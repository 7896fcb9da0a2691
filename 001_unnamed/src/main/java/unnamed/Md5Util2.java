package unnamed;

import java.io.File;
import java.io.InputStream;

/**
 * Upper-case 32-character MD5 hex for bytes, a stream or a file, or "" on failure.
 */
public class Md5Util2 {

    public static String md5(byte[] data) {
        return DownloadUtil.hexDigest(data, "MD5");
    }
    public static String md5(InputStream streams) {
        return DownloadUtil.hexDigestStream(streams, "MD5");
    }
    public static String md5(File file) {
        return DownloadUtil.hexDigestFile(file, "MD5");
    }

}
