package com.netease.boo.ui

import unnamed.UploadRequest

/**
 * Used as a lazy initializer, so each activity builds one UploadRequest.
 */
val PeekabooConfigFactory: () -> UploadRequest = {
    UploadRequest("peekaboo-pub", false)
}
