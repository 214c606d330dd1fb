package unnamed

import android.content.Intent
import android.view.View
import com.netease.boo.ui.EditTimePosterActivity
import com.netease.boo.ui.MediaPickerActivity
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
 * The poster editor's photos tab: the media picker starts from the poster's photos, as many as it
 * holds (the picker opens full, and one is taken off before another is picked); its result (2561)
 * comes back to the editor.
 */
class SwitchMediaClickListener(private val activity: EditTimePosterActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        TimePosterRepository.setPosterMediaList(activity.mediaList)
        val intent = Intent(activity, MediaPickerActivity::class.java)
            .putExtra("poster_type", activity.intent.getStringExtra("poster_type"))
            .putExtra("max_selected_count", activity.mediaList.size)
        activity.launchActivity(intent, 2561)
    }
}
