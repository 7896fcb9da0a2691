/*
 * Lazily created singleton that turns a string into bytes, runs them through one shared Decryptor
 * and builds a String from the result. encrypt uses the decode direction and decrypt the encode
 * direction, and a null result yields null.
 */
package unnamed;

final class ChainedCodec {

    private Decryptor cipher;

    private ChainedCodec() {
        cipher = new Decryptor(new FixedKeyAesCipher());
    }

    public static ChainedCodec getInstance() {
        return InstanceHolder.instance;
    }

    public synchronized String encrypt(String val) {
        byte[] data = cipher.decode(val.getBytes());
        return data == null ? null : new String(data);
    }

    public synchronized String decrypt(String val) {

        byte[] data = cipher.encode(val.getBytes());
        return data == null ? null : new String(data);
    }

    //单例 ： 静态内部类
    static final class InstanceHolder {
        private static final ChainedCodec instance = new ChainedCodec();
    }
}
