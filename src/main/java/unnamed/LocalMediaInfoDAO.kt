package unnamed

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import java.util.concurrent.ConcurrentHashMap

/**
 * Reads and writes local_media_hash. hashCache holds the rows read so far and those computed
 * since; computed rows wait in pendingUpdates until the update job writes them in one batch.
 */
object LocalMediaInfoDAO : DatabaseTransaction() {
    val dbHelper: AppDatabaseHelper by lazy { AppDatabaseHelper.sharedInstance.value }
    val hashCache: MutableMap<String, LocalAlbumRepository.CachedHash> = ConcurrentHashMap()
    val pendingUpdates: MutableMap<String, LocalAlbumRepository.CachedHash> = ConcurrentHashMap()
    val updateChannel get() = LocalAlbumRepository.updateChannel

    /** Set once the update job (UpdateJobCoroutine) has been launched. */
    @Volatile
    var started = false

    fun loadHashCache(keys: Set<String>) = LocalMediaHashCacheLoader(keys).load()

    fun updateRecord(helper: AppDatabaseHelper, key: String, cachedHash: LocalAlbumRepository.CachedHash) {
        val values = ContentValues()
        values.put("key", key)
        values.put("hash", cachedHash.remotePath)
        values.put("mime", cachedHash.mimeType)
        values.put("time", cachedHash.timeMicros)
        values.put("dur", cachedHash.durationMillis)
        helper.writableDatabase.insertWithOnConflict("local_media_hash", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }
}
