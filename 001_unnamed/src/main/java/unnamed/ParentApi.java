/*
 * Retrofit endpoints for binding a device, reading and editing the child profile, feedback, push
 * acknowledgement and the heartbeat. Most of them send their arguments as query parameters;
 * heartbeat alone sends a form-encoded body.
 */
package unnamed;

import com.soldabex.safe.api.appoint.model.ChildInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface ParentApi {

    @POST(value = "sso/bind")
    Observable<ApiResponse<LoginResult>> bind(@Query(value = "parentId") long parentId, @Query(value = "childrenId") long code,
                                                @Query(value = "token") String token, @Query(value = "phoneModel") String model,
                                                @Query(value = "phoneSys") String phoneSys, @Query(value = "imei") String imei,
                                                @Query(value = "deviceType") String type, @Query(value = "registrationId") String pushId);

    /**
     * Gives the same reply as bind, but identifies the device by password instead of ids, and the
     * password also goes in the query string.
     */
    @POST(value = "sso/bind/pwd")
    Observable<ApiResponse<LoginResult>> bindByPassword(@Query(value = "password") String password, @Query(value = "phoneModel") String model,
                                                          @Query(value = "phoneSys") String phoneSys, @Query(value = "imei") String imei,
                                                          @Query(value = "deviceType") String type, @Query(value = "registrationId") String pushId);

    @GET(value = "eversunshine-desktop/children/one")
    Observable<ApiResponse<ChildInfo>> getChildrenInfo();

    /**
     * Uses the same path as getChildrenInfo; this variant also sends the given token as a query
     * parameter.
     */
    @GET(value = "eversunshine-desktop/children/one")
    Observable<ApiResponse<ChildInfo>> syncV1USerData(@Query(value = "token") String token);

    /**
     * Every profile field is a separate query parameter; the primitives gender and age are always
     * sent, while null strings are left out.
     */
    @PUT(value = "eversunshine-desktop/children")
    Observable<ApiResponse<ChildInfo>> editChildrenInfo(@Query(value = "id") long id, @Query(value = "nickName") String nickname,
                                                           @Query(value = "childrenStatus") String childrenStatus, @Query(value = "phoneNo") String phone,
                                                           @Query(value = "gender") int gender, @Query(value = "grade") String grade,
                                                           @Query(value = "portrait") String portrait, @Query(value = "age") int age,
                                                           @Query(value = "birthday") String birthday, @Query(value = "parentName") String parentName,
                                                           @Query(value = "area") String area);

    @PUT(value = "eversunshine-desktop/feed/back")
    Observable<ApiResponse<Object>> feedback(@Query(value = "content") String content, @Query(value = "phoneNum") String phoneNum);

    @PUT(value = "eversunshine-desktop/message/polar/light/back")
    Observable<ApiResponse<Object>> pushFeedback(@Query(value = "pushId") String pushId);


    @FormUrlEncoded
    @PUT(value = "eversunshine-desktop/heartbeat")
    Observable<ApiResponse<HeartbeatResult>> heartbeat(@Field(value = "power") String power, @Field(value = "signalStr") int signalStr, @Field(value = "reportCycle") int reportCycle, @Field(value = "heartbeatStatus") String heartbeatStatus);

}
