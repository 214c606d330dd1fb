/*
 * Maps the request method codes 1 to 4 to their HTTP verb names.
 */
package unnamed

/** The HTTP methods HttpRequests.performRequest takes, by number. */
object Methods {
    const val Head = 1
    const val Get = 2
    const val Post = 3
    const val Patch = 4

    /**
     * Any other code, e.g. 5, throws IllegalArgumentException "method 5".
     */
    fun name(method: Int): String = when (method) {
        Head -> "HEAD"
        Get -> "GET"
        Post -> "POST"
        Patch -> "PATCH"
        else -> throw IllegalArgumentException("method $method")
    }
}
