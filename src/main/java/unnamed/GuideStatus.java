// Whether the permission guide is done: accessibility on and every guided permission open; kept in the "guide" store.
package unnamed;

import com.soldabex.safe.api.guide.Guide;
import com.soldabex.safe.api.guide.model.GuidePermission;

public class GuideStatus {
    public static final GuideStatus INSTANCE = new GuideStatus();

    public void refresh() {
        boolean done = !GuideTaskManager.INSTANCE.isRunning()
                && Guide.get().isOpen(GuidePermission.ACCESSIBILITY_SERVICE)
                && GuideTaskManager.INSTANCE.next() == null;
        DataStore.get("guide").putBoolean("done", done);
    }

    public boolean isDone() {
        return DataStore.get("guide").getBoolean("done", false);
    }
}
