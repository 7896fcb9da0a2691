/*
 * Uppercase hexadecimal MD5 digests of a byte array, a stream or a file; each overload delegates
 * to HashUtils.hexDigest.
 */
package unnamed;

import java.io.File;
import java.io.InputStream;

public class Md5Util
{
    public static String md5(byte[] input)
    {
        return HashUtils.hexDigest(input, "MD5");
    }

    public static String md5(InputStream is)
    {
        return HashUtils.hexDigest(is, "MD5");
    }

    public static String md5(File file)
    {
        return HashUtils.hexDigest(file, "MD5");
    }
}
