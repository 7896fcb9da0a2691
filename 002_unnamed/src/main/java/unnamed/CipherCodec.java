package unnamed;

/**
 * 自定义编解码器
 * <p>
 * 使用 {@link LogFileWriter} 实现文本编码与解码，
 * 通过加锁保证线程安全。
 *
 */
@Deprecated
public class CipherCodec extends Codec {

    private static final TextCodec codec = new TextCodec();


    /**
     * 编码
     *
     * @param in 原始字节数组
     * @return 编码后的字节数组，失败返回空数组
     */
    @Override
    public byte[] encode(byte[] in) {
        synchronized (codec) {
            try {
                return codec.encode(BytesDecoder.decode(in, "UTF-8")).getBytes();
            } catch (Exception e) {
                e.printStackTrace();
                return new byte[0];
            }
        }
    }

    /**
     * 解码
     *
     * @param in 编码后的字节数组
     * @return 解码后的字节数组，失败返回空数组
     */
    @Override
    public byte[] decode(byte[] in) {
        synchronized (codec) {
            try {
                return codec.decode(BytesDecoder.decode(in, "UTF-8")).getBytes();
            } catch (Exception e) {
                e.printStackTrace();
                return new byte[0];
            }
        }
    }

}
