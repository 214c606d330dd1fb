/*
 * Reloads the recycle bin list for a keyword. It shows the refresh spinner while sync fetches the
 * media, then replaces the adapter's items, toggles the empty hint and scrolls back to the top.
 */
package unnamed

import com.netease.boo.ui.RecycleBinActivity

internal suspend fun RecycleBinActivity.updateRecycleBinMediaData(keyword: String) {
    viewBinding.refreshLayout.isRefreshing = true

    // A null result from sync becomes an empty list, which shows the hint.
    val mediaList = sync(keyword, null) ?: arrayListOf()
    val items = buildMediaItems(mediaList)

    (viewBinding.mediaRecyclerView.adapter as BatchMediaAdapter2).run {
        this.items = items
        notifyDataSetChanged()
    }
    setHintVisibility(mediaList.isEmpty())
    viewBinding.refreshLayout.isRefreshing = false

    viewBinding.mediaRecyclerView.scrollToPosition(0)
}
