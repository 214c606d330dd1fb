/*
 * Orders moment media items newest first by comparing their media.localTimeMicros in reverse.
 */
package com.netease.boo.ui

import unnamed.MomentMediaItem

class MediaTimeComparator : Comparator<MomentMediaItem> {
    override fun compare(o1: MomentMediaItem, o2: MomentMediaItem) = compareValues(o2.media.localTimeMicros, o1.media.localTimeMicros)
}
