/*
 * Maps the success_members, err_infos and share_info keys to properties; absent keys fall back to
 * empty lists or null.
 */
package com.netease.boo.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddMembersResp(
    @Json(name = "success_members") val successMembers: List<String> = emptyList(),
    @Json(name = "err_infos") val errorInfo: List<String> = emptyList(),
    @Json(name = "share_info") val shareInfo: ShareInfo? = null
)
