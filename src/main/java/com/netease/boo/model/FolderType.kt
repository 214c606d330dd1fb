package com.netease.boo.model

/** The kind of local album folder the local media are read from. */
enum class FolderType {
    RECENT,
    OTHER
}
