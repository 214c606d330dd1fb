package unnamed

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

/**
 * The store behind AppPreferences: the key/value table of ConfigDatabaseHelper's "config" database.
 * Each call goes to the database, so a new process reads what an earlier one wrote.
 */
object KeyValueStore {
    private val helper by lazy { ConfigDatabaseHelper(AppContextHolder.appContext) }

    fun get(key: String): String? =
        helper.writableDatabase.query("config", arrayOf("value"), "key = ?", arrayOf(key), null, null, null).use {
            if (it.moveToFirst()) it.getString(0) else null
        }

    fun put(key: String, value: String) {
        val values = ContentValues()
        values.put("key", key)
        values.put("value", value)
        // key is UNIQUE, so a second put of the same key replaces the row
        helper.writableDatabase.insertWithOnConflict("config", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun remove(key: String) {
        helper.writableDatabase.delete("config", "key = ?", arrayOf(key))
    }

    fun getString(key: String): String? = get(key)

    fun putString(key: String, value: String) = put(key, value)
}
