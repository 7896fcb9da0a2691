package unnamed;

import com.soldabex.safe.common.http.volley.GuardMultipartUploadFormat;

import java.io.File;

import org.json.JSONObject;

/**
 * Keeps the parent's encoded body and adds the file and boundary parts for a multipart upload.
 */
class FileUploadRequest extends EncryptedRequest {
    private File file;

    private long fileLength;

    private final String twoHyphens = "--";
    /**
     * Includes the creation time in milliseconds, so each request gets its own boundary.
     */
    private final String boundary = "TextFileUpload-" + System.currentTimeMillis();
    private final String lineEnd = "\r\n";

    private JsonListener<JSONObject> listener;

    private GuardMultipartUploadFormat uploadFormat;


    public FileUploadRequest(int method, String url, String content, String path, JsonListener<JSONObject> listener, qc.a errorListener)
    {
        super(method, url, content, listener, errorListener);
        this.listener = listener;
        // Without a path, file stays null and fileLength stays 0.
        if (path != null)
        {
            this.file = new File(path);
            this.fileLength = (int)this.file.length();
        }
        this.uploadFormat = GuardMultipartUploadFormat.FILE;

    }

}
