/*
 * Reply of the bind calls in ParentApi, carrying device details, the session token and the child
 * record; only token and children have getters.
 */
package unnamed;

import com.soldabex.safe.api.appoint.model.ChildInfo;

public class LoginResult {

    private String deviceType;
    private String phoneModel;
    private long bindTime;
    private String imei;
    private String id;
    private String token;
    /**
     * Child record of the bound device, the same type that LockInfo carries.
     */
    private ChildInfo children;

    public String getToken() {
        return this.token;
    }

    public ChildInfo getChildren() {
        return children;
    }

    @Override
    public String toString() {
        return "LoginModel{" +
                "deviceType='" + deviceType + '\'' +
                ", phoneModel='" + phoneModel + '\'' +
                ", bindTime=" + bindTime +
                ", imei='" + imei + '\'' +
                ", id='" + id + '\'' +
                ", token='" + token + '\'' +
                ", children=" + children +
                '}';
    }
}
