package unnamed

import android.content.Context
import android.net.ConnectivityManager

/** Whether the phone has a connected network now (the message board's network check). */
object NetworkUtils {
    fun isAvailable(): Boolean {
        val manager = AppContextHolder.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
