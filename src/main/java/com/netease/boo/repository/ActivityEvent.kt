package com.netease.boo.repository

/** An event of the activities' bus (ActivityRepository.eventBus). */
abstract class ActivityEvent

/** A round of ActivityConfigPoller ended: the activity, the banners and the Time tab's floating window are fresh. */
object FloatingWindowEvent : ActivityEvent()
