/*
 * Declares an open subclass of BaseSequence with no added members.
 */
package unnamed

open class ChildBase : BaseSequence()
