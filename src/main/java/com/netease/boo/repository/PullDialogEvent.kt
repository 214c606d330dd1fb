package com.netease.boo.repository

/** An event of the pop messages' bus (MsgBoxPuller.pullEventBus). */
abstract class PullDialogEvent

/** New pop messages were pulled (MsgPullDialogSync): the home tab asks to show them. */
object DialogMsgPulled : PullDialogEvent()
