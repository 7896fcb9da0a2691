package unnamed;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

public class VolleyClient2
{
    private static final Object crlf = new Object();
    private static String baseUrl = AppConfig.getServerUrl();
    private static RequestQueue requestQueue = Volley.newRequestQueue(AppContextHolder.getInstance().getAppContext());

    /**
     * Always targets baseUrl.
     */
    public static void postJson(String content, String url, Md5Util2<JSONObject> callback, Object tag)
    {
        upload(baseUrl, content, url, callback, tag);
    }

    public static void upload(String url, String content, String path, Md5Util2<JSONObject> callback, Object tag)
    {
        // Method 1 is Volley's POST.
        FileUploadRequest request = new FileUploadRequest(1, url, content, path, new JsonListener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                callback.onSuccess(response);
            }
        }, callback::onFailure);
        // A null tag is replaced by one shared object, so all untagged requests carry the same
        // tag.
        request.setTag(tag == null ? crlf : tag);

        requestQueue.add(request);
    }
}
