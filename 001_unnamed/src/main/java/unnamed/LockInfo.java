package unnamed;

import com.google.gson.annotations.Expose;

public class LockInfo {
    private String lockRemark;
    private ChildInfo2 children;
    @Expose
    private String lockScreenStatus;

    public String getLockRemark() {
        return lockRemark;
    }

    public String getLockScreenStatus() {
        return lockScreenStatus;
    }

    public  ChildInfo2 getChildren() {
        return children;
    }
}
