/*
 * Concrete subtype of FallbackEventBase that adds no members of its own.
 */
package unnamed;

public class FallbackEvent extends FallbackEventBase {}
