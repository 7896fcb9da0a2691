package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

class EncryptedRequest2 extends Request<JSONObject> {

    final String payload;
    private final CryptoSession2 session;
    private final Response.Listener<JSONObject> listener;

    /**
     * The plaintext is encoded once, here, into payload; later changes to it have no effect.
     */
    EncryptedRequest2(int method, String url, String plaintext, Response.Listener<JSONObject> listener,
                 Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        Logger.debug("Request", "url:", url);
        Logger.debug("Request", "body length:", String.valueOf(plaintext.length()));
        setRetryPolicy(new DefaultRetryPolicy());
        session = new CryptoSession2();
        this.listener = listener;
        byte[] encoded;
        // When enabled, each request is encrypted with its own new session id.
        if (session.isEnabled()) {
            encoded = AesStreams.encrypt(plaintext.getBytes(), session.getSessionId());
        } else {
            encoded = Base64Transformer.encodeBytes(plaintext.getBytes());
        }
        byte[] buffer = Base64Transformer.encodeBytes(encoded);
        // getBytes and new String both use the platform default charset.
        payload = new String(buffer);
    }

    @Override
    public byte[] getBody() {
        return payload.getBytes();
    }

    /**
     * The reply is sealed like the request: Base64, then the session cipher or a second Base64
     * layer.
     */
    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            byte[] data = Base64Transformer.decodeBytes(response.data);
            if (session.isEnabled()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                AesStreams.decryptStream(new ByteArrayInputStream(data), out, session.getSessionId());
                data = out.toByteArray();
            } else {
                data = Base64Transformer.decodeBytes(data);
            }
            return Response.success(new JSONObject(new String(data)),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }

}
