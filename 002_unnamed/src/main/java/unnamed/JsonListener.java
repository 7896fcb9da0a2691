package unnamed;

/**
 * Success listener type accepted by FileUploadRequest.
 */
public interface JsonListener<T> extends qc.b<T>{}
