/*
 * A ResultCallback that also receives an int progress value.
 */
package unnamed;

public interface Md5Util2<T> extends ResultCallback<T>
{
    void onProgress(int percent);
}
