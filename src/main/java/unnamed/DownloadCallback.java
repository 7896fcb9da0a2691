// What a FileDownload reports to on the main thread: start, extra request headers, progress in percent, the checked file, or an error.
package unnamed;

import java.io.File;
import java.util.Map;

public interface DownloadCallback {

    void onStart();

    /**
     * Headers sent with the download request.
     */
    Map<String, String> getHeaders();

    void onProgress(int progress);

    /**
     * The downloaded file, after its MD5 matched (or when no MD5 was given).
     */
    void onSuccess(File file);

    void onError(String message);
}
