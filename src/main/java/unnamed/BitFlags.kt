/*
 * Base type that holds an integer of bit flags set at construction.
 */
package unnamed

abstract class BitFlags(val flags: Int)
