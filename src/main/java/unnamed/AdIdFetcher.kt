/*
 * Reads the advertising ID on a background thread. It first calls the Play Services client class
 * through reflection. If that yields nothing, it binds the identifier service and queries its
 * binder directly. With limit ad tracking on, either path gives null. The result goes to
 * cachedPrefs when that is set, and then fetched is raised and the waiting callbacks are drained
 * under lock and each called with the id.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.os.IBinder
import android.os.Parcel
import android.text.TextUtils
import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.util.concurrent.LinkedBlockingQueue

/**
 * Fetches the Google Advertising ID (GAID) in the background, first through
 * AdvertisingIdClient via reflection and otherwise through the identifier service
 * of Google Play Services, stores it as "cached_gaid" and passes it to the waiting callbacks.
 */
class AdIdFetcher(context: Context) : Runnable {

    /**
     * State shared by all instances; run sets fetched and drains callbacks together inside
     * synchronized(lock).
     */
    companion object {
        var fetched = false
        val lock = Object()
        val callbacks = ArrayList<AdIdCallback>()

        var cachedPrefs: SharedPreferences? = null
    }

    private val contextRef = WeakReference(context)

    override fun run() {
        // If the context has been collected, run ends here: fetched stays unchanged and no
        // callback is called.
        val ctx = contextRef.get() ?: return

        var advertisingId: String? = null
        try {
            val info = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")
                .getDeclaredMethod("getAdvertisingIdInfo", Context::class.java)
                .invoke(null, ctx)
            val infoClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient\$Info")
            advertisingId = infoClass.getDeclaredMethod("getId").invoke(info) as String
            advertisingId = URLEncoder.encode(advertisingId, "UTF-8")
            // With limit ad tracking on, the id becomes empty, so the blank check below turns it
            // into null and the service path is tried next.
            if (infoClass.getDeclaredMethod("isLimitAdTrackingEnabled").invoke(info) as Boolean) {
                advertisingId = ""
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        if (advertisingId == null || advertisingId.isBlank()) {
            advertisingId = null
        }

        // Fall back to asking the identifier service directly over its binder
        if (advertisingId == null) {
            val connection = BinderConnection()
            val intent = Intent("com.google.android.gms.ads.identifier.service.START")
            intent.setPackage("com.google.android.gms")
            var serviceId: String? = null
            try {
                // takeBinder blocks until onServiceConnected delivers the binder, and Android
                // calls that on the main thread, so run must not execute on the main thread.
                if (ctx.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    serviceId = try {
                        val binder = connection.takeBinder()
                        val data = Parcel.obtain()
                        val reply = Parcel.obtain()
                        var id: String? = null
                        var limitAdTracking = false
                        try {
                            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                            // The reply to transaction 1 is read as the id string, and the reply
                            // to transaction 2 as an int, where nonzero means limit ad tracking is
                            // on.
                            binder.transact(1, data, reply, 0)
                            reply.readException()
                            id = reply.readString()
                            data.writeInt(0)
                            binder.transact(2, data, reply, 0)
                            reply.readException()
                            if (reply.readInt() != 0) {
                                limitAdTracking = true
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        } finally {
                            reply.recycle()
                            data.recycle()
                        }
                        // An empty id or limit ad tracking gives null; unlike the reflection path,
                        // this id is stored as read, without URL encoding.
                        if (TextUtils.isEmpty(id) || limitAdTracking) null else id
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    } finally {
                        // Unbinds whether the binder query returned or threw.
                        ctx.unbindService(connection)
                    }
                }
            } catch (ignored: Throwable) {
                // binding failures leave the id unset
            }
            advertisingId = serviceId
        }

        val resolvedId = advertisingId

        cachedPrefs?.edit()?.apply {
            putString("cached_gaid", resolvedId)
            commit()
        }
        // The callbacks are copied and cleared inside the lock and called after it, so each queued
        // callback is taken out once, and callbacks added later are not called by this run.
        val callbacksCopy = synchronized(lock) {
            fetched = true
            callbacks.toList().also { callbacks.clear() }
        }
        for (cb in callbacksCopy) {
            cb.onResult(resolvedId)
        }
    }

    /**
     * Service connection that hands the binder of the connected service over to a single caller.
     */
    class BinderConnection : ServiceConnection {
        /**
         * Capacity one: it holds the single binder from onServiceConnected until takeBinder takes
         * it.
         */
        private val binderQueue = LinkedBlockingQueue<IBinder>(1)
        private var bound = false

        @Throws(InterruptedException::class)
        fun takeBinder(): IBinder {
            // Each connection hands out its binder once; a second call fails the check with
            // IllegalStateException.
            check(!bound)
            bound = true
            return binderQueue.take()
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            try {
                binderQueue.put(service)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {}
    }
}
