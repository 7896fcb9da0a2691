/*
 * Retrofit multipart upload endpoints: fileClass goes in the query string while the file data
 * travels as multipart parts.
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

public interface FileUploadApi2 {

    @POST(value = "fileserver/file/upload")
    @Multipart
    Observable<ApiResponse<FileUploadResult2>> uploadFile(@Query(value = "fileClass") String fileClass,
                                                            @Part MultipartBody.Part file);

    /**
     * Each map key becomes a part name, and the reply is a list of FileUploadResult2.
     */
    @POST(value = "fileserver/file/upload/batch")
    @Multipart
    Observable<ApiResponse<List<FileUploadResult2>>> uploadFiles(@Query(value = "fileClass") String fileClass,
                                                                   @PartMap Map<String, RequestBody> fileMaps);
}
