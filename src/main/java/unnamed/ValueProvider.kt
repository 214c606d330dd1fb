/*
 * An enum constant's value, which ValuedEnumJsonAdapter writes as a JSON string.
 */
package unnamed

interface ValueProvider<T> {
    val value: T
}
