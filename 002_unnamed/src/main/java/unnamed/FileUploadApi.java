/*
 * Retrofit multipart uploads to the file server: uploadFile sends one prepared part, uploadFiles
 * sends several, and both pass fileClass as a query parameter.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import retrofit2.http.Multipart;
import okhttp3.MultipartBody;
import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import okhttp3.RequestBody;

public interface FileUploadApi {
    @Multipart // 上传文件的标记
    @POST("fileserver/file/upload")
    Observable<ApiResponse<FileUploadResult>> uploadFile(@Query("fileClass") String fileClass,//文件种类
                                                  @Part MultipartBody.Part file);//多部分

    /**
     * Each map key names a part and its RequestBody supplies the content, so several files share
     * one request and the results come back as a list.
     */
    @Multipart
    @POST("fileserver/file/upload/batch")
    Observable<ApiResponse<List<FileUploadResult>>> uploadFiles(@Query("fileClass") String fileClass,
                                                         @PartMap Map<String, RequestBody> file);
}
