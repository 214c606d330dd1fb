package unnamed

import android.widget.CompoundButton
import com.netease.boo.ui.SplashScreenSettingActivity
import com.netease.boo.ui.upload.SelectChildAdapter

class SplashScreenCheckedListener(
    private val activity: SplashScreenSettingActivity,
    private val childId: String
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, z: Boolean) {
        // Posted for both checking and unchecking.
        ToggleEvent(z, 13).post()
        // Null and empty stored ids both trigger the list refresh.
        if (AppPreferences.supportedSplashScreenChildIds.isNullOrEmpty()) {
            // 刷新宝宝列表
            val adapter = activity.binding.childList.adapter as SelectChildAdapter
            val items = activity.getChildItems(childId)
            adapter.items.clear()
            adapter.items.addAll(items)
            adapter.notifyDataSetChanged()
        }
        activity.updateChildrenVisibility(z)
        // Saved after the views are updated.
        AppPreferences.isUsingSplashScreen = z
    }
}
