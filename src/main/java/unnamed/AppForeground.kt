package unnamed

import android.app.ActivityManager

/** Whether the app's process is the one the user sees now. */
object AppForeground {
    @JvmStatic
    fun isForeground(): Boolean {
        val state = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(state)
        return state.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }
}
