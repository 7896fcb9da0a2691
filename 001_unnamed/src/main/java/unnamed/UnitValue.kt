/*
 * A singleton whose text form is the class name of Kotlin's Unit.
 */
package unnamed

object UnitValue {
    override fun toString(): String {
        return Unit::class.java.name
    }
}
