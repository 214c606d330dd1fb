/*
 * Runs the wrapped callback if one was given; otherwise it does nothing.
 */
package unnamed

internal class DismissCallback(
    private val callback: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        callback?.invoke()
    }
}
