/*
 * Records analytics events. Public calls check event names and parameter keys against patterns
 * chosen by flag bits, copy the parameters and pass them to a background coroutine. On the main
 * thread, each event is held in a 16-slot queue while flushing is false. Once flushing is true,
 * the queue is replayed first and the event becomes an FCountEvent carrying JSON parameters plus
 * user, channel, oaid and session fields, handed to EventEnqueueJob on an IO dispatcher. With
 * checkMainProcess set, the whole tracker is off in a secondary process, and the constructor must
 * store the application context before that check first runs.
 */
package unnamed

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.util.Log
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers

class FCount constructor(
    context: Context,
    private val appId: String,
    private val trackPageViews: Boolean,
    private val autoLaunch: Boolean,
    private val strictNames: Boolean,
    private val sessionTracking: Boolean,
    private val flags: Long,
    idProvider: IdProvider?,
    private val checkMainProcess: Boolean,
    extra: String
) {

    /**
     * Resolved once. With checkMainProcess set, it looks up this pid's process name and strips the
     * package name. A leftover such as ":worker" from "com.app:worker" disables tracking, while
     * "com.app" (leaving a blank string) or a pid that is not found leaves it enabled.
     */
    private val enabled: Boolean by lazy {
        if (!checkMainProcess) {
            true
        } else {
            val context = AppHolder.app
            val packageName = context.packageName
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            val pid = Process.myPid()
            val mainProcess = am?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
                ?.replace(packageName, "")?.takeIf { it.isNotBlank() }

            mainProcess == null
        }
    }

    /**
     * Read on the main thread by logEventImpl: while false, events are queued or dropped. Nothing
     * in this class sets it.
     */
    var flushing: Boolean = false
    /**
     * Holds at most 16 events awaiting flushing. In this class it is only touched inside
     * Dispatchers.Main blocks, which keeps access on one thread.
     */
    private val queue: ArrayList<QueuedEvent> by lazy {
        ArrayList(16)
    }

    /**
     * Takes pending items from FlushEventsCoroutine on the main thread and replays each through
     * logEventImpl with its stored time. A null result means there is nothing to replay.
     */
    private suspend fun drainQueue() {
        val items = withContext(Dispatchers.Main) {
            FlushEventsCoroutine(this@FCount)
        } ?: return
        for (e in items) {
            logEventImpl(e.name, e.params, e.time)
        }
    }

    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private val lifecycleCallbacks: LifecycleCallbacks by lazy {
        LifecycleCallbacks(this, DispatchRunnable(this), BackgroundTask2(this, 1))
    }

    // Prints a debug message together with the caller's location when the log level allows it.
    private inline fun d(crossinline message: () -> String) {
        if (3 >= logLevel) {
            // The stack trace is captured on the caller's thread because the coroutine runs
            // elsewhere. The message lambda itself only runs later, inside that coroutine.
            val stackTrace = Thread.currentThread().stackTrace
            StaticProvider.scope.launch(SchedulerHolder.scheduler) {
                val (tag, sourcePlace) = CallerLocator.findCaller(stackTrace)
                Log.d(tag, "$sourcePlace: ${message()}")
            }
        }
    }

    private fun validateEventName(name: String) {
        // The three reserved upper-case names skip the pattern, which allows only lower-case
        // letters and underscores and would reject them.
        if (name == "FLERKEN_page_view" || name == "FLERKEN_change_user" || name == "FLERKEN_launch_app") {
            return
        }
        // Example: "add_to_cart" passes, "flerken_x" fails the lookahead, "Buy" fails on the
        // capital letter, and a 101-character name fails the length limit.
        if (eventNamePattern.matchEntire(name) == null) {
            throw IllegalArgumentException("event name illegal: $name, the correct name pattern is ${eventNamePattern.pattern}")
        }
    }

    var uid: String? = null
    var oaid: String? = null
    var channel: String? = null

    private var launchReported: Boolean = false

    private fun reportLaunch() {
        if (!autoLaunch || launchReported) {
            return
        }
        var shouldReport = false
        // The flag is checked again under the lock so that two threads racing past the first check
        // report only once. It is set before logEvent runs, so the reportLaunch nested inside that
        // call returns at once.
        synchronized(lock) {
            if (launchReported) {
                return
            }
            launchReported = true
            shouldReport = true
        }
        if (shouldReport) {
            logEvent("FLERKEN_launch_app")
        }
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    val lock = Any()

    var sessionId: String = UUID.randomUUID().toString()

    fun logEvent(name: String, params: Map<String, Any?>? = null) {
        if (!enabled) {
            d {
                "logEvent[Disabled](name = $name, params = $params)"
            }
            return
        }
        // If autoLaunch is enabled, report the launch event lazily on the first logEvent call.
        reportLaunch()
        // The snapshot is taken before the coroutine launches, so later changes the caller makes
        // to its map do not reach the event.
        val copyParams = params?.toMap()
        // Bit 1 of flags turns on event-name checks and bit 2 turns on parameter-key checks. For
        // example, flags = 3 enables both, and any failure throws on the caller's thread.
        if ((flags and 1L) != 0L) {
            validateEventName(name)
        }
        if (!params.isNullOrEmpty()) {
            if ((flags and 2L) != 0L) {
                params.keys.forEach { key ->
                    if (key != "event") {
                        if (paramNamePattern.matchEntire(key) == null) {
                            throw IllegalArgumentException("event param name illegal: $key, the correct name pattern is ${paramNamePattern.pattern}")
                        }
                    } else {
                        // A key named "event" is checked against the event-name pattern rather
                        // than the parameter pattern.
                        validateEventName(key)
                    }
                }
            }
        }
        StaticProvider.scope.launch(SchedulerHolder.defaultScheduler) {
            logEventImpl(name, copyParams)
        }
    }

    private suspend fun logEventImpl(
        name: String,
        params: Map<String, Any?>?,
        t: Long? = null
    ) {
        val drop = withContext(Dispatchers.Main) {
            // While flushing, pending events are replayed first and then this event continues.
            // Otherwise the event is queued, or dropped once 16 are waiting, and processing stops
            // here.
            if (flushing) {
                if (queue.isNotEmpty()) {
                    drainQueue()
                }
                return@withContext false
            } else {
                if (queue.size < 16) {
                    d {
                        "logEvent[Queued](name = $name, params = $params)"
                    }
                    queue.add(
                        QueuedEvent(
                            name,
                            params,
                        )
                    )
                } else {
                    d {
                        "logEvent[Dropped](name = $name, params = $params)"
                    }
                }
                return@withContext true
            }
        }
        if (drop) {
            return
        }

        d {
            val calendar = Calendar.getInstance()
            // Replayed events show their stored time; live events show the current time.
            calendar.timeInMillis = t ?: System.currentTimeMillis()
            val dateTime = String.format(
                Locale.ROOT,
                "%d-%02d-%02d %02d:%02d:%02d.%03d",
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND),
                calendar.get(Calendar.MILLISECOND)
            )
            "logEvent(name = $name, params = $params) @$dateTime  NOW:${SystemClock.elapsedRealtimeNanos()} ns"
        }

        val event = FCountEvent(
            id = UUID.randomUUID().toString(),
            appId = appId,
            name = name,
            params = JSONObject(params ?: emptyMap<String, Any?>())?.apply {
                // JSONObject.NULL keeps the key present with a null value, because putting a plain
                // null removes the key. These four keys overwrite any caller parameters with the
                // same names.
                put("uid", uid ?: JSONObject.NULL)
                put("__channel", channel ?: JSONObject.NULL)
                put("__oaid", oaid ?: JSONObject.NULL)
                // With sessionTracking off, the key is still sent, holding an empty string.
                put("session_id", if (sessionTracking) sessionId else "")
            }.toString(),
            t = t
        )

        StaticProvider.scope.launch(EventRepo2.ioDispatcher) {
            EventEnqueueJob(event)
        }
    }

    @JvmOverloads
    fun logPageView(name: String, params: Map<String, Any?>? = null) {
        if (!enabled) {
            return
        }
        logEvent("FLERKEN_page_view", if (params.isNullOrEmpty()) {
            mapOf("page_name" to name)
        } else {
            // The caller's map is copied before page_name is added, so it is not changed. A
            // caller-supplied page_name is replaced by the name argument.
            params.toMutableMap().apply {
                put("page_name", name)
            }
        })
    }

    private val paramNamePattern: Regex by lazy {
        Regex("^[a-z][a-z_]{0,127}$")
    }

    private val eventNamePattern: Regex by lazy {
        Regex("^(?!flerken_)[a-z][a-z_]{0,99}$")
    }

    init {
        idProvider?.let {
            EventRepo2.setIdProvider(it)
        }
        // AppHolder.app must be set before enabled is first read below, because that lazy value
        // reads it.
        val appContext = context.applicationContext
        AppHolder.app = appContext
        if (enabled) {
            if (trackPageViews || sessionTracking) {
                // Activity callbacks need an Application. Any other context only logs an info
                // message, and page and session tracking stay off.
                if (appContext is Application) {
                    appContext.registerActivityLifecycleCallbacks(lifecycleCallbacks)
                } else {
                    (e@{
                        // Info messages print only when logLevel is 4 or lower.
                        if (4 < logLevel) {
                            return@e
                        }
                        val stackTrace = Thread.currentThread().stackTrace
                        StaticProvider.scope.launch(SchedulerHolder.scheduler) {
                            val (tag, sourcePlace) = CallerLocator.findCaller(stackTrace)
                            Log.i(tag, "$sourcePlace: page view logging is disabled since the application cannot be recognized")
                        }
                    })()
                }
            }
            if (autoLaunch) {
                // Runs on a new thread; the constructor does not wait for it.
                Thread(BackgroundTask2(this, 0)).start()
            }
        }
    }

    /**
     * With the default of 5, neither debug nor info messages are printed.
     */
    companion object {
        // Lowest priority that gets printed: debug messages need 3 or lower, info messages 4 or lower.
        @JvmField
        var logLevel: Int = 5
    }

}
