/*
 * Suspending entry point that only runs the fragment's search result loading.
 */
package unnamed

import com.netease.boo.ui.adapter.preview.SearchResultPreviewFragment

suspend fun SearchResultPreviewFragment.searchResultPreviewCoroutine() {
    loadSearchResults()
}
