package unnamed

import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** View binding of activity_splash_screen_setting, in the form the Android build generates. */
class ActivitySplashScreenSettingBinding(
    @JvmField val root: LinearLayout,
    @JvmField val childrenSelectionDescTextView: TextView,
    @JvmField val childrenSelectionRecyclerView: RecyclerView,
    @JvmField val splashScreenSwitch: Switch,
    @JvmField val splashScreenSwitchLayout: LinearLayout
)
