package unnamed

import android.app.Activity
import androidx.core.view.WindowCompat

/** A light screen's status bar: dark icons on it. */
fun setUmengStatusBarStyle(activity: Activity) {
    WindowCompat.getInsetsController(activity.window, activity.window.decorView)?.isAppearanceLightStatusBars = true
}
