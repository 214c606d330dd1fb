package com.netease.boo.ui

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.netease.boo.util.view.ChildAvatarView
import com.netease.boo.util.view.LoadingView
import com.netease.boo.util.view.NavigationBarView
import com.netease.boo.util.view.ToolbarView
import com.netease.qin.R
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import unnamed.AlbumInviteCodeBinding
import unnamed.AnalyticsEvent3
import unnamed.ChildrenRepository
import unnamed.InviteShareContinuation
import unnamed.InviteShareType
import unnamed.LockCheckActivity
import unnamed.OutlineProviders
import unnamed.ShareChannel
import unnamed.ShareLayoutBinding
import unnamed.ViewLookup
import unnamed.applyTextStroke
import unnamed.bindShareClicks
import unnamed.getDimensionPixelSize2
import unnamed.getDrawableCompat
import unnamed.launchMain
import unnamed.setClickAction
import unnamed.setupShareButtons
import unnamed.ViewUtils

class AlbumInviteCodeActivity : LockCheckActivity() {

    companion object

    /**
     * This inflates with no parent on first access, which is the setContentView call in onCreate.
     * It fails with an exception naming the first required view that the layout lacks.
     */
    val viewBinding: AlbumInviteCodeBinding by lazy {
        val root = layoutInflater.inflate(R.layout.activity_album_invite_code, null, false)
        // The last ID looked up names the missing view in the error
        var id = R.id.avatarImageView
        // Each lookup leaves this block at the first missing view, so control reaches the throw
        // below with id still set to that view's ID.
        run {
            val avatarImageView = ViewLookup.findChildView(root, id) as ChildAvatarView? ?: return@run
            id = R.id.explainTextView
            val explainTextView = ViewLookup.findChildView(root, id) as TextView? ?: return@run
            id = R.id.hintTextView
            val hintTextView = ViewLookup.findChildView(root, id) as TextView? ?: return@run
            id = R.id.inviteCodeLayout
            val inviteCodeLayout = ViewLookup.findChildView(root, id) as FrameLayout? ?: return@run
            id = R.id.inviteCodeTextView
            val inviteCodeTextView = ViewLookup.findChildView(root, id) as TextView? ?: return@run
            id = R.id.loadingView
            val loadingView = ViewLookup.findChildView(root, id) as LoadingView? ?: return@run
            id = R.id.navigationBarView
            val navigationBarView = ViewLookup.findChildView(root, id) as NavigationBarView? ?: return@run
            id = R.id.shareLayout
            val shareLayout = ViewLookup.findChildView(root, id) as LinearLayout? ?: return@run
            id = R.id.shareTitleTextView
            val shareTitleTextView = ViewLookup.findChildView(root, id) as TextView? ?: return@run
            id = R.id.titleTextView
            val titleTextView = ViewLookup.findChildView(root, id) as TextView? ?: return@run
            id = R.id.toolbarView
            val toolbarView = ViewLookup.findChildView(root, id) as ToolbarView? ?: return@run
            return@lazy AlbumInviteCodeBinding(
                root as ConstraintLayout, avatarImageView, explainTextView, hintTextView,
                inviteCodeLayout, inviteCodeTextView, loadingView, navigationBarView, shareLayout,
                shareTitleTextView, titleTextView, toolbarView
            )
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /**
     * The share views are looked up in the whole activity root, not under shareLayout, so this
     * binding's root is the activity root.
     */
    private val shareLayoutViewBinding: ShareLayoutBinding by lazy {
        val root = viewBinding.root
        // The last ID looked up names the missing view in the error
        var id = R.id.copyLinkTextView
        run {
            val copyLinkTextView = ViewLookup.findChildView(root, id) as TextView? ?: return@run
            id = R.id.createPosterTextView
            val createPosterTextView = ViewLookup.findChildView(root, id) as TextView? ?: return@run
            id = R.id.shareMoreTextView
            val shareMoreTextView = ViewLookup.findChildView(root, id) as TextView? ?: return@run
            id = R.id.shareQQTextView
            val shareQQTextView = ViewLookup.findChildView(root, id) as TextView? ?: return@run
            id = R.id.shareSmsTextView
            val shareSmsTextView = ViewLookup.findChildView(root, id) as TextView? ?: return@run
            id = R.id.shareWxSessionTextView
            val shareWxSessionTextView = ViewLookup.findChildView(root, id) as TextView? ?: return@run
            id = R.id.shareWxTimeLineTextView
            val shareWxTimeLineTextView = ViewLookup.findChildView(root, id) as TextView? ?: return@run
            return@lazy ShareLayoutBinding(
                root, copyLinkTextView, createPosterTextView, shareMoreTextView, shareQQTextView,
                shareSmsTextView, shareWxSessionTextView, shareWxTimeLineTextView
            )
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /**
     * The clip has no label and replaces whatever primary clip was there.
     */
    fun copyToClipboard(str: String) {
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, str))
    }

    fun shareText(content: String, shareType: InviteShareType) {
        val shareTextTitle = getString(R.string.album_invite_code_title)

        // This stays false for unsupported types and for failed launches or sends, so the failure
        // toast below shows. Unsupported types therefore show two toasts.
        var success = false
        when (shareType) {
            InviteShareType.WX_SESSION, InviteShareType.WX_TIMELINE -> {
                val wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
                wxApi.registerApp("YOUR_WECHAT_APP_ID")

                val msg = WXMediaMessage().apply {
                    mediaObject = WXTextObject().apply {
                        text = content
                    }
                    description = content
                }
                val req = SendMessageToWX.Req().apply {
                    // The current time in milliseconds gives each request its own transaction
                    // string.
                    transaction = System.currentTimeMillis().toString()
                    message = msg
                }

                // Only the two WeChat types reach this point, so the else branch never sets a
                // scene.
                when (shareType) {
                    InviteShareType.WX_SESSION -> req.scene = SendMessageToWX.Req.WXSceneSession
                    InviteShareType.WX_TIMELINE -> req.scene = SendMessageToWX.Req.WXSceneTimeline
                    else -> {
                    }
                }

                // Success here is exactly the value sendReq returns.
                success = wxApi.sendReq(req)
            }

            InviteShareType.SMS -> {
                try {
                    val intent = Intent()
                    intent.action = Intent.ACTION_SENDTO
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.type = "text/plain"
                    // The URI carries no number, so only the body is filled in, through the
                    // "sms_body" extra.
                    intent.data = Uri.parse("sms:")
                    intent.putExtra("sms_body", content)
                    startActivity(intent)

                    success = true
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }

            InviteShareType.QQ -> {
                try {
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_TEXT, content)
                    val mm = "com.tencent.mobileqq"
                    // The package name is a non-blank constant, so the share is always limited to
                    // that app. If the app is absent, startActivity throws and the failure toast
                    // shows.
                    if (!mm.isBlank()) {
                        intent.setPackage(mm)
                    }
                    startActivity(intent)

                    success = true
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }

            InviteShareType.MORE -> {
                try {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_TEXT, content)
                    // The chooser lists every app that accepts plain text, titled with the
                    // invite-code title.
                    startActivity(Intent.createChooser(intent, shareTextTitle))

                    success = true
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }

            else -> {
                Toast.makeText(this, "此分享类型暂不支持", Toast.LENGTH_SHORT).show()
            }
        }

        if (!success) {
            val tip = getString(R.string.album_invite_code_share_failed)
            ViewUtils.showToast(this, tip)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)

        // A missing extra becomes an empty id. If no child is found the activity finishes, after
        // the content view has already been set.
        val childId = intent.getStringExtra("child_id").orEmpty()
        val child = ChildrenRepository.getChild(childId) ?: return finish()

        viewBinding.titleTextView.applyTextStroke()
        viewBinding.inviteCodeTextView.applyTextStroke()
        viewBinding.shareTitleTextView.applyTextStroke()

        viewBinding.avatarImageView.bindChild(child)

        viewBinding.inviteCodeLayout.run {
            // A background or elevation set in the layout is kept; only a missing background or a
            // zero elevation gets the card default.
            if (background == null) {
                background = getDrawableCompat(R.drawable.card_bg)
            }

            if (elevation == 0f) {
                elevation = getDimensionPixelSize2(R.dimen.card_elevation) + 0f
            }

            // Clipping to the round outline trims the card's children to its rounded corners.
            clipToOutline = true
            outlineProvider = OutlineProviders.INSTANCE.roundOutline
        }

        viewBinding.inviteCodeTextView.apply {
            text = child.pubId

            setClickAction {
                // The copy event is reported before the code is copied, on every tap.
                AnalyticsEvent3(7).report()

                copyToClipboard(child.pubId)

                val tip = getString(R.string.album_invite_code_copy_hint)
                ViewUtils.showToast(this@AlbumInviteCodeActivity, tip)
            }
        }

        setupShareButtons(this, shareLayoutViewBinding.root, "text")
        bindShareClicks(shareLayoutViewBinding.root) { shareType ->
            val channel = when (shareType) {
                // Both WeChat targets map to one channel, and the share type still tells them
                // apart. Any type not listed here returns without sharing.
                InviteShareType.WX_SESSION, InviteShareType.WX_TIMELINE -> ShareChannel.WECHAT
                InviteShareType.QQ -> ShareChannel.QQ
                InviteShareType.SMS -> ShareChannel.SMS
                InviteShareType.COPY -> ShareChannel.COPY
                InviteShareType.MORE -> ShareChannel.MORE
                else -> return@bindShareClicks
            }
            launchMain { InviteShareContinuation(this@AlbumInviteCodeActivity, shareType, child, channel).invokeSuspend() }
        }
    }
}
