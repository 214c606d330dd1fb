package unnamed

import okhttp3.logging.HttpLoggingInterceptor

/** The app's shared OkHttp interceptors (okhttp3 logging-interceptor). */
object Interceptors {
    val loggingInterceptor = HttpLoggingInterceptor()
}
