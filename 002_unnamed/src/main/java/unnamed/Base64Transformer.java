package unnamed;

/**
 * {@code Base64Transformer} 是一个基于 {@link Codec} 的 Base64 编解码器，
 * 并支持委托给另一个 {@link Codec} 进一步处理数据。
 */
public class Base64Transformer extends Codec {

    /**
     * 委托编解码器，可为空
     */
    private Codec inner;

    /**
     * 无参构造方法
     */
    public Base64Transformer() {
        super();
    }

    /**
     * 编码字节数组，先使用 Base64 解码输入（将文本解码成原始字节），
     * 然后交给内部委托编解码器（如果存在）进行处理。
     *
     * @param in 待编码的字节数组
     * @return 编码后的字节数组
     */
    @Override
    public byte[] encode(byte[] in) {
        byte[] afterOn = Base64Codec.decode(in);
        if (inner!=null) {
            return inner.encode(afterOn);
        } else {
            return afterOn;
        }
    }

    /**
     * 解码字节数组，先交给内部委托编解码器（如果存在）解码，
     * 然后使用 Base64 编码结果返回。
     *
     * @param in 待解码的字节数组
     * @return 解码并 Base64 编码后的字节数组
     */
    @Override
    public byte[] decode(byte[] in) {
        byte[] toOn = inner!=null?inner.decode(in):in;
        return Base64Codec.encode(toOn);
    }

    /**
     * 纯 Base64 解码工具方法
     *
     * @param in 待解码字节数组
     * @return 解码后的字节数组
     */
    public static byte[] decodeBytes(byte[] in) {
        return Base64Codec.decode(in);
    }

    /**
     * 纯 Base64 编码工具方法
     *
     * @param in 待编码字节数组
     * @return 编码后的字节数组
     */
    public static byte[] encodeBytes(byte[] in) {
        return Base64Codec.encode(in);
    }


}
