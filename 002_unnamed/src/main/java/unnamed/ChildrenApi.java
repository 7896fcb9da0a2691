package unnamed;

/**
 * desc 子女信息
 */

public interface ChildrenApi {

    //获取子女详细信息
    @bnb(a = "eversunshine-desktop/children/one")
    awj<ApiResponse<ChildInfo>> getChildrenInfo();

    //修改子女信息
    @bnl(a = "eversunshine-desktop/children")
    awj<ApiResponse<ChildInfo>> editChildrenInfo(@bnp(a = "id") long id,
                                                 @bnp(a = "nickName") String nick,
                                                 @bnp(a = "childrenStatus") String childrenStatus,
                                                 @bnp(a = "phoneNo") String phone,
                                                 @bnp(a = "gender") int gender,
                                                 @bnp(a = "grade") String grade,
                                                 @bnp(a = "portrait") String portrait,
                                                 @bnp(a = "age") int age,
                                                 @bnp(a = "birthday") String birthday,
                                                 @bnp(a = "parentName") String parentName,
                                                 @bnp(a = "area") String area);

    /**
     * 登出接口，参数是用户手机的UID
     */
    @bna
    @bnk(a = "user/logout")
    awj<ApiResponse<Void>> logout(@bmy(a = "phoneUid") String phoneUid);
}
