/*
 * Sealed root for result types; its message parameter isn't kept as a property.
 */
package unnamed

@Suppress("unused")
sealed class ResultBase(message: String) {

}
