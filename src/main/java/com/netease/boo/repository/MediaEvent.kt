package com.netease.boo.repository

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Has a no-argument constructor and one that takes a DefaultConstructorMarker, which may be null.
 */
abstract class MediaEvent {
    constructor()

    // Marker constructor called by subclass constructors.
    constructor(marker: DefaultConstructorMarker?)
}
