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
 * 提供了基础的摘要计算功能。
 */
class HashUtils2 {

    /**
     * Shared by all three digest methods, so only one digest computation runs at a time across all
     * threads.
     */
    private static final Object lock = new Object();

    /**
     * Upper-case lookup table indexed by a 4-bit value from 0 to 15.
     */
    static private final byte[] hexChars = {
            '0', '1', '2', '3',
            '4', '5', '6', '7',
            '8', '9', 'A', 'B',
            'C', 'D', 'E', 'F'
    };

    /**
     * Convert bytes to hex string.
     */
    private static String toHex(byte[] bytes) {
        // Each byte becomes exactly two characters, so this capacity never needs to grow.
        StringBuilder hexBuilder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking removes sign extension: byte -1 becomes 255 and gives "FF", not a negative
            // index.
            int i = b & 0xFF;
            // High nibble first, then low: 0x3C gives "3" then "C".
            hexBuilder.append((char) hexChars[i >>> 4]);
            hexBuilder.append((char) hexChars[i & 0x0F]);
        }
        return hexBuilder.toString();
    }

    /**
     * 计算内存数据的摘要值。
     */
    public static byte[] digest(byte[] data, String algorithm) {
        synchronized (lock) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
                messageDigest.update(data, 0, data.length);
                return messageDigest.digest();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            // Reached only for an unknown algorithm name; toHex turns this empty array into "".
            return new byte[0];
        }
    }

    /**
     * 计算文件资源的摘要值。
     */
    public static byte[] digestFile(File file, String algorithm) {
        synchronized (lock) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
                try (FileInputStream fis = new FileInputStream(file)) {
                FileChannel ch = fis.getChannel();
                ByteBuffer buf = ByteBuffer.allocate(65536);
                while ((ch.read(buf)) != -1) {
                    ((Buffer) buf).flip();
                    // The buffer is flipped above so update reads only the bytes just read, then
                    // cleared for the next read; the Buffer casts keep the calls working on
                    // runtimes without ByteBuffer overrides.
                    messageDigest.update(buf);
                    ((Buffer) buf).clear();
                }
                return messageDigest.digest();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any failure, such as a missing file or a read error, gives an empty array instead of
            // throwing.
            return new byte[0];
        }
    }

    /**
     * Reads the stream to its end but does not close it; the caller still owns it.
     */
    public static byte[] digestStream(InputStream fis, String algorithm) {
        synchronized (lock) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
                byte[] buf = new byte[65536];
                int length;
                while ((length = fis.read(buf)) != -1) {
                    messageDigest.update(buf, 0, length);
                }
                // An empty stream gives the digest of zero bytes, not an empty array.
                return messageDigest.digest();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new byte[0];
        }
    }

    /**
     * Upper-case hex; an unknown algorithm gives "".
     */
    public static String hexDigest(byte[] data, String algorithm) {
        return toHex(digest(data, algorithm));
    }

    public static String hexDigestStream(InputStream fis, String algorithm) {
        return toHex(digestStream(fis, algorithm));
    }

    public static String hexDigestFile(File file, String algorithm) {
        return toHex(digestFile(file, algorithm));
    }

}
