package unnamed

/**
 * Marker interface with no members. R is not used by the interface itself.
 */
interface Scope<R>
