package com.netease.boo.repository

import unnamed.AbstractConfig

/**
 * A volume key press, posted on VolumeEventBus by OrientationSensorActivity: the music stream's
 * volume before the press and its direction (1 up, -1 down). The preview pages mute their video
 * when it goes down at volume 1 or lower.
 */
class VolumeEvent(val volume: Int, val direction: Int) : AbstractConfig()
