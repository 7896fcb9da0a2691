/*
 * A Callback that also receives progress updates as integers.
 */
package unnamed;

public interface ProgressCallback<T> extends Callback<T> {
    void onProgress(int progress);
}
