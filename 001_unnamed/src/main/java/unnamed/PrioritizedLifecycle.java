package unnamed;

/**
 * Lifecycle that provides initialization with priority
 */
public interface PrioritizedLifecycle extends ModuleInitializer {
    /**
     * Larger values are initialized first; modules without this interface count as 0.
     */
    int priority();
}
