/*
 * Sends the encoded request body as a multipart/form-data upload, optionally with a local file
 * attached. The superclass constructor encodes the content into body. getBody wraps that text in a
 * form part and, when the path names a regular file, appends a second part holding the raw file
 * bytes; it rereads the file on every call. getBodyContentType and getBody read the same boundary
 * field, so the header matches the part separators.
 */
package unnamed;

import com.soldabex.safe.common.http.volley.GuardMultipartUploadFormat;

import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

class FileUploadRequest extends EncryptedRequest {
    private File file;

    private long fileLength;

    private final String twoHyphens = "--";
    /**
     * This value is fixed per instance at construction, as TextFileUpload- followed by the current
     * milliseconds, and both the header and the separators reuse it.
     */
    private final String boundary = "TextFileUpload-" + System.currentTimeMillis();
    private final String lineEnd = "\r\n";

    private JsonListener<JSONObject> listener;

    private GuardMultipartUploadFormat uploadFormat;


    public FileUploadRequest(int method, String url, String content, String path, JsonListener<JSONObject> listener, Response.ErrorListener errorListener)
    {
        super(method, url, content, listener, errorListener);
        this.listener = listener;
        // A null path leaves file null, so getBody sends only the data part.
        if (path != null)
        {
            this.file = new File(path);
            this.fileLength = (int)this.file.length();
        }
        this.uploadFormat = GuardMultipartUploadFormat.FILE;

    }

    @Override
    public String getBodyContentType()
    {
        return "multipart/form-data; boundary=" + boundary;
    }

    /**
     * Form field "data" holds the encoded body; with a file, field "file" holds its bytes.
     */
    @Override
    public byte[] getBody()
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try
        {
            out.write((twoHyphens + boundary + lineEnd).getBytes());
            out.write(("Content-Disposition: form-data; name=\"data\"" + lineEnd + lineEnd).getBytes());
            out.write(body.getBytes());
            out.write(lineEnd.getBytes());
            // A null file, or a path that is missing or names a directory, skips the file part
            // without error.
            if (uploadFormat == GuardMultipartUploadFormat.FILE && file != null && file.isFile())
            {
                out.write((twoHyphens + boundary + lineEnd).getBytes());
                out.write(("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + lineEnd).getBytes());
                out.write(("Content-Type: application/octet-stream" + lineEnd + lineEnd).getBytes());
                // The whole file is copied into memory in 8 KB chunks, and the stream closes even
                // if a read fails.
                try (InputStream in = new FileInputStream(file))
                {
                    byte[] buffer = new byte[8 * 1024];
                    int len;
                    while ((len = in.read(buffer)) != -1)
                    {
                        out.write(buffer, 0, len);
                    }
                }
                out.write(lineEnd.getBytes());
            }
            // The closing delimiter is the boundary followed by two hyphens, which ends the form.
            out.write((twoHyphens + boundary + twoHyphens + lineEnd).getBytes());
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw new IllegalStateException("Failed to build multipart body", e);
        }
        return out.toByteArray();
    }

}
