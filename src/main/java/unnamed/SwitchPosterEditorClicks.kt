package unnamed

import android.content.Intent
import android.view.View
import com.netease.boo.ui.EditTimePosterActivity
import com.netease.qin.R

/** The poster editor's template tab: shows the template list. */
class SwitchTemplateClickListener(private val activity: EditTimePosterActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.viewBinding.switchTemplateTextView.setTextColor(activity.getColor(R.color.primary))
        activity.viewBinding.switchMediaTextView.setTextColor(activity.getColor(R.color.text_main_content))
        activity.viewBinding.templateIndicatorView.visibility = View.VISIBLE
        activity.viewBinding.mediaIndicatorView.setGone()
        activity.viewBinding.templateRecyclerView.visibility = View.VISIBLE
    }
}

/**
 * The poster editor's photos tab: the media picker (MediaPickerActivity, named by class) starts from
 * the poster's photos and may pick one a slot; its result (2561) comes back to the editor.
 */
class SwitchMediaClickListener(private val activity: EditTimePosterActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        TimePosterRepository.setPosterMediaList(activity.mediaList)
        val intent = Intent().setClassName(activity, "com.netease.boo.ui.MediaPickerActivity")
            .putExtra("poster_type", activity.intent.getStringExtra("poster_type"))
            .putExtra("max_selected_count", activity.template.mediaElements.size)
        activity.launchActivity(intent, 2561)
    }
}
