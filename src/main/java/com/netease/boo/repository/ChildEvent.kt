package com.netease.boo.repository

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Base of the events ChildrenRepository posts. The marker
 * constructor is the one the Java subclasses call.
 */
abstract class ChildEvent {
    constructor()
    constructor(marker: DefaultConstructorMarker?)
}
