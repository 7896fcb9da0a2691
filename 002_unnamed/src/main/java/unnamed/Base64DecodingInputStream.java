/*
 * Decodes base64 text read from the wrapped stream into raw bytes, one four-character group at a
 * time. read() serves bytes from buffer, and fillBuffer refills buffer with the one to three bytes
 * decoded from the next group. Line breaks between characters are skipped, and any other
 * non-alphabet character throws. A padded group must end the stream: endOfStream is set, and later
 * reads return -1 without touching the source.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

class Base64DecodingInputStream extends InputStream {
    private InputStream in;
    /**
     * Decoded bytes of the current group, each 0..255. It is null before the first read and again
     * once the source has ended on a group boundary.
     */
    private int[] buffer;
    private int position = 0;
    private boolean endOfStream = false;

    public Base64DecodingInputStream(InputStream in) {
        this.in = in;
    }

    @Override
    public int read() throws IOException {
        // Refills only after the current group has been fully served. After a padded group
        // endOfStream is already true, so the next read returns -1 at once.
        if (buffer == null || position == buffer.length) {
            if (endOfStream) {
                return -1;
            }
            fillBuffer();
            if (buffer.length == 0) {
                buffer = null;
                return -1;
            } else {
                position = 0;
            }
        }
        return buffer[position++];
    }


    private void fillBuffer() throws IOException {
        char[] chars = new char[4];

        // Counts only accepted characters, so CR and LF never take one of the four slots.
        int originalRead = 0;
        do {
            int nextByte = in.read();
            if (nextByte == -1) {
                if (originalRead == 0) {//此次输入流已读完
                    buffer = new int[0];
                    endOfStream = true;
                    return;
                } else {//本次读出字符数不为4，则证明该base64源不正确
                    throw new IOException("Bad base64 stream");
                }
            }
            char nextChar = (char)nextByte;
            if (Base64Alphabet.alphabet.indexOf(nextChar) != -1 || nextChar == Base64Alphabet.padChar) {//若nextChar属于Base64Alphabet或为PAD_CHAR
                chars[originalRead++] = nextChar;
            }else if (nextChar != '\r' && nextChar != '\n') {//若nextChar并不属于base64字符，且不为回车或换车
                throw new IOException("Bad base64 stream");
            }
        } while (originalRead < 4);

        boolean seenPad = false;
        for (int i=0; i<4; i++) {//判断chars中不为PAD_CHAR的字符之前是否出现过PAD_CHAR
            if (chars[i] == Base64Alphabet.padChar) {
                if (!seenPad) {
                    seenPad = true;
                }
            } else {
                if (seenPad) {
                    throw new IOException("Bad base64 stream");
                }
            }
        }

        //原始字节数组长度
        int bytesToOutput = 3;
        //chars最后一个字符为PAD_CHAR,即原始字节数组长度不为3的倍数
        if (chars[3] == Base64Alphabet.padChar) {
            // Check that there's no more data
            int nextByte = in.read();
            if (nextByte != -1) {
                //此情况不正确，原始的base64输入流已被读取完,不应该存在这样的输入流
                throw new IOException("Bad base64 stream");
            } else {
                endOfStream = true;
            }
            if (chars[2] == Base64Alphabet.padChar) {//ab==
                bytesToOutput = 1;
            } else {//abc=
                bytesToOutput = 2;
            }
        }

        // Each non-pad character adds six bits, the first character highest. Indices 1, 2, 3, 4
        // give 1<<18 | 2<<12 | 3<<6 | 4 = 270532, which is 0x0420C4. Pad slots add zero bits.
        int base64Index = 0;
        for (int i=0; i<4; i++) {
            if (chars[i] != Base64Alphabet.padChar) {
                //若chars[i]属于base64Alphabet，再进行转换
                base64Index |= (Base64Alphabet.alphabet.indexOf(chars[i]) << ((3-i)*6));
            }
        }

        //base64Index用整型的4个字节长度表示，包含3个字节的原始数据，在buffer中进行输出还原
        // Now non-zero bytes of base64Index contain the original data, output them
        buffer = new int[bytesToOutput];
        // Takes the top byte first, so 0x0420C4 yields 0x04, 0x20, 0xC4. When bytesToOutput is 1,
        // only 0x04 is kept.
        for (int i=0; i<bytesToOutput; i++) {
            buffer[i] = (base64Index >>> ((2-i)*8)) & 0xFF;
        }
    }

    @Override
    public void close() throws IOException {
        in.close();
    }

    /**
     * Falls back to InputStream's loop over read(), so bytes are fetched one call at a time.
     */
    @Override
    public int read(byte[] buffer) throws IOException {
        return super.read(buffer);
    }
}
