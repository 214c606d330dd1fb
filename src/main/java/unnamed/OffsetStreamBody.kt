/*
 * Forwards readiness checks and seeks to another controller, adding the shared offset's current
 * value to each seek position.
 */
package unnamed

class OffsetStreamBody(private val inner: PlaybackController, private val offset: SerializableLong) :
    PlaybackController {
    override suspend fun isReady(): Boolean {
        return inner.isReady()
    }

    override suspend fun seekTo(progress: Long) {
        inner.seekTo(offset.value + progress)
    }
}
