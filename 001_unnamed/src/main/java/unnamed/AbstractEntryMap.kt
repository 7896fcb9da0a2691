/*
 * A read-only map base whose subclasses supply only an entry set; size, equality, hashing and text
 * form are all derived from it. Each read of entries calls createEntrySet again, and size goes
 * through computeSize, which by default counts that set.
 */
package unnamed

abstract class AbstractEntryMap<K, V> protected constructor() : Map<K, V> {
    override final val entries: Set<Map.Entry<K, V>>
        get() {
            return this.createEntrySet()
        }

    override final val size: Int
        get() {
            return this.computeSize()
        }

    fun containsEntry(entry: Map.Entry<*, *>?): Boolean {
        if (entry !is Map.Entry<*, *>) {
            return false
        } else {
            val key = entry.key
            val value = entry.value
            val map = this as Map<Any?, V>
            val ourValue = map[key]
            if (value != ourValue) {
                return false
            } else {
                // A null value matches only when the key is really present, so a map holding
                // a=null does not contain the entry b=null.
                return ourValue != null || map.containsKey(key)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        } else {
            return if (other !is Map<*, *>) {
                false
            } else if (this.size != other.size) {
                false
            } else {
                // Sizes already match, so finding every entry of the other map here means the two
                // maps hold the same pairs.
                other.entries.all { this.containsEntry(it) }
            }
        }
    }

    override fun hashCode(): Int {
        return this.entries.hashCode()
    }

    open fun computeSize(): Int {
        return this.entries.size
    }

    override fun toString(): String {
        return this.entries.joinToString(", ", "{", "}") { it -> this.formatEntry(it) }
    }

    private fun formatEntry(e: Map.Entry<K, V>): String {
        return this.formatValue(e.key) + "=" + this.formatValue(e.value)
    }

    private fun formatValue(value: Any?): String {
        // Prints a placeholder instead of recursing when the map holds itself as a key or value.
        return if (value === this) "(this Map)" else value.toString()
    }

    abstract fun createEntrySet(): Set<Map.Entry<K, V>>

    companion object
}
