/*
 * Sends a request as multipart/form-data. A "data" part holds the inherited payload string, and
 * when a readable file was given, a "file" part holds its raw bytes. The boundary is fixed per
 * instance, so the Content-Type header and the body built by getBody always agree.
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

/**
 * 上行数据格式支持文件的请求。
 */

class FileUploadRequest2 extends EncryptedRequest2 {

    private File file;                          // 上传的文件
    private JsonListener2<JSONObject> listener2;    // 监听器
    private long fileLength;                    // 文件长度
    // 模拟浏览器的上传方式(上传表单和文件)
    private final String baseUrl = "--";
    private final String crlf = "\r\n";
    /**
     * The boundary looks like TextFileUpload-<millis>; baseUrl supplies the "--" that opens each
     * part and closes the body.
     */
    private final String boundary = "TextFileUpload-" + System.currentTimeMillis();
    private GuardMultipartUploadFormat uploadFormat; // 上传格式

    /**
     * 构造方法，建立数据请求。
     */
    public FileUploadRequest2(int method, String url, String plaintext, String filePath,
                              JsonListener2<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, plaintext, listener, errorListener);
        this.listener2 = listener;
        // 创建文件
        if (filePath != null) {
            file = new File(filePath);
            fileLength = (int) file.length();
        }
        uploadFormat = GuardMultipartUploadFormat.FILE;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    /**
     * Form field "data" holds the encoded payload; with a file, field "file" holds its bytes.
     */
    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            out.write((baseUrl + boundary + crlf).getBytes());
            out.write(("Content-Disposition: form-data; name=\"data\"" + crlf + crlf).getBytes());
            out.write(payload.getBytes());
            out.write(crlf.getBytes());
            // The file part is skipped if the file is missing or is a directory at send time,
            // giving a body with the data part alone.
            if (uploadFormat == GuardMultipartUploadFormat.FILE && file != null && file.isFile()) {
                out.write((baseUrl + boundary + crlf).getBytes());
                out.write(("Content-Disposition: form-data; name=\"file\"; filename=\""
                        + file.getName() + "\"" + crlf).getBytes());
                out.write(("Content-Type: application/octet-stream" + crlf + crlf).getBytes());
                // The whole file is copied into memory; the stream is closed even if a read fails.
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int length;
                    while ((length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                    }
                }
                out.write(crlf.getBytes());
            }
            // Closing delimiter: "--" + boundary + "--" + CRLF.
            out.write((baseUrl + boundary + baseUrl + crlf).getBytes());
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure aborts the request instead of returning a partial body.
            throw new IllegalStateException("Failed to build multipart body", e);
        }
        return out.toByteArray();
    }

}
