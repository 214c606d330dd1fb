package com.netease.boo.repository

/**
 * The events of MomentRepository's bus.
 */
typealias MomentEvent = unnamed.DefaultConstructorBase
