/*
 * Moshi-generated adapter parses the children response: a missing "children" key gives null, while
 * a missing "apply_children" key falls back to an empty list.
 */
package com.netease.boo.network.response

import com.netease.boo.model.server.ApplyChildrenFromServer
import com.netease.boo.model.server.ChildFromServer
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChildrenInfoRespData(@Json(name = "children") val children: List<ChildFromServer>?,
                                @Json(name = "apply_children") val applyChildren: List<ApplyChildrenFromServer>? = emptyList())
