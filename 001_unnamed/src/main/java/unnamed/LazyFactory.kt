/*
 * Wraps Kotlin's lazy, whose default mode synchronizes the first initialization across threads.
 */
package unnamed

object LazyFactory {
    fun <T> synchronizedLazy(initializer: () -> T): kotlin.Lazy<T> {
        return kotlin.lazy(initializer)
    }
}
