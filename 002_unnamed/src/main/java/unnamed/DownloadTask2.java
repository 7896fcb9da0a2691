package unnamed;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves url to directory/fileName in the background. The result is the saved path, or null on any
 * failure.
 */
public class DownloadTask2 extends AsyncTask<Void, Integer, String>
{
    private Md5Util2<String> listener;

    private long  totalSize;

    private String directory;

    private String fileName;

    private String url;

    public DownloadTask2(String url, long totalSize, String directory, String fileName, Md5Util2<String> listener)
    {
        this.listener = listener;
        this.totalSize = totalSize;
        this.url = url;
        this.directory = directory;
        this.fileName = fileName;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // Any earlier file with this name is removed first. If deletion fails, it is removed when
        // the process exits.
        File oldFile = new File(directory, fileName);
        if ((oldFile.exists()) && (!oldFile.delete())){
            oldFile.deleteOnExit();
        }
    }

    @Override
    protected String doInBackground(Void... params)
    {
        HttpURLConnection conn = null;
        InputStream is = null;
        OutputStream os = null;
        try
        {
            URL u = new URL(url);
            conn = (HttpURLConnection)u.openConnection();
            conn.setReadTimeout(5 * 1000);  //超时时间为5000ms
            conn.setDoInput(true);
            conn.setRequestMethod("GET");
            // Any status other than 200 falls through to null, which handleResult reports as a
            // failure.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
            {
                is = conn.getInputStream();
                File dir = new File(directory);
                if (!dir.exists())
                {
                    if (!dir.mkdirs())
                    {
                        return null;
                    }
                }
                File destFile = new File(dir, fileName);
                os = new FileOutputStream(destFile);
                byte[] buffer = new byte[8 * 1024];//8k
                long curSize = 0;
                int len;
                // After cancel, the loop stops and AsyncTask skips onPostExecute, so the listener
                // gets neither result callback.
                while (!(isCancelled()) && (len = is.read(buffer)) != -1)
                {
                    os.write(buffer, 0, len);
                    if (totalSize > 0)
                    {
                        curSize += len;
                        // Multiplying before dividing keeps integer precision: 4096 of 8192 bytes
                        // gives 50.
                        publishProgress((int)(((curSize * 100) / totalSize)));
                    }
                }
                os.flush();
                os.close();
                is.close();
                return destFile.getPath();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            IoUtils.close(os);
            IoUtils.close(is);
            if (conn != null)
            {
                conn.disconnect();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result)
    {
        handleResult(result);
    }

    /**
     * 处理下载之后的结果
     */
    protected void handleResult(String result)
    {
        // Both null and an empty path count as failure.
        if (result == null || result.length() == 0)
        {
            listener.onFailure(new Exception("download failed！"));
        }
        else
        {
            listener.onSuccess(result);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values)
    {
        handleProgress(values);
    }

    /**
     * 处理下载进度
     */
    protected void handleProgress(Integer... values)
    {
        super.onProgressUpdate(values);
        listener.onProgress(values[0]);
    }
}
