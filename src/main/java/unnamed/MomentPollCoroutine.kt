/*
 * Runs MomentRepository's latest-moment poll as a suspend call.
 */
package unnamed

suspend fun MomentPollCoroutine() {
    with(MomentRepository) { pollLatestMoments() }
}
