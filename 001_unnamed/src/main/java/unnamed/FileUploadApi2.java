package unnamed;

import java.util.List;
import java.util.Map;

public interface FileUploadApi2 {

    /**
     * Uploads one file as a multipart part. fileClass goes as a query parameter.
     */
    @HttpPost(value = "fileserver/file/upload")
    @MultipartRequest
    Observable2<ApiResponse2<FileUploadResult2>> uploadFile(@QueryParam(value = "fileClass") String fileClass,
                                                            @PartParam MultipartForm.FilePart file);

    /**
     * Each map entry becomes one multipart part. The reply is a list of upload results.
     */
    @HttpPost(value = "fileserver/file/upload/batch")
    @MultipartRequest
    Observable2<ApiResponse2<List<FileUploadResult2>>> uploadFiles(@QueryParam(value = "fileClass") String fileClass,
                                                                   @PartMapParam Map<String, RequestContent> fileMaps);
}
