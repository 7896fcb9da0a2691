package unnamed

/**
 * Singleton object with no members or state at all.
 */
object EmptyMarker
