package com.netease.boo.repository

/**
 * The events of ChildrenRepository's bus.
 */
typealias ChildEvent = unnamed.DefaultArgsBase2
