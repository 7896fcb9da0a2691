/*
 * Receives an asynchronous operation's outcome: a result value or an error.
 */
package unnamed;

public interface Callback<T> {
    void onResult(T result);
    void onError(Throwable error);
}
