/*
 * Last browsed album position; JSON without albumType gets "all".
 */
package com.netease.boo.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocalAlbumBrowseInfo(
        val albumType: String = "all",
        val lastBrowseTimeMicros: Long,
        val lastBrowseMediaSortTimeMicros: Long,
        val lastBrowseAlbumPath: String
)
