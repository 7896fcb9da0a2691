// One file for FileDownload to fetch: its URL, the path to save it at, its expected MD5 (empty: no check) and its size (0 or less: no progress).
package unnamed;

public class DownloadModel {

    private final String url;
    private final String outPath;
    private final String fileHash;
    private final long totalSize;

    public DownloadModel(String url, String outPath, String fileHash, long totalSize) {
        this.url = url;
        this.outPath = outPath;
        this.fileHash = fileHash;
        this.totalSize = totalSize;
    }

    public String getUrl() {
        return url;
    }

    public String getOutPath() {
        return outPath;
    }

    public String getFileHash() {
        return fileHash;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
