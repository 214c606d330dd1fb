package unnamed

/**
 * An entry of the local album's overview strip: a year or month header, or a
 * MediaSelection row of tiles. timeMillis is the entry's time in ms, and viewType its view type.
 */
abstract class BubbleTextItem(val timeMillis: Long, val viewType: Int) {
    val timeMicros: Long get() = timeMillis
}
