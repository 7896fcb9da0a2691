/*
 * Encodes bytes written to it as base64 characters on the wrapped stream. Each three bytes are
 * packed into one 24-bit group, which is emitted as four characters. A partial group is written,
 * with padding, only when close flushes it, and optional CRLF breaks go between groups.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

class Base64OutputStream extends OutputStream {

    private OutputStream out = null;
    private int buffer = 0;
    private int bufferCount = 0;
    private int lineCount = 0;
    private int lineLength = 0;

    public Base64OutputStream(OutputStream out, int lineLength) {
        this.out = out;
        this.lineLength = lineLength;
    }

    //必须是写入单个字节(低8位)
    @Override
    public void write(int data) throws IOException {
        //转换成位,每次移8位
        buffer |= ((data & 0xff) << (16 - bufferCount * 8));
        //移位动作，每次移8位，三次移24
        bufferCount++;
        if (bufferCount == 3) {//24/8=3
            flushBuffer();
        }
    }

    @Override
    public void close() throws IOException {
        flushBuffer();
        out.close();
    }

    protected void flushBuffer() throws IOException {
        if (bufferCount > 0) {
            // With lineLength 76, nineteen groups fill a line, and the CRLF is written before the
            // twentieth group. A length that is not a multiple of 4 is never matched exactly, so
            // no breaks appear.
            if (lineLength > 0 && lineCount == lineLength) {
                out.write("\r\n".getBytes());
                lineCount = 0;
            }

            //依次取每6位数据，并将这6位数据转为对应的base64字符
            char c1 = Base64Alphabet.alphabet.charAt(buffer << 8 >>> 26);
            char c2 = Base64Alphabet.alphabet.charAt(buffer << 14 >>> 26);
            //此处要考虑字符补全的情况，若原始数据为3的倍数，则做正常转换
            char c3 = bufferCount < 2 ? Base64Alphabet.padChar : Base64Alphabet.alphabet.charAt(buffer << 20 >>> 26);
            char c4 = bufferCount < 3 ? Base64Alphabet.padChar : Base64Alphabet.alphabet.charAt(buffer << 26 >>> 26);
            out.write(c1);
            out.write(c2);
            out.write(c3);
            out.write(c4);

            lineCount += 4;
            bufferCount = 0;
            buffer = 0;
        }
    }

}
