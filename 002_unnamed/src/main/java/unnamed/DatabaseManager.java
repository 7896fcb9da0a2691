package unnamed;

/**
 * Callbacks that receive progress must implement this, because MigrationManager casts to it.
 */
public interface DatabaseManager<V> extends TableChecker<V> {
    /**
     * Publish task progress.
     * @param p progress
     */
    void onProgress(int p);
}
