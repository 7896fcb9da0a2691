package unnamed;

public class LoginResult {

    private String deviceType;
    private String phoneModel;
    private long bindTime;
    private String imei;
    private String id;
    private String token;
    private ChildInfo2 children;

    /**
     * The session token returned by bind or bindByPassword.
     */
    public String getToken() {
        return this.token;
    }

    public ChildInfo2 getChildren() {
        return children;
    }

    /**
     * The output includes token and imei in plain text.
     */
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
