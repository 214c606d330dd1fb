package com.netease.boo.model.msgBox

/** The pop message styles the app can show (MsgBoxPuller.showDialog); a box of another style is skipped. */
enum class MsgCssType(val value: String) { COMMON("common"), CHILD_COMMON("child_common"), MEDIA_COMMON("media_common"), REPORT("report") }
