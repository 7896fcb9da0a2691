/*
 * Enum contract: code() is the numeric wire code, get() a constant.
 */
package unnamed;

public interface CodedEnum2<T> {
    int code();

    T get();
}
