/*
 * Exposes the banner list request of the activity API as one suspending call.
 */
package unnamed

private class FetchActivityBannerCoroutine(private val repository: ActivityApiService) {
    suspend fun run() = repository.api.getBanners()
}
