// The guide's task list: the permissions that the app's features need, gathered once in the background; next() gives the first one still closed.
package unnamed;

import com.soldabex.safe.api.guide.Guide;
import com.soldabex.safe.api.guide.model.Feature;
import com.soldabex.safe.api.guide.model.GuidePermission;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GuideTaskManager {
    public static final GuideTaskManager INSTANCE = new GuideTaskManager();

    private volatile boolean running;
    private volatile List<GuidePermission> tasks = new ArrayList<>();

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        DatabaseWrapper.getDefault().execute(() -> {
            try {
                Set<GuidePermission> permissions = new LinkedHashSet<>();
                for (Feature feature : Feature.values()) {
                    for (GuidePermission permission : feature.getFeatureGuidePermission()) {
                        permissions.add(permission);
                    }
                }
                tasks = new ArrayList<>(permissions);
            } finally {
                running = false;
            }
        });
    }

    public boolean isRunning() {
        return running;
    }

    /** The first task whose permission is still closed; null when every one is open. */
    public GuidePermission next() {
        for (GuidePermission permission : tasks) {
            if (!Guide.get().isOpen(permission)) {
                return permission;
            }
        }
        return null;
    }
}
