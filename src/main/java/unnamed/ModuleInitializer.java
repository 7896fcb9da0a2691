package unnamed;

/**
 * A module of the program. LifecycleManager runs init() of every registered module, highest
 * priority first (see PrioritizedLifecycle), then exit() of each.
 */
public interface ModuleInitializer {

    void init();

    void exit();
}
