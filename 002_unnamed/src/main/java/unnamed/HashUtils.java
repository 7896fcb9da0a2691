/*
 * Computes message digests of a byte array, a file or a stream under a named algorithm and renders
 * them as uppercase hexadecimal. All three digest methods take one static lock, so only one digest
 * runs at a time across all threads. On an unknown algorithm, or on any exception while reading a
 * file or stream, they print the exception and return a zero-length array. The hexDigest overloads
 * pass that result through toHex.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 *
 * SHA1，MD5
 */
 class HashUtils
 {
    private static final byte[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private static final Object LOCK = new Object();

    private static String toHex(byte[] bytes)
    {
        int len = bytes.length;
        StringBuilder stringBuilder = new StringBuilder(len * 2);
        for (byte b : bytes)
        {
            // byte的范围为-128~127会自动扩展符号位，取0 ~255的大小
            int hex = b & 0xFF;
            // The high nibble is written first, then the low one: byte 10 gives 0A, and byte -1
            // masks to 255 and gives FF.
            stringBuilder.append((char)HEX_CHARS[hex >>> 4]);
            stringBuilder.append((char)HEX_CHARS[hex & 0xF]);
        }
        return stringBuilder.toString();
    }

    /**
     *
     * @param input         输入字节码
     * @param algorithm     算法
     * @return              返回字节码
     */
    public static byte[] digest(byte[] input, String algorithm)
    {
        synchronized (LOCK)
        {
            try
            {
                MessageDigest md=MessageDigest.getInstance(algorithm);
                // A null input fails here with a NullPointerException, which this catch does not
                // handle.
                md.update(input, 0, input.length);
                return md.digest();
            }
            catch (NoSuchAlgorithmException e)
            {
                e.printStackTrace();
            }
        }
        // Reached only after the exception was printed; hexDigest turns this zero-length array
        // into zero characters.
        return new byte[0];
    }

    public static byte[] digestFile(File file,String algorithm){
        synchronized (LOCK)
        {
            try
            {
                MessageDigest md=MessageDigest.getInstance(algorithm);
                try (FileInputStream fis = new FileInputStream(file))
                {
                FileChannel fc = fis.getChannel();
                ByteBuffer bb = ByteBuffer.allocate(64 * 1024);
                while (fc.read(bb) != -1)
                {
                    ((Buffer) bb).flip();
                    md.update(bb);
                    ((Buffer) bb).clear();
                }
                }
                return md.digest();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return new byte[0];
    }

    public static byte[] digestStream(InputStream inputStream, String algorithm)
    {
        synchronized (LOCK)
        {
            try
            {
                MessageDigest md=MessageDigest.getInstance(algorithm);
                byte[] buffer = new byte[64 * 1024]; // 64k
                int len;
                // The stream is read to its end but not closed here; closing it stays with the
                // caller.
                while ((len = inputStream.read(buffer)) != -1)
                {
                    md.update(buffer, 0, len);
                }
                return md.digest();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return new byte[0];
    }

    public static String hexDigest(byte[] input, String algorithm)
    {
        return HashUtils.toHex(digest(input, algorithm));
    }

    public static String hexDigest(InputStream is, String algorithm)
    {
        return HashUtils.toHex(digestStream(is, algorithm));
    }

    public static String hexDigest(File file, String algorithm)
    {
        return HashUtils.toHex(digestFile(file, algorithm));
    }

}
