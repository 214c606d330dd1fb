/*
 * Waits 10000 ms, the smaller of the two constants, then offers a signal on the token repository's
 * refresh channel.
 */
package unnamed

import com.netease.boo.repository.MediaTokenRepository
import kotlinx.coroutines.delay
import kotlin.math.min

internal class MediaTokenFetchDelay {
    suspend operator fun invoke() {
        delay(min(10000L, 30000L))
        MediaTokenRepository.refreshChannel.offer(Unit)
    }
}
