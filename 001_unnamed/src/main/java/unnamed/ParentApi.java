package unnamed;

public interface ParentApi {

    /**
     * Binds with a parent id and children id. The device details and push registrationId go as
     * query parameters.
     */
    @HttpPost(value = "sso/bind")
    Observable2<ApiResponse2<LoginResult>> bind(@QueryParam(value = "parentId") long parentId, @QueryParam(value = "childrenId") long code,
                                                @QueryParam(value = "token") String token, @QueryParam(value = "phoneModel") String model,
                                                @QueryParam(value = "phoneSys") String phoneSys, @QueryParam(value = "imei") String imei,
                                                @QueryParam(value = "deviceType") String type, @QueryParam(value = "registrationId") String pushId);

    /**
     * Sends the same device fields as bind, but uses a password instead of parent and children
     * ids.
     */
    @HttpPost(value = "sso/bind/pwd")
    Observable2<ApiResponse2<LoginResult>> bindByPassword(@QueryParam(value = "password") String password, @QueryParam(value = "phoneModel") String model,
                                                          @QueryParam(value = "phoneSys") String phoneSys, @QueryParam(value = "imei") String imei,
                                                          @QueryParam(value = "deviceType") String type, @QueryParam(value = "registrationId") String pushId);

    @HttpGet(value = "eversunshine-desktop/children/one")
    Observable2<ApiResponse2<ChildInfo2>> getChildrenInfo();

    /**
     * Same path as getChildrenInfo, but the token is passed explicitly as a query parameter.
     */
    @HttpGet(value = "eversunshine-desktop/children/one")
    Observable2<ApiResponse2<ChildInfo2>> syncV1USerData(@QueryParam(value = "token") String token);

    /**
     * Every profile field is sent as a query parameter. gender and age are ints, so they are
     * always included.
     */
    @HttpPut(value = "eversunshine-desktop/children")
    Observable2<ApiResponse2<ChildInfo2>> editChildrenInfo(@QueryParam(value = "id") long id, @QueryParam(value = "nickName") String nickname,
                                                           @QueryParam(value = "childrenStatus") String childrenStatus, @QueryParam(value = "phoneNo") String phone,
                                                           @QueryParam(value = "gender") int gender, @QueryParam(value = "grade") String grade,
                                                           @QueryParam(value = "portrait") String portrait, @QueryParam(value = "age") int age,
                                                           @QueryParam(value = "birthday") String birthday, @QueryParam(value = "parentName") String parentName,
                                                           @QueryParam(value = "area") String area);

    @HttpPut(value = "eversunshine-desktop/feed/back")
    Observable2<ApiResponse2<Object>> feedback(@QueryParam(value = "content") String content, @QueryParam(value = "phoneNum") String phoneNum);

    /**
     * Sends the given pushId back to the server.
     */
    @HttpPut(value = "eversunshine-desktop/message/polar/light/back")
    Observable2<ApiResponse2<Object>> pushFeedback(@QueryParam(value = "pushId") String pushId);


    /**
     * These four values go in a form-encoded body, not in the query string.
     */
    @FormEncoded
    @HttpPut(value = "eversunshine-desktop/heartbeat")
    Observable2<ApiResponse2<HeartbeatResult>> heartbeat(@FormField(value = "power") String power, @FormField(value = "signalStr") int signalStr, @FormField(value = "reportCycle") int reportCycle, @FormField(value = "heartbeatStatus") String heartbeatStatus);

}
