/*
 * Base64 encoding and decoding for byte arrays and streams. The array methods wrap their input and
 * output in in-memory streams and call the stream methods. Encoding copies input through a
 * Base64OutputStream wrapper; decoding copies from a Base64DecodingInputStream wrapper.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Base64Codec {

    /**
     * 对输入的字节数组进行 Base64 编码，等价于 encode(data, 0)。
     *
     * @param input 需要编码的原始数据
     * @return Base64 编码后的字节数组
     * @throws RuntimeException 当编码过程中发生 I/O 错误时抛出
     */
    public static byte[] encode(byte[] input) throws RuntimeException {
        return encode(input, 0);
    }

    /**
     * 对输入的字节数组进行 Base64 编码。
     *
     * @param input 需要编码的原始数据
     * @param flags 编码选项
     * @return Base64 编码后的字节数组
     * @throws RuntimeException 当编码过程中发生 I/O 错误时抛出
     */
    public static byte[] encode(byte[] input, int flags) throws RuntimeException {
        ByteArrayInputStream in = new ByteArrayInputStream(input);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // The in-memory streams do not throw IOException themselves, so any IOException comes
            // from the Base64 wrapper and is rethrown unchecked.
            encode(in, out, flags);
        } catch (IOException e) {
            throw new RuntimeException("Unexpected I/O error", e);
        } finally {
            try {
                in.close();
            } catch (Throwable ignored) {
            }

            try {
                out.close();
            } catch (Throwable ignored) {
            }
        }

        // Reading the result after close() is fine, because closing a ByteArrayOutputStream has no
        // effect.
        return out.toByteArray();
    }




    /**
     * 对 Base64 编码的字节数组进行解码。
     *
     * @param input Base64 编码的字节数组
     * @return 解码后的原始字节数组
     * @throws RuntimeException 当解码过程中发生 I/O 错误时抛出
     */
    public static byte[] decode(byte[] input) throws RuntimeException {
        ByteArrayInputStream in = new ByteArrayInputStream(input);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            decode(in, out);
        } catch (IOException e) {
            throw new RuntimeException("Unexpected I/O error", e);
        } finally {
            try {
                in.close();
            } catch (Throwable ignored) {
            }

            try {
                out.close();
            } catch (Throwable ignored) {
            }

        }

        return out.toByteArray();
    }

    public static void encode(InputStream in, OutputStream out)
            throws IOException {
        encode(in, out, 0);
    }

    public static void encode(InputStream in, OutputStream out, int flags)
            throws IOException {
        Base64OutputStream out2 = new Base64OutputStream(out, flags);
        copy(in, out2);
        // copy() only writes and never flushes, so flushBuffer() runs once all input has been
        // written. Neither out2 nor out is closed here; the caller owns out.
        out2.flushBuffer();
    }

    /**
     * 将输入流中的 Base64 数据解码后写入输出流
     */
    public static void decode(InputStream in, OutputStream out) throws IOException {
        copy(new Base64DecodingInputStream(in), out);
    }



    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[1024];
        int read;
        // The loop ends only at -1. A read of 0 bytes writes nothing and reads again.
        while ((read = in.read(buf)) != -1) {
            out.write(buf, 0, read);
        }
    }

}
