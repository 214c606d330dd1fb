/*
 * Sends one Unit signal on the repository's update channel, suspending until the channel accepts
 * it.
 */
package unnamed

suspend fun LocalMediaInfoSetCoroutine() {
    LocalAlbumRepository.updateChannel.send(Unit)
}
