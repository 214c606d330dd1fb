package unnamed

import com.netease.boo.model.Media

class MediaTimeComparator : Comparator<Media> {
    override fun compare(o1: Media, o2: Media): Int {
        // Ascending by local time, so the earliest media comes first.
        return compareValues(o1.localTimeMicros, o2.localTimeMicros)
    }
}
