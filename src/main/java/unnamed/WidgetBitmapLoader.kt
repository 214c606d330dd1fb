package unnamed

import com.netease.boo.util.glide.GlideRequestBuilder
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

object WidgetBitmapLoader {
    /**
     * Any load failure resumes as null instead of throwing to the caller.
     */
    suspend fun <T> loadOrNull(requestBuilder: GlideRequestBuilder<T>): T? = try {
        suspendCoroutine { cont: Continuation<T?> ->
            requestBuilder.into(BitmapTarget(cont))
        }
    } catch (e: Exception) {
        null
    }
}
