/*
 * Downloads one file on an AsyncTask. The old copy is removed first, then a GET streams the
 * response into the createdAt directory under fileName while progress percentages are published.
 * The resulting path, or null on any failure, reaches onPostExecute, which maps it to the
 * callback's onResult or onError. Progress passes through onProgressUpdate to the callback's
 * onProgress.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends AsyncTask<Void, Integer, String> {

    private ProgressCallback<String> callback;
    private long totalLength;
    private String sessionKey;
    private String createdAt;
    private String fileName;

    public DownloadTask(String sessionKey, long totalLength, String createdAt, String fileName,
                        ProgressCallback<String> callback) {
        this.callback = callback;
        this.totalLength = totalLength;
        this.sessionKey = sessionKey;
        this.createdAt = createdAt;
        this.fileName = fileName;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // clean old file
        File old = new File(createdAt, fileName);
        if ((old.exists()) && (!old.delete())) {
            old.deleteOnExit(); // 在删除原文件失败下，退出时删除
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection conn = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            // The sessionKey string is used as the download URL.
            URL url = new URL(sessionKey);
            conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(5000);
            conn.setDoInput(true);
            conn.setRequestMethod("GET");
            int code = conn.getResponseCode();
            // Any status other than 200 falls through to return null, which deliverResult reports
            // as an error.
            if (code == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                File f = new File(createdAt);
                if (f.exists() || f.mkdirs()) {
                    f = new File(f, fileName);
                    os = new FileOutputStream(f);
                    long total = 0;
                    int length;
                    byte[] buf = new byte[8192];
                    // Cancellation is checked before each read, so a cancelled task stops after
                    // the current 8 KB chunk.
                    while (!isCancelled() && (length = is.read(buf)) != -1) {
                        os.write(buf, 0, length);
                        if (totalLength > 0) {
                            total += length;
                            // Percent of totalLength received so far; e.g. 4096 of 16384 bytes
                            // gives 409600 / 16384 = 25. When totalLength is zero or negative,
                            // nothing is published.
                            int progress = (int) (total * 100 / totalLength);
                            publishProgress(progress);
                        }
                    }
                    os.flush();
                    os.close();
                    is.close();
                    return f.getPath();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(os);
            IoUtils.close(is);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        deliverResult(s);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        reportProgress(values);
    }

    /**
     * A null or empty path becomes onError; after a cancel, AsyncTask calls onCancelled instead of
     * onPostExecute, so this is not reached.
     */
    protected void deliverResult(String s) {
        if ((s == null) || (s.length() == 0)) {
            callback.onError(new Exception("download failed！"));
        } else {
            callback.onResult(s);
        }
    }

    protected void reportProgress(Integer... values) {
        super.onProgressUpdate(values);
        // Each publishProgress call carries one value, so only the first element is read.
        callback.onProgress(values[0]);
    }
}
