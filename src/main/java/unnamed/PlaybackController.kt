package unnamed

/**
 * Steers a running transfer: isReady() true stops it, and seekTo receives the bytes sent so far.
 */
interface PlaybackController {

    suspend fun isReady(): Boolean

    suspend fun seekTo(seekMicro: Long)
}
