package unnamed

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * The album's pull to refresh: the children and the current child's album are synced again, and
 * the spinner stops when the album's sync ends.
 */
class AlbumRefreshListener(private val fragment: BaseFragment, private val layout: SwipeRefreshLayout) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        ChildrenRepository.sync(null)
        val child = ChildrenRepository.currentChild
        if (child == null) {
            layout.isRefreshing = false
            return
        }
        val sync = MediaCacheRepository.syncChild(child.id)
        fragment.scope.launchMain {
            sync.join()
            layout.isRefreshing = false
        }
    }
}
