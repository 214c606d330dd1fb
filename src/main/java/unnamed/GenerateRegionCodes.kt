/*
 * Loads the region code list into RegionCodeActivity and shows a retry state if the load fails.
 * The response is first turned into a SuccessResult, an ApiResult or an error from the exception
 * factories, then the loading view stops. Only a SuccessResult with regions rebuilds
 * RegionCodeAdapter: an optional hot section first, then every region grouped under a header per
 * firstKeyword, with any typed search applied again.
 */
package unnamed

import com.netease.boo.model.SortType
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.RegionCodeActivity
import com.netease.qin.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import kotlinx.coroutines.coroutineScope
import java.io.IOException

suspend fun RegionCodeActivity.generateRegionCodes() {
    // Holds the previous region's firstKeyword so that a RegionGroupItem is added only when the
    // key changes from one region to the next.
    var firstKeyword = ""
    rootViewBind.loadingView.restartLoading()
    val response = try {
        val resp = coroutineScope { RetrofitApis.getRegionCodes(null) }
        val code = resp.code()
        val body = resp.body()
        // A status outside 2xx is parsed from the error body; an error body that parses to nothing
        // gives NoPayload instead of NotOK.
        if (code !in 200..299) {
            // the error body is read as a payload without data
            val payload = MoshiJson.INSTANCE.fromJson(
                resp.errorBody()?.string() ?: "",
                Types.newParameterizedType(Payload::class.java, NullData::class.java),
                false
            ) as Payload<NullData>?
            when {
                payload == null -> ApiResult.NoPayload(resp.message(), resp)
                payload.code == "unauthorized" -> ApiResult.NotOK(payload.code, payload.message, payload, resp)
                else -> ApiResult.NotOK(payload.code, payload.message, payload, resp)
            }
        } else if (body != null && code != 204 && code != 205) {
            SuccessResult("ok", resp.message(), body, resp)
        } else {
            ApiResult.NoPayload(resp.message(), resp)
        }
    } catch (e: JsonEncodingException) {
        ExceptionFactory.createError(
            e, "Android Local: Network Error",
            "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e
        )
    } catch (e: IOException) {
        ExceptionFactory.createError(
            e, "Android Local: Network Error",
            "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e
        )
    } catch (e: JsonDataException) {
        ErrorResultFactory.newErrorResult(
            e, "Android Local: Network Error",
            "\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e
        )
    }
    // Runs for each handled outcome, including the caught exceptions, so the spinner stops before
    // any result is shown.
    rootViewBind.loadingView.setLoaded()
    when (response) {
        is SuccessResult -> {
            val items: MutableList<RegionListItem> = mutableListOf()
            val data = response.data.data.regionCodes
            if (data.isNotEmpty()) {
                // hot region code data
                val hotRegionCodes = data.filter { it.type == SortType.HOT }
                if (hotRegionCodes.isNotEmpty()) {
                    items.add(RegionHotHeader())
                    items.addAll(hotRegionCodes.map { RegionCodeEntry(it) })
                }

                // The ascending sort is reversed, giving descending keys: A, C, B becomes C, B, A.
                // Equal keys end up next to each other, so each key gets one header.
                data.sortedWith(RegionCodeComparator()).reversed().forEach { region ->
                    if (firstKeyword != region.firstKeyword) {
                        firstKeyword = region.firstKeyword
                        items.add(RegionGroupItem(firstKeyword))
                    }
                    items.add(RegionCodeEntry(region))
                }
                val adapter = rootViewBind.regionCodeRecyclerView.adapter as RegionCodeAdapter
                adapter.items.clear()
                adapter.items.addAll(items)
                // Index of the first group header, which equals the size of the hot section: a hot
                // header plus 3 hot entries gives 4.
                adapter.itemLimit = items.indexOfFirst { it is RegionGroupItem }
                adapter.notifyDataSetChanged()
                val keyword = rootViewBind.searchEditText.text.toString()
                if (keyword.isNotEmpty()) {
                    filterRegions(keyword)
                }
            } else {
                // An empty list shows the no-data message; unlike the failure branch, this branch
                // does not make the retry anchor clickable.
                rootViewBind.retryToLoadingAnchorView.fadeIn()
                rootViewBind.loadingStatusTextView.fadeIn()
                rootViewBind.loadingStatusTextView.text = getString(R.string.region_code_none_data)
            }
        }

        is ApiResult -> {
            isFiltering = true
            rootViewBind.retryToLoadingAnchorView.fadeIn()
            rootViewBind.loadingStatusTextView.fadeIn()
            rootViewBind.retryToLoadingAnchorView.isClickable = true
            rootViewBind.loadingStatusTextView.text = getString(R.string.region_code_retry_to_get_data)
        }

        else -> {}
    }
}
