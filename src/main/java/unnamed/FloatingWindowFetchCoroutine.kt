/*
 * Exposes one suspending fetch that forwards to the delegate held by the given network holder.
 */
package unnamed

public class FloatingWindowFetchCoroutine(val networkHolder: NetworkClientHolder) {
    public suspend fun fetch() = networkHolder.delegate.fetchActivityFloatingWindow()
}
