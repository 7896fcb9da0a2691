// Handle FileDownload.start returns for a started download.
package unnamed;

public interface FileDownloadHandle {
}
