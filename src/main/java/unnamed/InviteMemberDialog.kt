/*
 * Bottom sheet that offers an invite link through five share channels and then performs the share
 * the user picks. When its content view is created, each channel's text view is enabled or greyed
 * out according to whether the device can serve that channel. Enabled views get a click handler
 * bound to their channel and this dialog. Callers are expected to open it through
 * showInviteDialog, which fills the lateinit member fields before the sheet is added.
 * shareToChannel in the companion sends the link through the chosen channel, dismisses the sheet
 * in every branch except WECHAT, and then records the invite-finished trigger.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.netease.boo.model.Relation
import com.netease.boo.model.msgBox.MsgBoxTrigger
import com.netease.boo.util.view.BaseBottomSheet
import com.netease.qin.R
import android.widget.TextView

class InviteMemberDialog(private val title: String)
    : BaseBottomSheet() {

    /**
     * These four fields are assigned only by showInviteDialog in this class; reading one before it
     * runs throws UninitializedPropertyAccessException.
     */
    lateinit var childId: String
    lateinit var memberName: String
    lateinit var memberId: String
    lateinit var memberType: Relation

    override fun getTitleText() = title

    override fun getDoneText() = ""

    override fun getContentLayoutId() = R.layout.dialog_bottom_invite_member

    override fun getBackgroundShape() = BackgroundShape.RADIUS
    override fun getNavigationType() = NavigationType.CLOSE

    override fun onContentViewCreated(inflateView: View) {
        // context!! throws NullPointerException if the sheet is not attached when this callback
        // runs.
        val context = context!!
        val packageManager = context.packageManager
        // Availability flags: the first two check whether the named packages are installed, and
        // the third checks whether any app handles a built SMS intent. Copy and more are always
        // offered.
        val hasWechat = ShareIntentUtils.isPackageInstalled(packageManager, "com.tencent.mm")
        val hasQQ = ShareIntentUtils.isPackageInstalled(packageManager, "com.tencent.mobileqq")
        val hasSms = ShareIntentUtils.canHandle(packageManager, ShareIntentUtils.buildSmsIntent("say something...", null))
        // Each entry pairs a view with its availability and channel; the destructuring below
        // relies on the constructor order (view, enabled, channel).
        val items = arrayOf(
                ChannelItem((findCachedView(R.id.inviteWithWeChatTextView) as TextView), hasWechat, ShareChannel.WECHAT),
                ChannelItem((findCachedView(R.id.inviteWithQQTextView) as TextView), hasQQ, ShareChannel.QQ),
                ChannelItem((findCachedView(R.id.inviteWithSmsTextView) as TextView), hasSms, ShareChannel.SMS),
                ChannelItem((findCachedView(R.id.inviteWithCopyTextView) as TextView), true, ShareChannel.COPY),
                ChannelItem((findCachedView(R.id.inviteWithMoreTextView) as TextView), true, ShareChannel.MORE)
        )
        items.forEach { item ->
            val (textView, enabled, channel) = item
            if (enabled) {
                // Each enabled view gets its own ShareTargetClickHandler, bound to its channel and
                // this dialog, while disabled views get no click action at all.
                textView.setClickAction(action = ShareTargetClickHandler(channel, this)::invoke)
                textView.isEnabled = true
                textView.setTextColor(resources.getColor(R.color.text_main_content, null))
                // Picks a top drawable by comparing the view with each cached view, and View
                // equality is identity. Copy and more fall to else, get null and keep whatever the
                // layout gives them; for example, the QQ view matches the second branch and gets
                // share_qq above its text.
                when (textView) {
                    (findCachedView(R.id.inviteWithWeChatTextView) as TextView) -> {
                        resources.getDrawable(R.drawable.share_wx_session, null)
                    }
                    (findCachedView(R.id.inviteWithQQTextView) as TextView) -> {
                        resources.getDrawable(R.drawable.share_qq, null)
                    }
                    (findCachedView(R.id.inviteWithSmsTextView) as TextView) -> {
                        resources.getDrawable(R.drawable.share_sms, null)
                    }
                    else -> {
                        null
                    }
                }?.let { drawable ->
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
                }
            } else {
                // An unavailable channel is greyed out and left without a click action.
                textView.isEnabled = false
                textView.setTextColor(resources.getColor(R.color.text_main_content_disable, null))
            }
        }
    }

    /**
     * Sets all five views together and ignores the availability computed in onContentViewCreated;
     * it attaches no click actions, so enabling here gives a greyed-out channel no handler.
     */
    fun setInviteButtonsEnabled(enable: Boolean) {
        (findCachedView(R.id.inviteWithWeChatTextView) as TextView).isEnabled = enable
        (findCachedView(R.id.inviteWithQQTextView) as TextView).isEnabled = enable
        (findCachedView(R.id.inviteWithSmsTextView) as TextView).isEnabled = enable
        (findCachedView(R.id.inviteWithCopyTextView) as TextView).isEnabled = enable
        (findCachedView(R.id.inviteWithMoreTextView) as TextView).isEnabled = enable
    }

    /**
     * Stores the member data before show so the fields are set before the sheet is added; the
     * canonical class name is used as the fragment tag.
     */
    fun showInviteDialog(childId: String, memberId: String = "", memberName: String,
                         memberType: Relation, supportFragmentManager: FragmentManager) {
        this.childId = childId
        this.memberId = memberId
        this.memberName = memberName
        this.memberType = memberType

        super.show(supportFragmentManager, InviteMemberDialog::class.java.canonicalName)
    }

    companion object {

        /**
         * Lives in the companion so a click handler can call it with the dialog passed in. Only
         * the WECHAT branch uses shareTitle, shareDescription and shareIcon, and MORE uses a
         * string resource as its chooser title instead.
         */
        fun shareToChannel(
                dialog: InviteMemberDialog,
                shareChannel: ShareChannel,
                shareUrl: String,
                shareTitle: String,
                shareDescription: String,
                shareIcon: String,
        ) {
            when (shareChannel) {
                ShareChannel.WECHAT -> {
                    Glide.with(dialog.context!!).run {
                        // Loads the icon as a bitmap asynchronously and hands title, description
                        // and link to ImageShareTarget, which receives the image once loaded; this
                        // branch does not dismiss the sheet itself.
                        this.asBitmap().load(shareIcon).into(ImageShareTarget(
                                dialog,
                                shareTitle,
                                shareDescription,
                                shareUrl
                        ))
                    }
                }
                ShareChannel.QQ -> {
                    val context = dialog.context!!
                    try {
                        // A plain-text send carrying only the link, limited to the named package.
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        intent.type = "text/plain"
                        intent.putExtra(Intent.EXTRA_TEXT, shareUrl)
                        if (!"com.tencent.mobileqq".isBlank()) {
                            intent.setPackage("com.tencent.mobileqq")
                        }
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                    // Dismisses whether or not an activity was found, since a missing target is
                    // only logged.
                    dialog.dismiss()
                }
                ShareChannel.SMS -> {
                    val context = dialog.context!!
                    try {
                        // SENDTO with the sms: URI targets messaging apps, and the link goes into
                        // the sms_body extra as the message text.
                        val intent = Intent(Intent.ACTION_SENDTO)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        intent.type = "text/plain"
                        intent.data = Uri.parse("sms:")
                        intent.putExtra("sms_body", shareUrl)
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                    dialog.dismiss()
                }
                ShareChannel.COPY -> {
                    val context = dialog.context!!
                    val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // Copies the link as plain text with no label, then confirms with a long toast
                    // before dismissing.
                    val clip = ClipData.newPlainText(null, shareUrl)
                    cmb.setPrimaryClip(clip)

                    Toast.makeText(dialog.context!!, dialog.getString(R.string.child_info_share_to_copy_success_hint), Toast.LENGTH_LONG).show()
                    dialog.dismiss()
                }
                ShareChannel.MORE -> {
                    val context = dialog.context!!
                    val shareTitle = dialog.getString(R.string.setting_share)
                    try {
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        intent.type = "text/plain"
                        intent.putExtra(Intent.EXTRA_TEXT, shareUrl)
                        // Wraps the send intent in a system chooser titled by the setting_share
                        // string, so the user picks any app that accepts plain text.
                        context.startActivity(Intent.createChooser(intent, shareTitle))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                    dialog.dismiss()
                }
            }
            // Runs after every branch, so FINISH_INVITE joins the shown set even for WECHAT before
            // its image load finishes, and even when a send threw ActivityNotFoundException.
            MsgBoxPuller.shownBoxSet.add(MsgBoxTrigger.FINISH_INVITE)
        }
    }
}
