/*
 * Orders media newest first, by descending localTimeMicros.
 */
package unnamed

import com.netease.boo.model.Media

// newest first
object MediaComparator : Comparator<Media> {
    override fun compare(first: Media, second: Media): Int {
        return compareValues(second.localTimeMicros, first.localTimeMicros)
    }
}
