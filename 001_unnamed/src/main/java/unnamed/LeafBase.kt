/*
 * Declares an open subclass of ChildBase with no added members.
 */
package unnamed

open class LeafBase : ChildBase()
