package unnamed

import com.netease.boo.model.Media

/**
 * Orders media by local time. The first commit gives this class in five pieces, two ascending
 * (the earliest media first) and three descending (the newest first): [descending] picks the order,
 * newest first by default. Elements that are not Media fail with ClassCastException.
 */
class MediaTimeComparator<T> @JvmOverloads constructor(private val descending: Boolean = true) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val first = (o1 as Media).localTimeMicros
        val second = (o2 as Media).localTimeMicros
        // Arguments are swapped to sort descending: times 5 and 9 put 9 first.
        return if (descending) compareValues(second, first) else compareValues(first, second)
    }
}
