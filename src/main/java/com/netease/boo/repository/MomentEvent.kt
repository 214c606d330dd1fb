package com.netease.boo.repository

/**
 * The base of MomentRepository's events; abstract rather than sealed, since the Java
 * MomentDeleteEvent extends it too.
 */
abstract class MomentEvent
