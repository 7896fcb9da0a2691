/*
 * Builds a fixed, read-only list of pollers from the global PollingConfig: an executor poller
 * every time, plus job and alarm pollers when each is enabled.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 组合轮询执行者
 */
public final class CompositePoller implements Poller {

    private final List<Poller> pollers;

    public CompositePoller(Context context) {
        List<Poller> pollers = new ArrayList<>();
        // Read once here, so PollingConfig.configure must run before this constructor. Otherwise
        // getInstance enables both.
        PollingConfig configure = PollingConfig.getInstance();

        pollers.add(new ExecutorPoller());

        if (configure.isJobEnabled()) {
            pollers.add(new JobPoller(context));
        }

        if (configure.isAlarmEnabled()) {
            pollers.add(new AlarmPoller(context));
        }

        this.pollers = Collections.unmodifiableList(pollers);
    }
}
