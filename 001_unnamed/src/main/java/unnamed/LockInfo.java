/*
 * Lock details from the server: a remark, the child record and the lock screen status.
 */
package unnamed;

import com.soldabex.safe.api.appoint.model.ChildInfo;
import com.google.gson.annotations.Expose;

public class LockInfo {
    private String lockRemark;
    private ChildInfo children;
    @Expose
    private String lockScreenStatus;

    public String getLockRemark() {
        return lockRemark;
    }

    public String getLockScreenStatus() {
        return lockScreenStatus;
    }

    public  ChildInfo getChildren() {
        return children;
    }
}
