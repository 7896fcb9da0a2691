/*
 * Declares an empty generic interface with one type parameter.
 */
package unnamed

interface Lazy<T>
