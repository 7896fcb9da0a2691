/*
 * Volley request whose JSON body is wrapped before sending and whose reply is unwrapped back into
 * a JSONObject. The constructor creates a CryptoSession and encodes the body once. When the
 * session reports loaded it uses AesStreamCipher under the session id, otherwise Base64Codec, and
 * in both cases Base64Transformer after that. parseNetworkResponse undoes the steps in reverse,
 * choosing its branch from the same session, and deliverResponse forwards the parsed object to the
 * stored listener.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

class EncryptedRequest
extends Request<JSONObject>
{
    private final Response.Listener<JSONObject> imsi;

    private final CryptoSession task;

    /**
     * Already-encoded text; it is package-visible so FileUploadRequest can place it in its
     * multipart data field.
     */
    final String body;

    EncryptedRequest(int method, String url, String body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
    {
        super(method, url, errorListener);

        Logger.log("Request", "url:", url);

        this.setRetryPolicy(new DefaultRetry());
        // Each request gets its own CryptoSession and therefore its own session id.
        this.task = new CryptoSession();
        this.imsi = listener;

        byte[] requestBody;
        if (task.isLoaded())
        {
            requestBody = AesStreamCipher.encrypt(body.getBytes(), task.getSessionId());
        }
        else
        {
            requestBody = Base64Codec.encode(body.getBytes());
        }
        // This outer layer is applied in both branches, so the reply parser always strips it
        // first.
        requestBody = Base64Transformer.encodeBytes(requestBody);

        this.body = new String(requestBody);
    }

    @Override
    public byte[] getBody()
    {
        return body.getBytes();
    }

    /**
     * The reply is sealed the same way as the request: Base64, then the session cipher or a
     * second Base64 layer.
     */
    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response)
    {
        try
        {
            byte[] data = Base64Transformer.decodeBytes(response.data);
            if (task.isLoaded())
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                AesStreamCipher.decryptStream(new ByteArrayInputStream(data), out, task.getSessionId());
                data = out.toByteArray();
            }
            else
            {
                data = Base64Codec.decode(data);
            }
            return Response.success(new JSONObject(new String(data)), HttpHeaderParser.parseCacheHeaders(response));
        }
        catch (Exception e)
        {
            // Any failure, including malformed JSON, becomes a Volley ParseError, so it reaches
            // the error listener instead of being thrown.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response)
    {
        imsi.onResponse(response);
    }
}
