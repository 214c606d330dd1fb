/*
 * Opens the app's SQLite database through SQLiteOpenHelper and, on first creation, runs two lists
 * of SQL statements. The file name is fixed once per process: it uses cachedProcessName if set,
 * otherwise the platform's process name. INSTANCE lazily builds one helper from the application
 * context, so cachedProcessName must be set before INSTANCE or DB_NAME is first read.
 */
package unnamed

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.core.content.ContextCompat
import java.security.MessageDigest

class DBHelper(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        // ConfigStore statements run before SchemaStatements, and each list runs in its own order.
        val allCreateSQL = listOf(
            ConfigStore.createStatements,
            SchemaStatements.createStatements,
        )
        allCreateSQL.forEach { list -> list.forEach { sql -> db.execSQL(sql) } }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        private const val DATABASE_VERSION = 1

        /**
         * Evaluated once; e.g. process "pkg:remote" minus "pkg" leaves ":remote", whose hash is
         * appended as lowercase hex, while the main process "pkg" leaves a blank string and keeps
         * the base name.
         */
        private val DB_NAME by lazy {
            val processName = cachedProcessName ?: detectedProcessName
            val packageName = AppContext.app.packageName
            // Non-main processes get their own database, suffixed with the MD5 of the process suffix
            processName
                .replace(packageName, "")
                .takeUnless { it.isBlank() }
                ?.let { MessageDigest.getInstance("MD5").digest(it.toByteArray()).joinToString("") { byte -> "%02x".format(byte) } }
                ?.let { "com.netease.gpdd.flerken_$it" }
                ?: "com.netease.gpdd.flerken"
        }

        /**
         * Read only on the first DB_NAME access; assignments after that do not change the name.
         */
        @JvmField
        var cachedProcessName: String? = null

        /**
         * Before API 28 the current pid is matched against running processes; with no match or no
         * service it falls back to the package name, which selects the main database.
         */
        private val detectedProcessName by lazy {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                Application.getProcessName()
            } else {
                val app = AppContext.app
                val packageName = app.packageName
                val manager = ContextCompat.getSystemService(app, ActivityManager::class.java)
                val myPid = android.os.Process.myPid()
                manager?.runningAppProcesses?.firstOrNull { it.pid == myPid }?.processName ?: packageName
            }
        }

        val INSTANCE by lazy { DBHelper(AppContext.app) }
    }
}
