package unnamed

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.netease.boo.model.Child
import com.netease.boo.model.Relation
import com.netease.boo.ui.InviteMemberActivity
import com.netease.qin.R

/**
 * The relation picked on the invite screen is the one invited. "Other" asks for the name, so its
 * field shows and the buttons follow its text (InviteButtonVisibilityHandler); any other relation
 * can be invited at once. The WeChat button works only with WeChat installed.
 */
class MemberSelectListener(private val activity: InviteMemberActivity, private val wechatInstalled: Boolean) : (MemberItem) -> Unit {
    override fun invoke(item: MemberItem) {
        activity.inviteState = item
        val nickname = activity.findCachedView(R.id.memberNicknameEditText) as EditText
        if (item.relation == Relation.OTHER) {
            nickname.fadeIn()
            nickname.showKeyboard()
            InviteButtonVisibilityHandler(activity, wechatInstalled).invoke(nickname.text)
        } else {
            nickname.hideGone()
            nickname.hideKeyboard()
            if (wechatInstalled) (activity.findCachedView(R.id.inviteByWechatButton) as Button).enableView()
            (activity.findCachedView(R.id.inviteByOtherTextView) as TextView).enableView()
        }
    }
}

/** The WeChat invite: the picked relation (or the typed name for "other") is invited through WeChat. */
class InviteWechatClickListener(private val activity: InviteMemberActivity, private val child: Child) : (View) -> Unit {
    override fun invoke(view: View) {
        val state = activity.inviteState ?: return
        val nickname = activity.findCachedView(R.id.memberNicknameEditText) as EditText
        nickname.clearFocus()
        nickname.hideKeyboard()
        val name = if (state.relation == Relation.OTHER) nickname.text.toString().trim() else state.name
        activity.launchMain { ShareToWeChatCoroutine(activity, child.id, state.relation, name).run() }
    }
}

/** The relation list's retry: it loads again. */
class ActionRunnable2(private val activity: InviteMemberActivity, private val child: Child) : Runnable {
    override fun run() {
        activity.launchMain { activity.loadMemberItems(child) }
    }
}
