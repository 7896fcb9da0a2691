/*
 * Turns bytes into a String, returning null for null input.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public class BytesDecoder {
    public static String decode(byte[] buffer, String charset) {
        if (buffer == null) {
            return null;
        }
        // Only UTF-16, ISO-8859-1 and GBK pass through; null or any other name, e.g. "Shift_JIS",
        // decodes as UTF-8.
        if (charset == null || (!charset.equals("UTF-16") && !charset.equals("ISO-8859-1")) &&
                !charset.equals("GBK")) {
            charset = "UTF-8";
        }
        // Stays null if the runtime rejects the charset.
        String result = null;
        try {
            result = new String(buffer, charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
