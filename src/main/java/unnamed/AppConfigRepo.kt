/*
 * Resolves an AppConfig for an app key in three tiers: the in-memory configCache, a JSON string
 * read from InstallIdStore, then an HTTP POST to a server picked from the key's first decoded
 * byte. Whichever tier answers is stored in configCache, so later calls for that key skip storage
 * and network. Stored and fetched JSON both go through parseConfigJson, which yields null for
 * malformed JSON or an unrecognised status and throws UnauthorizedException for "unauthorized".
 * Network failures and unparseable responses surface as IOException.
 */
package unnamed

import android.util.Base64

import java.io.ByteArrayInputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

object AppConfigRepo {

    val configCache = ConcurrentHashMap<String, AppConfig>()

    val urlCache = ConcurrentHashMap<String, String>()

    suspend fun getAppConfig(appKey: String): AppConfig {
        // If the stored JSON exists but parses to null, the network is tried. Two concurrent first
        // calls for one key can both fetch, and the later put wins.
        return configCache[appKey] ?: (getFromDb(appKey) ?: getFromNetwork(appKey)).also {
            configCache[appKey] = it
        }
    }

    private suspend fun getFromDb(appKey: String): AppConfig? {
        val json = withContext(Dispatchers.IO) {
            InstallIdStore.readValue("appKey_$appKey")
        }
        // An "unauthorized" status in stored JSON still throws rather than falling back to the
        // network.
        return if (json == null) null else parseConfigJson(json)
    }

    private suspend fun getFromNetwork(appKey: String): AppConfig {
        // Invalid Base64 throws here, and a key that decodes to zero bytes fails at keyBytes[0].
        // Both happen before urlCache is consulted.
        val keyBytes = Base64.decode(appKey, Base64.DEFAULT)
        // The first byte of the decoded app key selects the server environment.
        val url = urlCache[appKey] ?: when (keyBytes[0].toInt()) {
            0 -> "https://config.example"
            1 -> "https://config-intl.example"
            16 -> "https://config-staging.example"
            else -> throw IllegalArgumentException("You've got the wrong appKey. Check again.")
        }
        // The request has an empty body and authenticates only through the header carrying the raw
        // app key.
        val emptyStream = ByteArrayInputStream(ByteArray(0))
        val response = withContext(Dispatchers.IO) {
            "$url/sdk/project_config".post(mapOf("X-Auth-Token" to appKey), emptyStream, 12000, 12000)
        }
        if (response.statusCode == 200) {
            val json = String(response.data)
            // Debug output is written in the background with the caller's location.
            if (3 >= LogConfig.minLevel) {
                // The stack is captured on the calling thread so callerInfo sees the original
                // caller's frames, not the coroutine's.
                val stackTrace = Thread.currentThread().stackTrace
                GlobalScope.launch(Dispatchers.IO) {
                    val (tag, location) = Logger.callerInfo(stackTrace)
                    LogWriter.write(location, ": ", "config = <redacted, ${json.length} chars>", tag)
                }
            }
            // A parsed null becomes an IOException that includes the raw response body.
            return parseConfigJson(json) ?: throw IOException("unable to handle: $json")
        } else {
            throw IOException("Server error: ${response.statusCode} ${response.statusMessage}")
        }
    }

    private fun parseConfigJson(json: String): AppConfig? {
        try {
            val jsonObject = JSONObject(json)
            // A missing "status" or "data", or any missing field below, throws JSONException,
            // which the catch turns into null.
            when (val status = jsonObject.getString("status")) {
                "ok" -> {
                    val data = jsonObject.getJSONObject("data")
                    return AppConfig(
                        proximaUrl = data.getString("proxima_url"),
                        proximaAuthUser = data.getString("proxima_auth_user"),
                        proximaAuthToken = data.getString("proxima_auth_token"),
                        projectName = data.getString("project_name"),
                        projectSecret = data.getString("project_secret")
                    )
                }
                "unauthorized" -> {
                    // This exception is not caught in this object and propagates out of
                    // getAppConfig.
                    throw UnauthorizedException()
                }
                else -> {
                    if (3 >= LogConfig.minLevel) {
                        val stackTrace = Thread.currentThread().stackTrace
                        GlobalScope.launch(Dispatchers.IO) {
                            val (tag, location) = Logger.callerInfo(stackTrace)
                            LogWriter.write(location, ": ", "unknown status $status for $jsonObject", tag)
                        }
                    }
                    return null
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            return null
        }
    }

    class UnauthorizedException : Exception()
}
