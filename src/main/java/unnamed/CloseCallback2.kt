/*
 * Posts a CLOSE analytics event from the three stored strings, in constructor order, then runs the
 * optional callback; showDialog sets it as the "child_common" dialog's onDismiss.
 */
package unnamed

internal class CloseCallback2(
    private val s: String,
    private val s1: String,
    private val s2: String,
    private val callback: (() -> Unit)?
) : Function0<Unit> {
    override fun invoke() {
        AnalyticsBusHolder.post(
            AnalyticsEvent(
                s,
                s1,
                AnalyticsEvent.Action.CLOSE,
                s2
            )
        )
        callback?.invoke()
    }
}
