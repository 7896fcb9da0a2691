/*
 * Delegates to one shared Base64DecodingInputStream built from the application context at class
 * load. It turns bytes into UTF-8 text before each call and turns the result back into bytes. Both
 * methods lock that shared instance, so only one thread uses it at a time; any failure yields an
 * empty array.
 */
package unnamed;

/**
 * 委托给共享的字符串编解码器，访问时对其加锁
 */
@Deprecated
public class Base64OutputStream extends Codec {

    private static final Base64DecodingInputStream codec =
            new Base64DecodingInputStream(AppContextHolder.getInstance().getAppContext());

    @Override
    public byte[] encode(byte[] unencrypted) {
        byte[] result;
        synchronized (codec) {
            try {
                String encode = codec.encode(ByteStrings.toText(unencrypted, "UTF-8"));
                // getBytes() uses the platform default charset, while the input was read as UTF-8.
                result = encode.getBytes();
            } catch (Exception e) {
                e.printStackTrace();
                return new byte[0];
            }
        }
        return result;
    }

    @Override
    public byte[] decode(byte[] encrypted) {
        byte[] result;
        synchronized (codec) {
            try {
                String decode = codec.decode(ByteStrings.toText(encrypted, "UTF-8"));
                result = decode.getBytes();
            } catch (Exception e) {
                e.printStackTrace();
                return new byte[0];
            }
        }
        return result;
    }

}
