/*
 * Opens the app's SQLite cache database and creates its tables on first open. The file name comes
 * from a lazy companion value that is computed once per process. Because the constructor passes
 * that name to SQLiteOpenHelper, the name is always resolved before any helper exists. The
 * companion also holds a lazily built helper bound to the application context.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Process
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.security.MessageDigest

class CacheDatabaseHelper(context: Context) :
    SQLiteOpenHelper(context, dbName, null, 1) {

    companion object {
        /**
         * The package name is stripped from this process's name. If only blanks remain, as for a
         * process named exactly after the package, or if the process is not found among the
         * running processes, the bare base name is used. Otherwise the MD5 of the remainder is
         * appended after an underscore.
         */
        private val dbName: String by lazy {
            val context = ApplicationHolder.app
            val appPackage = context.packageName
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            val myId = Process.myPid()
            val procProcessName = am?.runningAppProcesses?.firstOrNull { procInfo ->
                procInfo.pid == myId
            }?.processName?.let {
                // 当前进程名去掉包名后的部分
                val clearName = it.replace(appPackage, "").takeIf { str -> str.isNotBlank() } ?: return@let null
                // Each digest byte is formatted as two lowercase hex digits, giving a 32-character
                // suffix.
                MessageDigest.getInstance("MD5").digest(clearName.toByteArray(Charsets.UTF_8))
                    .joinToString("") { f -> "%02x".format(f) }
            }

            val name = "com.netease.gpdd.fcount" + procProcessName?.let { hash -> "_$hash" }.orEmpty()
            // 调试级别日志，异步写出
            if (3 >= LogConfig.minLevel) {
                val stackTrace = Thread.currentThread().stackTrace
                GlobalScope.launch(Dispatchers.IO) {
                    DebugLog.write(stackTrace, name)
                }
            }
            name
        }

        /**
         * Built on first access from the application context, so this shared helper never holds an
         * activity.
         */
        private val instance: CacheDatabaseHelper by lazy {
            CacheDatabaseHelper(ApplicationHolder.app)
        }
    }

    /**
     * Runs only when the database file is new. It executes the install-id schema statements first
     * and then the event statements, each in list order.
     */
    override fun onCreate(db: SQLiteDatabase) {
        listOf(InstallIdStore.schemaStatements, EventDatabase.CREATE_STATEMENTS)
            .flatten()
            .forEach { statement ->
                db.execSQL(statement)
            }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {

    }
}
