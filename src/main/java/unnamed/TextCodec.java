// String codec of CipherCodec (EncodedStorage): the project's own-alphabet Base64 through Base64Transformer; like the other Codecs here, decode seals and encode opens.
package unnamed;

import java.nio.charset.StandardCharsets;

class TextCodec {

    private final Base64Transformer transformer = new Base64Transformer();

    public String encode(String text) {
        return new String(transformer.encode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }

    public String decode(String text) {
        return new String(transformer.decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }
}
