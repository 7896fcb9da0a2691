package unnamed;

import java.util.List;
import java.util.Map;

public interface FileUploadApi {
    @bnh // 上传文件的标记
    @bnk(a = "fileserver/file/upload")
    awj<ApiResponse<FileUploadResult>> uploadFile(@bnp(a = "fileClass") String fileClass,//文件种类
                                                  @bnm bin.b file);//多部分

    /**
     * Batch variant: every map entry shares one fileClass and the reply is a list of results.
     */
    @bnh
    @bnk(a = "fileserver/file/upload/batch")
    awj<ApiResponse<List<FileUploadResult>>> uploadFiles(@bnp(a = "fileClass") String fileClass,
                                                         @bnn Map<String, bir> file);
}
