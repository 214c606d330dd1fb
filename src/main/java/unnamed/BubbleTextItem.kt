package unnamed

/**
 * An entry of the local album's overview strip: a year or month header, or a
 * MediaSelection row of tiles. timeoutMillis is the entry's time in ms, and retryLimit its view
 * type.
 */
abstract class BubbleTextItem(val timeoutMillis: Long, val retryLimit: Int) {
    val timeMicros: Long get() = timeoutMillis
}
