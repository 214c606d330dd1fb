/*
 * Binds a child's JSON record to Kotlin properties, each tied to a snake_case key through @Json;
 * Moshi generates its adapter from this declaration.
 */
package com.netease.boo.network.response

import com.netease.boo.model.server.ChildTypeConfig
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.MemberRole

/**
 * Absent keys take these defaults: birthday reads as 0, gender as the string "3", member_type as
 * -1, child_type_conf as a new ChildTypeConfig(), and strings as empty.
 */
@JsonClass(generateAdapter = true)
data class ChildCreationRespData(
    @Json(name = "avatar") val avatar: String?,
    @Json(name = "birthday") val birthdaySecond: Long = 0,
    @Json(name = "child_id") val childId: String = "",
    @Json(name = "gender") val gender: String = "3",
    @Json(name = "name") val name: String = "",
    @Json(name = "member_name") val memberName: String = "",
    @Json(name = "member_type") val memberType: Int = -1,
    @Json(name = "permissions") val permissions: List<MemberRole>? = null,
    @Json(name = "child_type") val childType: String = "",
    @Json(name = "vip_expire_date") val vipExpireDate: String? = null,
    @Json(name = "child_type_conf") val childTypeConfig: ChildTypeConfig = ChildTypeConfig(),
    @Json(name = "pub_id") val pubId: String = "",
    @Json(name = "album_type") val albumType: String = ""
)
