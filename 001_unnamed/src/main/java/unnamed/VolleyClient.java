package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

public class VolleyClient {

    private static String baseUrl = AppConfig.getServerUrl();
    private static RequestQueue jobInfo = Volley.newRequestQueue(AppContextHolder.getInstance().getAppContext());
    private static final Object defaultTag = new Object();

    public static void loadImage(String url, int maxWidth, int maxHeight,
                                 final Callback<Bitmap> callback, Object tag) {
        // Success and failure go straight to the callback's onResult and onError.
        ImageRequest imageRequest = new ImageRequest(url, callback::onResult, maxWidth, maxHeight,
                ImageView.ScaleType.FIT_XY, Bitmap.Config.ARGB_8888, callback::onError);
        // A null tag falls back to one shared object.
        imageRequest.setTag(tag != null ? tag : defaultTag);
        jobInfo.add(imageRequest);
    }

    /**
     * Posts a request to the base url.
     */
    public static void postJson(String url, String plaintext,
                                final ProgressCallback<JSONObject> callback, Object tag) {
        uploadFile(baseUrl, url, plaintext, callback, tag);
    }

    public static void uploadFile(String url, String content, String file,
                                  final ProgressCallback<JSONObject> callback, Object tag) {
        // Method 1 is POST in Volley's Request.Method.
        FileUploadRequest2 request = new FileUploadRequest2(
                1, url, content, file, new JsonListener2<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callback.onResult(response);
            }
        }, callback::onError);
        // A null tag falls back to the same shared object as image requests.
        request.setTag(tag != null ? tag : defaultTag);
        jobInfo.add(request);
    }

}
