/*
 * Static entry points: postJson hands a JSON post to VolleyClient2 with a null fourth argument,
 * and downloadFile starts a DownloadTask2 and returns it. AsyncTask.execute must be called from
 * the main thread.
 */
package unnamed;

import android.os.AsyncTask;

import org.json.JSONObject;

public class DownloadUtil
{
    public static void postJson(String url, String body, Md5Util2<JSONObject> callback)
    {
        VolleyClient2.postJson(url, body, callback, null);
    }

    public static AsyncTask downloadFile(String url, long totalSize, String directory, String fileName, Md5Util2<String> listener)
    {
        return new DownloadTask2(url, totalSize, directory, fileName, listener).execute();
    }
}
