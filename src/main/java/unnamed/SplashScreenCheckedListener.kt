/*
 * Handles the splash-screen switch. It records an analytics event and, when no supported child ids
 * are stored, refreshes the child selection list. It then shows or hides the children section and
 * saves the new setting.
 */
package unnamed

import android.widget.CompoundButton
import com.netease.boo.ui.SplashScreenSettingActivity

class SplashScreenCheckedListener(
    private val activity: SplashScreenSettingActivity,
    private val childId: String
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, z: Boolean) {
        AnalyticsEvent4(z, 13).track()
        if (AppPreferences.supportedSplashScreenChildIds.isNullOrEmpty()) {
            // 刷新宝宝列表
            val adapter = activity.viewBinding.childrenSelectionRecyclerView.adapter as ChildSelectAdapter
            val items = activity.getChildItems(childId)
            // Each item's selection is copied into the adapter before one full redraw.
            items.forEach { adapter.updateItem(it.child.id, it.selected) }
            adapter.notifyDataSetChanged()
        }
        activity.updateChildrenVisibility(z)
        AppPreferences.usingSplashScreen = z
    }
}
