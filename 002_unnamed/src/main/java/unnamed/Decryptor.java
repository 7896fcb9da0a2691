package unnamed;

import android.util.Base64;

/**
 * {@code Decryptor} 是一个简单的 {@link Codec} 实现，
 * 组合 {@link Encryptor} 进行编码和解码处理，
 * 可选地委托给一个内部 {@code Codec}。
 */
public class Decryptor extends Codec {

    /**
     * 内部委托编解码器，可为空
     */
    private Codec inner;

    /**
     * 无参构造方法
     */
    public Decryptor() {
        super();
    }

    /**
     * 指定内部委托编解码器的构造方法
     *
     * @param inner 内部编解码器，可为空
     */
    public Decryptor(Codec inner) {
        this.inner = inner;
    }


    /**
     * 编码数据，将原始数据通过 {@link Encryptor#encode(byte[], int)} 处理，
     * 如果有内部委托编解码器则进一步处理。
     *
     * @param in 原始字节数组
     * @return 编码后的字节数组
     */
    @Override
    public synchronized byte[] encode(byte[] in) {
        byte[] afterOff = Base64.decode(in, 0);
        if (this.inner!=null) {
            return this.inner.encode(afterOff);
        } else {
            return afterOff;
        }
    }

    /**
     * 解码数据，先通过内部委托编解码器（如果有）解码，
     * 然后使用 {@link Encryptor#decode(byte[], int)} 处理。
     *
     * @param in 编码字节数组
     * @return 解码后的原始字节数组，解码失败返回 null
     */
    @Override
    public synchronized byte[] decode(byte[] in) {
        byte[] beforeOn = in;
        if(this.inner!=null){
            beforeOn = this.inner.decode(in);
        }
        if (beforeOn==null) {
            return null;
        }
        return Base64.encode(beforeOn, 0);
    }
}
