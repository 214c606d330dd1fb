package unnamed

import okhttp3.Request

/** Stands for okhttp3.Request.Builder.addHeader, called as a static helper. */
object HeaderUtils {
    @JvmStatic
    fun addHeader(builder: Request.Builder, name: String, value: String): Request.Builder = builder.addHeader(name, value)
}
