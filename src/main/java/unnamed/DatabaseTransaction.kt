/*
 * Runs caller code inside a SQLite transaction on the shared writable database and wraps the
 * outcome in a Success or Failure result.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException

open class DatabaseTransaction {
    /**
     * Opened on first access through DatabaseInitializer, so no database work happens until a
     * transaction runs.
     */
    val database by lazy(DatabaseInitializer)

    /**
     * 在事务中执行SQL
     *
     * @param block SQL 执行委托
     * @return 处理结果
     */
    fun <T> runInTransaction(block: SQLiteDatabase.() -> T): Result<T> {
        return try {
            database.beginTransaction()
            // If the block throws, setTransactionSuccessful is skipped and endTransaction in
            // finally rolls back; exceptions other than SQLiteException still propagate after that
            // rollback.
            val data = database.block()
            database.setTransactionSuccessful()
            Result.Success(code = "OK!", message = "success", data = data)
        } catch (e: SQLiteException) {
            e.printStackTrace()
            Result.Failure(code = "Transaction defeated!", message = "Error", exception = e)
        } finally {
            database.endTransaction()
        }
    }

    /**
     * value is the data for Success and null for Failure.
     */
    sealed class Result<out T>(open val value: T?) {
        data class Success<out T>(
            val code: String,
            val message: String,
            val data: T
        ) : Result<T>(data) {
            override fun toString(): String = "OK(code=$code, message=$message, data=$data)"
        }

        data class Failure(
            val code: String,
            val message: String,
            val exception: Exception
        ) : Result<Nothing>(null) {
            override fun toString(): String = "Excepted(code=$code, message=$message, e=$exception)"
        }
    }

}
