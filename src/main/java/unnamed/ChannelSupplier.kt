/*
 * Creates a conflated Unit channel, which keeps at most one pending signal.
 */
package unnamed

import kotlinx.coroutines.channels.Channel

internal object ChannelSupplier : () -> Channel<Unit> {
	override fun invoke() = Channel<Unit>(Channel.CONFLATED)
}
