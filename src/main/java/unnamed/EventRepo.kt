/*
 * Uploads locally stored events to their endpoints in batches, driven by a conflated channel. The
 * init block starts one coroutine that drains eventChannel on a single-thread upload dispatcher,
 * then sends one first signal, so a pass runs at startup and again after later sends. Each pass
 * reads events on workerDispatcher and groups them by url and user. It posts each group as a
 * gzipped JSON array and deletes the accepted rows, then repeats only while every group succeeded.
 */
package unnamed

import android.annotation.SuppressLint
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.os.Build
import android.provider.Settings
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.concurrent.Executors
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

@SuppressLint("HardwareIds")
object EventRepo {
    val workerDispatcher by lazy { Executors.newFixedThreadPool(1).asCoroutineDispatcher() }
    /**
     * Because this has one thread, the loop coroutine and the first send share it, and only one
     * uploadEvents pass runs at a time.
     */
    private val uploadDispatcher by lazy { Executors.newFixedThreadPool(1).asCoroutineDispatcher() }
    /**
     * CONFLATED keeps at most one pending signal, so many sends during an upload collapse into a
     * single further pass.
     */
    val eventChannel by lazy { Channel<Unit>(Channel.CONFLATED) }

    val androidId: String by lazy { Settings.Secure.getString(ContextHolder.app.contentResolver, Settings.Secure.ANDROID_ID) }
    val abiList: String by lazy { Build.SUPPORTED_ABIS.joinToString(",") }

    @JvmField
    var isInitialized = false
    @JvmField
    var needsRetry = false

    init {
        // A signal is taken only after the previous uploadEvents call has returned.
        GlobalScope.launch(uploadDispatcher) {
            for (signal in eventChannel) {
                uploadEvents()
            }
        }
        GlobalScope.launch(uploadDispatcher) {
            // This first signal makes stored events upload as soon as the object is first used.
            eventChannel.send(Unit)
        }
    }

    /**
     * Uploads stored events grouped by endpoint and user as gzipped JSON,
     * deleting each group from the database once the server accepted it.
     */
    private suspend fun uploadEvents() {
        var events = withContext(workerDispatcher) { EventDatabase.queryEvents() }
        while (true) {
            if (events == null) {
                return
            }
            if (events.isEmpty()) {
                return
            }
            // LinkedHashMap keeps groups in the order of their first event; for example, events
            // for A, B, A give group A with 2 events and group B with 1.
            val groups = LinkedHashMap<String, MutableList<Event>>()
            for (event in events) {
                val key = event.url + " / " + event.user
                if (groups.containsKey(key)) {
                    groups[key]!!.add(event)
                } else {
                    groups[key] = mutableListOf(event)
                }
            }
            var allUploaded = true
            for (group in groups.values) {
                // All events in a group share url and user, but only the first event's token is
                // sent for the whole group.
                val first = group[0]
                val url = first.url
                val user = first.user
                val token = first.token
                val json = JSONArray().apply {
                    group.forEach { event ->
                        put(JSONObject(event.content))
                    }
                }.toString()
                val bytes = json.toByteArray(Charsets.UTF_8)
                val stream = ByteArrayOutputStream()
                // Closing the gzip stream writes its trailer before toByteArray reads the buffer.
                stream.use { GZIPOutputStream(it).use { gzip -> gzip.write(bytes) } }
                val body = stream.toByteArray()
                // The body is gzipped, yet Content-Encoding says identity, and the gzip encoding
                // is signalled in X-Content-Encoding instead.
                val headers = mapOf(
                    "X-Auth-User" to user,
                    "X-Auth-Token" to token,
                    "Content-Encoding" to "identity",
                    "X-Content-Encoding" to "gzip",
                    "X-Content-Type" to "application/list",
                    "Content-Type" to "application/json"
                )
                val uploaded = try {
                    // Only status 200 counts as accepted. A null response or any other code leaves
                    // the group stored for a later pass.
                    HttpRequests.performRequest(Methods.Post, url, headers, ByteArrayInputStream(body), progressController = null, connectTimeout = 12000, readTimeout = 12000)?.statusCode == 200
                } catch (e: IOException) {
                    e.printStackTrace()
                    // The stack is captured here because the report runs later on another thread.
                    val stackTrace = Thread.currentThread().stackTrace
                    GlobalScope.launch(Dispatchers.IO) {
                        Logger.report(stackTrace, e)
                    }
                    false
                } catch (e: SecurityException) {
                    // A SecurityException leaves the pass instead of counting as a failed upload.
                    throw e
                }
                if (uploaded) {
                    val database: SQLiteDatabase? = EventDatabase.database
                    val deleted = if (database != null) {
                        try {
                            database.beginTransaction()
                            try {
                                // There is one placeholder per event, bound to its uuid; for
                                // example, three events give "uuid in (?,?,?)".
                                val where = "uuid in (" + group.joinToString(",") { "?" } + ')'
                                database.delete("events", where, group.map { it.uuid }.toTypedArray())
                                database.setTransactionSuccessful()
                            } finally {
                                // endTransaction commits only if setTransactionSuccessful was
                                // reached and rolls back otherwise.
                                database.endTransaction()
                            }
                            true
                        } catch (e: SQLiteException) {
                            e.printStackTrace()
                            false
                        }
                    } else {
                        false
                    }
                    // If the accepted rows could not be deleted, they would be sent again, so the
                    // pass stops here and flags needsRetry.
                    if (!deleted) {
                        needsRetry = true
                        return
                    }
                }
                // A failed group does not stop later groups, but it prevents the re-query after
                // this round.
                allUploaded = allUploaded && uploaded
            }
            if (!allUploaded) {
                return
            }
            // The re-query picks up events stored during the pass, and the loop runs until none
            // remain or a group fails.
            events = withContext(workerDispatcher) { EventDatabase.queryEvents() }
        }
    }

}
