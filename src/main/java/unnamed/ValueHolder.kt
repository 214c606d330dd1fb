/*
 * Wraps a single read-only HeldValue.
 */
package unnamed

class ValueHolder(val value: HeldValue)
