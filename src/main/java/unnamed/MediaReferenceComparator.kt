package unnamed

import com.netease.boo.model.Media
import java.util.Comparator

/**
 * Orders Media by file time, newest first, and the casts throw for items that are not Media.
 */
class MediaReferenceComparator<T> : Comparator<T> {
  override fun compare(a: T, b: T): Int =
    compareValues((b as Media).fileTimeMicros, (a as Media).fileTimeMicros)
}
