/*
 * Static entry points for network work: image loading and JSON posting are handed to VolleyClient,
 * while downloads run on a new DownloadTask.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * 网络访问接口。
 */
public class ApiClient {

    public static void loadImage(String url, int maxWidth, int maxHeight, final Callback<Bitmap> callback) {
        VolleyClient.loadImage(url, maxWidth, maxHeight, callback, null);
    }

    public static void postJson(String url, String json, final ProgressCallback<JSONObject> callback) {
        VolleyClient.postJson(url, json, callback, null);
    }

    public static AsyncTask download(String sessionKey, long totalLength, String createdAt,
                                     String fileName, ProgressCallback<String> callback) {
        DownloadTask task = new DownloadTask(sessionKey, totalLength, createdAt, fileName,
                callback);
        // execute returns the task itself, so callers can cancel the download through the returned
        // handle.
        return task.execute();
    }

}
