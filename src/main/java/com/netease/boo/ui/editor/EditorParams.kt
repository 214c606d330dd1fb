/*
 * Holds the options a caller passes to EditorActivity as JSON; every property has a default, so
 * callers set only what they need.
 */
package com.netease.boo.ui.editor

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EditorParams(
    val nullableTip: Boolean = false,
    val nullableTipText: String = "",

    val expandable: Boolean = false,
    val maxTextCount: Int = Int.MAX_VALUE,

    val toolbarTitle: String = "",
    val hint: String = "",
    val optionalContent: List<String> = emptyList(),

    val originText: String = ""
)
