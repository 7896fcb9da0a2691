package unnamed;

import com.android.volley.Request;

import org.json.JSONObject;

class EncryptedRequest
extends Request<JSONObject>
{
    private final qc.b<JSONObject> imsi;

    private final CryptoSession task;

    final String body;

    EncryptedRequest(int method, String url, String body, qc.b<JSONObject> listener, qc.a errorListener)
    {
        super(method, url, errorListener);

        Logger.log("Request", "url:", url);

        this.a(new DefaultRetry());
        // Each request gets its own CryptoSession and therefore its own session id.
        this.task = new CryptoSession();
        this.imsi = listener;

        byte[] requestBody;
        // Either branch's output is Base64-encoded next and kept as text in body.
        if (task.isLoaded())
        {
            requestBody = AesStreamCipher.encrypt(body.getBytes(), task.getSessionId());
        }
        else
        {
            requestBody = CrashPrefs.encode(body.getBytes());
        }
        requestBody = Base64Transformer.encodeBytes(requestBody);

        this.body = new String(requestBody);
    }
}
