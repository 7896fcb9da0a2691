/*
 * Keeps the registered module initializers in one list and runs all their init or exit hooks in
 * one pass. init first sorts the list by descending priority, and exit walks the same list, so
 * after init it follows that order too. Every method locks the list, so a registration waits while
 * a pass is running.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Module lifecycle manager.
 */
public class LifecycleManager {
    private LifecycleManager() {
    }

    private final List<ModuleInitializer> modules = new ArrayList<>(20);

    public void register(final ModuleInitializer module) {
        // Modules that NullOrEmptyChecks.isNull flags are dropped. A module already in the list by
        // equals is not added twice.
        if (NullOrEmptyChecks.isNull(module))
            return;
        synchronized (modules) {
            if (!modules.contains(module)) {
                modules.add(module);
            }
        }
    }

    public void init() {
        synchronized (modules) {
            // Higher priority first
            Collections.sort(modules, new Comparator() {
                @Override
                public int compare(final Object left, final Object right) {
                    return comparePriority((ModuleInitializer) left, (ModuleInitializer) right);
                }

                private int comparePriority(final ModuleInitializer left, final ModuleInitializer right) {
                    int leftPriority = 0;
                    int rightPriority = 0;
                    if (left instanceof PrioritizedLifecycle) {
                        leftPriority = ((PrioritizedLifecycle) left).priority();
                    }
                    if (right instanceof PrioritizedLifecycle) {
                        rightPriority = ((PrioritizedLifecycle) right).priority();
                    }
                    // Negating the difference puts higher priorities first, and modules that are
                    // not PrioritizedLifecycle count as 0. Example: priorities 5, a plain module
                    // and -3 run in the order 5, 0, -3. Collections.sort is stable, so modules
                    // with equal priorities keep their registration order.
                    return (leftPriority - rightPriority) * -1;
                }
            });
            for (final ModuleInitializer module : modules) {
                // Each failure is printed and skipped, so the remaining modules still initialize.
                try {
                    module.init();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void exit() {
        synchronized (modules) {
            for (final ModuleInitializer module : modules) {
                try {
                    module.exit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static LifecycleManager getInstance() {
        return Holder.instance;
    }

    static final class Holder {
        private static LifecycleManager instance = new LifecycleManager();
    }
}
