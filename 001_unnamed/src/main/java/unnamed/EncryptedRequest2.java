package unnamed;

import com.android.volley.Request;

import org.json.JSONObject;

class EncryptedRequest2 extends Request<JSONObject> {

    final String payload;
    private final CryptoSession2 session;
    private final pm.b<JSONObject> listener;

    /**
     * The plaintext is encoded once, here, into payload; later changes to it have no effect.
     */
    EncryptedRequest2(int method, String url, String plaintext, pm.b<JSONObject> listener,
                 pm.a errorListener) {
        super(method, url, errorListener);
        Logger.debug("Request", "url:", url);
        Logger.error("Request", plaintext);
        a(new DefaultRetryPolicy());
        session = new CryptoSession2();
        this.listener = listener;
        byte[] encoded;
        // When enabled, each request is encrypted with its own new session id.
        if (session.isEnabled()) {
            encoded = AesStreams.encrypt(plaintext.getBytes(), session.getSessionId());
        } else {
            encoded = Base64Transformer.decodeBytes(plaintext.getBytes());
        }
        byte[] buffer = PlainStorage.wrap(encoded);
        // getBytes and new String both use the platform default charset.
        payload = new String(buffer);
    }

}
