package unnamed

import android.view.View
import com.netease.boo.ui.RecommendAppActivity
import com.netease.boo.ui.editor.EditorActivity
import com.netease.boo.ui.editor.EditorParams

/** The signature's click: edits the name signed under the recommendation (its result comes back to the screen as 162). */
class EditUsernameClick(private val activity: RecommendAppActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val user = AppPreferences.getUser2() ?: return
        val name = AppPreferences.userAppRecommendNickname?.get(user.userId) ?: user.nickname ?: ""
        val params = EditorParams(maxTextCount = AppPreferences.getConfigOrDefault().userNameMaxLength, originText = name)
        EditorActivity.launch(activity, 162, params)
    }
}
