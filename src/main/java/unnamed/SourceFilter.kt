package unnamed

import com.netease.boo.model.ListFilter

/**
 * Which local media a MediaStore query selects (the local album's AlbumFilter): all, a folder's
 * [path], or those modified since [timeMillis].
 */
data class SourceFilter(val filter: ListFilter = ListFilter.ALL, val path: String? = null, val timeMillis: Long? = null)
