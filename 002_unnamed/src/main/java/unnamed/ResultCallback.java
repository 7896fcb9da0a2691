/*
 * Outcome callback: a typed result on success, a Throwable on failure.
 */
package unnamed;

public interface ResultCallback<T>
{
    void onSuccess(T result);

    void onFailure(Throwable t);
}
