/*
 * Wraps Kotlin's infix to so callers can build a Pair by a plain call.
 */
package unnamed

object PairUtils {
    fun <K, V> to(k: K, v: V): Pair<K, V> {
        return k to v
    }
}
