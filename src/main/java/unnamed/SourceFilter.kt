package unnamed

import com.netease.boo.model.FolderType

/** Which local media a MediaStore query selects: a folder's [path], or those modified since [timeMillis]. */
data class SourceFilter(val folderType: FolderType, val path: String?, val timeMillis: Long?)
