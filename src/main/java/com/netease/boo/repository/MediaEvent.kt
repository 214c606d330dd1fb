package com.netease.boo.repository

/** The base of MediaCacheRepository's events. */
typealias MediaEvent = unnamed.AbstractDefaultsBase
