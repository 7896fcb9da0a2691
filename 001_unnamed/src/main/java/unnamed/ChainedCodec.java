/*
 * Wraps DataStore byte coding (with argument 0) around an optional inner codec. encode applies
 * DataStore first and then the inner codec, and decode undoes them in reverse order. A null from
 * the inner decode is returned as null.
 */
package unnamed;

/**
 * 可连用的密码器
 */
public class ChainedCodec extends Codec {

    private Codec inner;

    public ChainedCodec() {
    }

    public ChainedCodec(Codec inner) {
        this.inner = inner;
    }

    @Override
    public synchronized byte[] encode(byte[] unencrypted) {
        byte[] bytes = DataStore.encodeBytes(unencrypted, 0);
        if (inner != null) {
            return inner.encode(bytes);
        }
        return bytes;
    }

    @Override
    public synchronized byte[] decode(byte[] encrypted) {
        if (inner != null) {
            encrypted = inner.decode(encrypted);
        }
        if (encrypted == null) return null;
        return DataStore.decodeBytes(encrypted, 0);
    }
}
