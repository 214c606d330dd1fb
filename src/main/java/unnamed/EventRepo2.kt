/*
 * Turns events into stored JSON records carrying device and app attributes, and uploads stored
 * records grouped by app key. saveEvent adds the attributes, inserts a row into the events table,
 * waits flushDelay and then signals the conflated channel. uploadEvents loads batches on
 * ioDispatcher, fetches a config for each key, gzips a JSON array, posts it and deletes the rows
 * it sent. It repeats until nothing is left or a step fails. idProvider and idRequested are shared
 * with DeviceIdSupplier under lock.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Locale
import java.util.zip.GZIPOutputStream
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import org.json.JSONArray
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers

object EventRepo2 {
	/**
	 * Single-thread dispatcher, created on first access; uploadEvents loads its batches here.
	 */
	val ioDispatcher: CoroutineContext by lazy(SingleThreadExecutorSupplier)

	/**
	 * A second single-thread dispatcher, separate from ioDispatcher; the init block launches its
	 * work here.
	 */
	val sendDispatcher: CoroutineContext by lazy(WriterExecutorSupplier)

	/**
	 * Because it is conflated, several sends made before a receive merge into one pending signal.
	 */
	private val eventChannel: Channel<Unit> by lazy(ChannelSupplier)

	var sendingEnabled = false

	val abi: String by lazy(AbiSupplier)

	/**
	 * Computed once, on first access; that computation also locks out later idProvider
	 * assignments.
	 */
	val deviceId: String by lazy(DeviceIdSupplier)

	val appVersionInfo: Pair<Int, String?> by lazy(AppVersionSupplier)

	/**
	 * Written into a saved event as __oaid only when the event params hold no string __oaid.
	 */
	var oaid: String? = null

	/**
	 * Set to true once, under lock, when deviceId is first computed.
	 */
	var idRequested = false

	val lock = Any()

	private const val flushDelay = 10_000L
	var idProvider: IdProvider? = null
		set(value) {
			// The check outside the lock is a fast path. The check inside the lock is still
			// needed, because DeviceIdSupplier can set idRequested between the two.
			if (idRequested) return
			synchronized(lock) {
				if (idRequested) return
				field = value
			}
		}

	/**
	 * Set when rows that were uploaded could not be deleted; uploadEvents returns at once in that
	 * case.
	 */
	var sendBlocked = false

	/**
	 * Runs on first access to EventRepo2.
	 */
	init {
		GlobalScope.launch(sendDispatcher) {
			EventUploaderLoop()
		}
		// Sends one signal at startup; a later signal sent before it is received merges with it.
		GlobalScope.launch(sendDispatcher) { eventChannel.send(Unit) }
	}

	suspend fun uploadEvents()
	{
		// Keep uploading until nothing is left or an upload fails.
		while (true) {
			// A null result ends the upload, and so does an empty list.
			val events = withContext(ioDispatcher) { unnamed.EventsLoadCoroutine() } ?: return
			if (events.isEmpty()) {
				if (4 >= LogConfig.level) {
					val stackTrace = Thread.currentThread().stackTrace
					GlobalScope.launch(Dispatchers.IO) { Logger.write(4, stackTrace, "no events to upload") }
				}
				return
			}
			// The map keeps insertion order. For example, events with keys A, B, A become {A: [e1,
			// e3], B: [e2]}.
			val map = mutableMapOf<String, MutableList<FCountEvent>>()
			for (event in events) {
				val appKey = event.appKey
				if (map.containsKey(appKey))
					map.getValue(appKey).add(event)
				else
					map[appKey] = mutableListOf(event)
			}
			var failed = false
			for ((key, value) in map) {
				val config = try {
					AppConfigRepo.getAppConfig(key)
				} catch (e: AppConfigRepo.UnauthorizedException) {
					if (LogConfig.level <= 3) {
						e.printStackTrace()
					}
					loggingDatabase.deleteEvents(value)
					continue
				} catch (e: IOException) {
					if (LogConfig.level <= 3) {
						e.printStackTrace()
					}
					failed = true
					continue
				}
				val uploadUrl = config.uploadUrl
				val appDomain = config.authUser
				val appToken = config.authToken
				val projectName = config.project
				val secretKey = config.secret

				val json = JSONArray()
				for (event in value) {
					// Project and secret are added only to the upload copy, never to the stored
					// params.
					val params1 = JSONObject(event.eventParams)
					params1.put("project", projectName)
					params1.put("secret", secretKey)
					json.put(params1)
				}
				val str = json.toString()
				val bytes = str.toByteArray()
				// The inner use closes the GZIP stream before toByteArray, so the gzip trailer is
				// written. Without that, the output would be truncated.
				val bs = ByteArrayOutputStream().use { bs ->
					GZIPOutputStream(bs).use { gz ->
						gz.write(bytes)
					}

					bs.toByteArray()
				}

				val headers = mapOf("X-Auth-User" to appDomain, "X-Auth-Token" to appToken, "Content-Encoding" to "identity", "X-Content-Encoding" to "gzip", "X-Content-Type" to "application/list", "Content-Type" to "application/json")

				if (3 >= LogConfig.level) {
					val stackTrace = Thread.currentThread().stackTrace
					GlobalScope.launch(Dispatchers.IO) { Logger.write(3, stackTrace, "upload url: $uploadUrl") }
				}
				if (3 >= LogConfig.level) {
					val stackTrace = Thread.currentThread().stackTrace
					GlobalScope.launch(Dispatchers.IO) { Logger.write(3, stackTrace, "headers: ${headers - "X-Auth-Token"}") }
				}
				if (3 >= LogConfig.level) {
					val stackTrace = Thread.currentThread().stackTrace
					GlobalScope.launch(Dispatchers.IO) { Logger.write(3, stackTrace, "body:") }
				}
				if (LogConfig.level <= 3) {
					val bodyText = String(bytes, Charsets.UTF_8).let {
						if (secretKey.isNullOrEmpty()) it else it.replace(secretKey, "***")
					}
					// The body is logged in pieces of 4000 characters.
					for (chunk in bodyText.chunkedSequence(4_000)) {
						if (3 >= LogConfig.level) {
							val stackTrace = Thread.currentThread().stackTrace
							GlobalScope.launch(Dispatchers.IO) { Logger.write(3, stackTrace, chunk) }
						}
					}
				}
				if (3 >= LogConfig.level) {
					val stackTrace = Thread.currentThread().stackTrace
					GlobalScope.launch(Dispatchers.IO) { Logger.write(3, stackTrace, "gzip: ${bytes.size} -> ${bs.size}") }
				}

				// Only status 200 counts as uploaded. An IOException or SecurityException counts
				// as not uploaded.
				val uploaded = try {
					val responseData = post(uploadUrl, headers, bs.inputStream(), connectTimeout = 12_000, readTimeout = 12_000)
					if (4 >= LogConfig.level) {
						val stackTrace = Thread.currentThread().stackTrace
						GlobalScope.launch(Dispatchers.IO) { Logger.write(4, stackTrace, "response: $responseData") }
					}
					responseData.statusCode == 200
				} catch (e: IOException) {
					e.printStackTrace()
					if (6 >= LogConfig.level) {
						val stackTrace = Thread.currentThread().stackTrace
						GlobalScope.launch(Dispatchers.IO) { Logger.write(6, stackTrace, "upload failed: $e") }
					}
					false
				} catch (e: SecurityException) {
					e.printStackTrace()
					false
				}

				if (uploaded) {
					// If the delete fails after a successful upload, the method returns at once.
					// The remaining keys are left untried.
					val deleted = loggingDatabase.deleteEvents(value)
					if (!deleted) {
						sendBlocked = true
						return
					}
				}

				// The failure flag builds up across keys. After all keys are tried, any failure
				// ends the method; otherwise the next batch is loaded.
				failed = failed || !uploaded
			}
			if (failed) {
				return
			}
		}
	}

	suspend fun saveEvent(event: FCountEvent)
	{
		val context = app
		val displayMetrics = context.resources.displayMetrics
		// Gives the size in 160-dpi units, with the dpi floored at 1 so it never divides by zero.
		// For example, 1080 px at xdpi 420 gives 1080*160/420 = 411.4, which rounds to 411.
		val width = (displayMetrics.widthPixels * 160 / displayMetrics.xdpi.coerceAtLeast(1f)).roundToInt()
		val height = (displayMetrics.heightPixels * 160 / displayMetrics.ydpi.coerceAtLeast(1f)).roundToInt()
		val locale = Locale.getDefault().toString()
		val operator = (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.simOperator

		val json = JSONObject(event.eventParams)
		json.put("source", "app")
		// Uses the current time when the event has no timestamp.
		json.put("timestamp", event.timestamp ?: System.currentTimeMillis())
		json.put("unique_id", event.uuid)
		json.put("__system_type", "Android")
		json.put("__system_version", Build.VERSION.SDK_INT.toString())
		json.put("__app_version_code", appVersionInfo.second)
		json.put("__device_id", deviceId)
		json.put("event", event.eventName)
		// A non-string __oaid counts as absent, so it is replaced by oaid when oaid is set.
		val oaidFromParams = json.opt("__oaid")?.let { it as? String }
		if (oaid != null && oaidFromParams == null) {
			json.put("__oaid", oaid)
		}
		json.put("__bundle_id", JSONObject.NULL)
		json.put("__package_name", context.packageName)
		json.put("__app_version", appVersionInfo.first)
		json.put("__jailbroken", JSONObject.NULL)
		json.put("__installation_id", SessionIdHolder.sessionId)
		json.put("__brand", Build.BRAND ?: JSONObject.NULL)
		json.put("__manufacturer", Build.MANUFACTURER ?: JSONObject.NULL)
		json.put("__model", Build.MODEL ?: JSONObject.NULL)
		json.put("__product", Build.PRODUCT ?: JSONObject.NULL)
		json.put("__rom", Build.DISPLAY ?: JSONObject.NULL)
		json.put("__abi", abi)
		json.put("__resolution", "${displayMetrics.widthPixels}x${displayMetrics.heightPixels}")
		json.put("__screen_size", "${width}x${height}")
		json.put("__screen_dpi", displayMetrics.densityDpi.toString())
		json.put("__locale", locale)
		json.put("__operator", operator ?: JSONObject.NULL)
		val params = json.toString()
		// When database is null, the insert is skipped. The delay and the signal still happen.
		loggingDatabase.database?.insert("events", null, toContentValues(
			"uuid" to event.uuid,
			"app_key" to event.appKey,
			"name" to event.eventName,
			"params" to params
		))

		// Each save signals 10 s after its own insert; signals that are not yet received merge in
		// the conflated channel.
		delay(flushDelay)
		eventChannel.send(Unit)
	}
}
