package unnamed;

/**
 * The result callback of a task, delivered on the main thread by MigrationManager.
 */
public interface TableChecker<V> {

    void onSuccess(V result);

    void onError(Throwable error);
}
