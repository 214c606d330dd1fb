/*
 * Declares an abstract base class with no members or behaviour.
 */
package unnamed

abstract class AbstractConfig
