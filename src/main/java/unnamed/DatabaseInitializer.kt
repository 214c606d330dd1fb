/*
 * Supplies the shared helper's writable database, used as a lazy initializer.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase

object DatabaseInitializer : () -> SQLiteDatabase {
    override fun invoke(): SQLiteDatabase {
        return AppDatabaseHelper.sharedInstance.value.writableDatabase
    }
}
