package com.netease.boo.model.msgBox

/**
 * How often the pop messages of one channel may show (alreadyShowMsgPullDialogRecord keeps a record
 * per rule): the least gap in ms since the rule's last pop, the pops in all and the pops of one
 * message; -1 is no limit. Each message pops once; the asking channels keep a day between pops.
 */
enum class MsgShowTimeRule(val value: String, val lastShowTimeMills: Long?, val totalShowTimes: Int, val singleMsgShowTimes: Int) {
    PUSH("push", 86_400_000L, -1, 1),
    INVITE("invite", 86_400_000L, -1, 1),
    TIME_PUSH("time_push", 86_400_000L, -1, 1),
    NORMAL("normal", -1L, -1, 1);

    companion object {
        fun of(channel: MsgBoxCategory) = values().firstOrNull { it.value == channel.value } ?: NORMAL
    }
}
