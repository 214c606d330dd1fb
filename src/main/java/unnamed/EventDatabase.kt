/*
 * Reads stored events from an SQLite events table in id order, at most 100 per call, and deletes
 * given events by their uuids. Both calls share one lazily opened writable database. If opening it
 * fails, the database stays null and each call returns early with an empty list or false, without
 * touching SQL. The table schema and its unique uuid index are kept as a list of create
 * statements.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteFullException

internal object EventDatabase {
    /**
     * Opened on first access and cached, including a null result, so an open that failed is not
     * retried, because lazy keeps whatever the block returned.
     */
    val database: SQLiteDatabase? by lazy {
        try {
            CacheDatabaseHelper.instance.writableDatabase
        } catch (e: SQLiteException) {
            e.printStackTrace()
            null
        }
    }

    val CREATE_STATEMENTS: List<String> = listOf(
        """
        CREATE TABLE IF NOT EXISTS events (
            `id` INTEGER PRIMARY KEY AUTOINCREMENT,
            `uuid` TEXT NOT NULL,
            `app_key` TEXT NOT NULL,
            `name` TEXT NOT NULL,
            `params` TEXT NOT NULL
        );
        """,
        """
        CREATE UNIQUE INDEX IF NOT EXISTS uuid ON events (uuid);
        """
    )

    val COLUMNS: Array<String> = arrayOf(
        "id", "uuid", "app_key", "name", "params"
    )

    /** At most 100 stored events, oldest first; empty without a database, null when the disk is full. */
    fun queryEvents(): List<Event>? {
        val database = this.database ?: return emptyList()
        return try {
            // An empty selection with id ASC and limit 100 returns the 100 oldest rows, and there
            // is no offset. With 250 rows, a second call returns the same first 100 unless those
            // rows were deleted in between.
            database.query("events", COLUMNS, "", null, "", "", "id ASC", 100.toString()).use { cursor ->
                val idxUuid = cursor.getColumnIndex("uuid")
                val idxApi = cursor.getColumnIndex("api")
                val idxAuth = cursor.getColumnIndex("auth")
                val idxToken = cursor.getColumnIndex("token")
                val idxProject = cursor.getColumnIndex("project")
                val idxProjectSecret = cursor.getColumnIndex("project_secret")
                val idxName = cursor.getColumnIndex("name")
                val idxParams = cursor.getColumnIndex("params")
                val events = ArrayList<Event>()
                while (cursor.moveToNext()) {
                    events.add(Event(cursor.getString(idxUuid), cursor.getString(idxApi), cursor.getString(idxAuth), cursor.getString(idxToken),
                        cursor.getString(idxProject), cursor.getString(idxProjectSecret), cursor.getString(idxName), cursor.getString(idxParams)))
                }
                events
            }
        } catch (e: SQLiteFullException) {
            e.printStackTrace()
            null
        }
    }

    fun deleteEvents(events: List<FCountEvent>): Boolean {
        val database = this.database ?: return false
        return try {
            database.beginTransaction()
            try {
                // One placeholder per event, so three events give uuid in (?,?,?), with their
                // uuids bound in the same order as the arguments.
                val selection = "uuid in (" + events.joinToString(",", transform = { "?" }) + ")"
                val selectionArgs = events.map { it.uuid }.toTypedArray()
                database.delete("events", selection, selectionArgs)
                // Without this mark, endTransaction rolls the delete back. An exception thrown by
                // delete skips this line, so nothing is removed and the outer catch returns false.
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
            // True means the statement ran, not that any row matched.
            true
        } catch (e: SQLiteException) {
            e.printStackTrace()
            false
        }
    }
}
