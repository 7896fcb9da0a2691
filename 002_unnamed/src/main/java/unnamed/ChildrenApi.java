package unnamed;

import com.soldabex.safe.api.appoint.model.ChildInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * desc 子女信息
 */

public interface ChildrenApi {

    //获取子女详细信息
    @GET("eversunshine-desktop/children/one")
    Observable<ApiResponse<ChildInfo>> getChildrenInfo();

    //修改子女信息
    @PUT("eversunshine-desktop/children")
    Observable<ApiResponse<ChildInfo>> editChildrenInfo(@Query("id") long id,
                                                 @Query("nickName") String nick,
                                                 @Query("childrenStatus") String childrenStatus,
                                                 @Query("phoneNo") String phone,
                                                 @Query("gender") int gender,
                                                 @Query("grade") String grade,
                                                 @Query("portrait") String portrait,
                                                 @Query("age") int age,
                                                 @Query("birthday") String birthday,
                                                 @Query("parentName") String parentName,
                                                 @Query("area") String area);

    /**
     * 登出接口，参数是用户手机的UID
     */
    @FormUrlEncoded
    @POST("user/logout")
    Observable<ApiResponse<Void>> logout(@Field("phoneUid") String phoneUid);
}
