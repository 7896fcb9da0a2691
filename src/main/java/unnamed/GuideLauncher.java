// Where to go once the guide has turned accessibility on: the screen that sent the child to the guide sets it, the guide opens it once.
package unnamed;

import android.content.Intent;

public class GuideLauncher {
    private static final GuideLauncher INSTANCE = new GuideLauncher();

    private Intent pending;

    public static GuideLauncher getInstance() {
        return INSTANCE;
    }

    public void setPending(Intent target) {
        pending = target;
    }

    public boolean isPending() {
        return pending != null;
    }

    public void launch() {
        Intent target = pending;
        pending = null;
        if (target != null) {
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.getInstance().getAppContext().startActivity(target);
        }
    }
}
