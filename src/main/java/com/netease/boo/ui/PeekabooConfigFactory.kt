package com.netease.boo.ui

import unnamed.FilePickerClient

/**
 * Used as a lazy initializer, so each activity builds one FilePickerClient.
 */
val PeekabooConfigFactory: () -> FilePickerClient = {
    FilePickerClient("peekaboo-pub", false)
}
