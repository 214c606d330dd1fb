package unnamed

import android.view.View
import com.netease.boo.model.server.timeTheme.SimpleTimeTheme
import com.netease.boo.model.server.timeTheme.TimeTheme
import com.netease.boo.ui.TimeSubActivity
import com.netease.boo.ui.mv.SampleMVPreviewActivity

/** The Time tab's header shows the newest theme: a click opens its page. */
class ThemeClickHandler(private val fragment: TimeFragment, private val theme: TimeTheme) : (View) -> Unit {
    override fun invoke(view: View) = TimeSubActivity.launch(fragment, themeId = theme.id)
}

/** With no theme yet the header shows the sample MV: a click plays it. */
class SamplePosterClickHandler(private val fragment: TimeFragment, private val title: String, private val desc: String) : (View) -> Unit {
    override fun invoke(view: View) = SampleMVPreviewActivity.start(fragment, null,
        SimpleTimeTheme("https://cdn.example/pub/file/61666d4b63d793827ade5e26e0cbt11e03", "https://cdn.example/pub/file/617b5ee32d3b3ba1bd7fefd8PIDWwMUX03", title, desc))
}

/** Closing the activity's floating window hides it and keeps the time, so it stays hidden for its reshow duration. */
class CloseClickHandler(private val fragment: TimeFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val window = ActivityRepository.floatingWindowState ?: return
        AppPreferences.closedActivityFloatingWindowIds = (AppPreferences.closedActivityFloatingWindowIds ?: emptyMap()) +
            (window.type to System.currentTimeMillis().toString())
        fragment.viewBinding.activityFloatingWindowLayout.setGone()
    }
}

/** The one row of the empty Time tab's samples (TimeFrameAdapter). */
class TimeSampleItem
