/*
 * Suspends until a Glide request delivers its result through BitmapTarget, returning null if
 * waiting throws any Exception.
 */
package unnamed

import com.bumptech.glide.RequestBuilder
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

object WidgetBitmapLoader {
    suspend fun <T> loadOrNull(requestBuilder: RequestBuilder<T>): T? = try {
        // BitmapTarget must resume the continuation exactly once, or the caller never continues.
        suspendCoroutine { cont: Continuation<T?> ->
            @Suppress("UNCHECKED_CAST") requestBuilder.into(BitmapTarget(cont as Continuation<Any?>) as com.bumptech.glide.request.target.Target<T>)
        }
    } catch (e: Exception) {
        null
    }
}
