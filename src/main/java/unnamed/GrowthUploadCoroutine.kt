/*
 * Asks the growth service for the growth list of a single child and returns the raw Retrofit
 * response.
 */
package unnamed

import com.netease.boo.network.response.GrowthListResp
import com.netease.boo.network.response.Payload
import retrofit2.Response

class GrowthUploadCoroutine(
    private val apiService: GrowthService,
    private val childId: String
) {
    suspend fun run(): Response<Payload<GrowthListResp>> {
        val growthList = listOf(childId)
        val response = apiService.api.getGrowthList(growthList)
        return response
    }
}
