package unnamed

import kotlinx.coroutines.channels.Channel

/**
 * Owner of the local album's table local_media_hash: the hash, MIME type, time and duration
 * computed for each local media file, keyed by its cache key, so a file is hashed only once.
 */
object LocalAlbumRepository {
    @JvmField
    val CREATE_STATEMENTS = listOf(
        """
        CREATE TABLE IF NOT EXISTS local_media_hash (
            key TEXT PRIMARY KEY NOT NULL,
            hash TEXT NOT NULL,
            mime TEXT NOT NULL,
            time integer NOT NULL DEFAULT 0,
            dur integer NOT NULL DEFAULT 0
        )
        """
    )

    /**
     * The table is a cache of values computed from the files, so an older form is rebuilt rather
     * than altered: version 7 added dur, version 8 the time column.
     */
    @JvmField
    val MIGRATION_7_STATEMENTS = listOf("DROP TABLE IF EXISTS local_media_hash") + CREATE_STATEMENTS
    @JvmField
    val MIGRATION_8_STATEMENTS = (listOf("DROP TABLE IF EXISTS local_media_hash") + CREATE_STATEMENTS).toTypedArray()

    val dao = LocalMediaInfoDAO

    /**
     * Wakes the job that writes LocalMediaInfoDAO.pendingUpdates.
     */
    val updateChannel = Channel<Unit>(Channel.CONFLATED)

    /**
     * One row of local_media_hash; remotePath is the media hash, the name of the uploaded file.
     */
    data class CachedHash(val remotePath: String, val mimeType: String, val durationMillis: Long, val timeMicros: Long)
}
