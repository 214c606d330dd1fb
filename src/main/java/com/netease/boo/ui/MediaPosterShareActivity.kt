/*
 * Shows a poster built from a list of media so the user can save it, share it to other apps or
 * switch its template. The caller hands the media and drawables over through the companion's
 * static fields in launch(), and onCreate() closes the screen if either is empty. Poster layout is
 * deferred until the scroll view has a size. It is redone by setupPosterLayout(), which advances
 * templateCycle and replaces the single child of posterParentLayout. createPosterBitmap() renders
 * that child at 90% scale. Share buttons are disabled for the length of a share, and the two
 * app-dependent ones stay off when their package cannot be launched.
 */
package com.netease.boo.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.netease.boo.model.Media
import com.netease.boo.util.view.LoadingView
import com.netease.boo.util.view.NavigationBarView
import com.netease.qin.R
import unnamed.ActivityMediaSharePosterBinding
import unnamed.CancelShareAction
import unnamed.AppUtils
import unnamed.Launchable
import unnamed.LockCheckActivity
import unnamed.Logger2
import unnamed.MediaPosterShareMoreListener
import unnamed.MediaPosterView
import unnamed.PosterActivityBase
import unnamed.PosterBaseLayout
import unnamed.PosterTemplateSelector
import unnamed.QqShareAction
import unnamed.SaveShareAction
import unnamed.InviteShareType
import unnamed.SwitchTemplateAction
import unnamed.TimelineShareAction
import unnamed.TrackingEvent
import unnamed.ViewUtils
import unnamed.WeChatShareAction
import unnamed.fadeIn
import unnamed.setClickAction
import android.util.Log

class MediaPosterShareActivity : PosterActivityBase(), PosterActivityBase.ShareListener {

    // Binds every required child view; a missing one throws with its resource name
    val viewBinding: ActivityMediaSharePosterBinding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_media_share_poster, null, false)
        // The id is updated before each lookup, so when a lookup fails and the block exits early,
        // it names the view that was missing. A successful pass returns from the lazy block and
        // never reaches the throw.
        var id = R.id.cancelShareTextView
        run bind@{
            val cancelShareTextView =
                ViewUtils.findChildViewById(view, R.id.cancelShareTextView) as TextView? ?: return@bind
            id = R.id.loadingView
            val loadingView =
                ViewUtils.findChildViewById(view, R.id.loadingView) as LoadingView? ?: return@bind
            id = R.id.posterNavigationBarView
            val posterNavigationBarView =
                ViewUtils.findChildViewById(view, R.id.posterNavigationBarView) as NavigationBarView?
                    ?: return@bind
            id = R.id.posterParentLayout
            val posterParentLayout =
                ViewUtils.findChildViewById(view, R.id.posterParentLayout) as FrameLayout? ?: return@bind
            id = R.id.posterScrollView
            val posterScrollView =
                ViewUtils.findChildViewById(view, R.id.posterScrollView) as ScrollView? ?: return@bind
            id = R.id.shareLayout
            val shareLayout =
                ViewUtils.findChildViewById(view, R.id.shareLayout) as LinearLayout? ?: return@bind
            id = R.id.shareMoreTextView
            val shareMoreTextView =
                ViewUtils.findChildViewById(view, R.id.shareMoreTextView) as TextView? ?: return@bind
            id = R.id.shareQQTextView
            val shareQQTextView =
                ViewUtils.findChildViewById(view, R.id.shareQQTextView) as TextView? ?: return@bind
            id = R.id.shareSaveTextView
            val shareSaveTextView =
                ViewUtils.findChildViewById(view, R.id.shareSaveTextView) as TextView? ?: return@bind
            id = R.id.shareWeChatTextView
            val shareWeChatTextView =
                ViewUtils.findChildViewById(view, R.id.shareWeChatTextView) as TextView? ?: return@bind
            id = R.id.shareWxTimeLineTextView
            val shareWxTimeLineTextView =
                ViewUtils.findChildViewById(view, R.id.shareWxTimeLineTextView) as TextView? ?: return@bind
            id = R.id.switchTemplateLayout
            val switchTemplateLayout =
                ViewUtils.findChildViewById(view, R.id.switchTemplateLayout) as LinearLayout? ?: return@bind
            id = R.id.switchTemplateTextView
            val switchTemplateTextView =
                ViewUtils.findChildViewById(view, R.id.switchTemplateTextView) as TextView? ?: return@bind
            return@lazy ActivityMediaSharePosterBinding(
                view as ConstraintLayout,
                cancelShareTextView,
                loadingView,
                posterNavigationBarView,
                posterParentLayout,
                posterScrollView,
                shareLayout,
                shareMoreTextView,
                shareQQTextView,
                shareSaveTextView,
                shareWeChatTextView,
                shareWxTimeLineTextView,
                switchTemplateLayout,
                switchTemplateTextView
            )
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    /**
     * Holds the poster created by setupPosterLayout(). It is null until the first layout has run.
     */
    var posterView: PosterBaseLayout? = null

    val templateCycle = PosterTemplateSelector()

    /**
     * These are cleared in onCreate() when the matching app cannot be launched.
     * setShareButtonsEnabled() reads them so that re-enabling after a share leaves those buttons
     * off.
     */
    var wechatAvailable = true
    var qqAvailable = true

    companion object {
        /**
         * Process-wide state shared between launch() and the started activity. It stays set after
         * the activity finishes.
         */
        var mediaList: List<Media> = ArrayList()

        var posterDrawables: Map<String, Drawable> = mapOf()

        @JvmStatic
        fun startShare(activity: MediaPosterShareActivity, shareType: InviteShareType) {
            // The loading view is restarted before sharePoster() is called and marked loaded once
            // that call returns. The tracking event then records the share type and the media
            // count.
            activity.viewBinding.loadingView.restartLoading()
            activity.sharePoster(shareType)
            activity.viewBinding.loadingView.setLoaded()
            val templateCycle = activity.templateCycle
            TrackingEvent(shareType, mediaList.size).dispatch()
        }

        fun launch(
            launchable: Launchable,
            requestCode: Int? = null,
            data: List<Media>,
            drawables: Map<String, Drawable>
        ) {
            // Both values must be assigned before the intent is sent, because onCreate() reads
            // them and finishes at once if either is empty.
            mediaList = data
            posterDrawables = drawables

            // The cast throws ClassCastException for any Launchable that is not a
            // LockCheckActivity. requestCode is not passed on.
            val activity = launchable as LockCheckActivity
            activity.launchActivity(Intent(activity, MediaPosterShareActivity::class.java), null)
        }
    }

    override fun createPosterBitmap(): Bitmap {
        // The first child is the poster added by setupPosterLayout(), so this must only run after
        // that layout has happened.
        val childAt = viewBinding.posterParentLayout.getChildAt(0)
        // Width and height are truncated to 90%. For example, a 1000 by 1500 poster gives a 900 by
        // 1350 bitmap. The canvas scale below shrinks the drawing by the same factor so it fits.
        val resultBitmap = Bitmap.createBitmap(
            (childAt.width * 0.9).toInt(),
            (childAt.height * 0.9).toInt(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(resultBitmap)
        canvas.scale(0.9F, 0.9F)
        childAt.draw(canvas)
        return resultBitmap
    }

    fun setupPosterLayout(mediaList: List<Media>) {
        // getIdentifier returns 0 when the dimension is not found, and the status bar height then
        // counts as 0.
        val statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (statusBarId > 0) resources.getDimensionPixelSize(statusBarId) else 0
        // The poster width leaves 44dp of the scroll view's width free. At a density of 3 and a
        // width of 1080px, that is 1080 - 132 = 948px.
        val maxWidth =
            viewBinding.posterScrollView.width - AppUtils.dpToPxInt(resources, 44)
        val maxHeight =
            viewBinding.posterScrollView.height - AppUtils.dpToPxInt(
                resources,
                29
            ) - statusBarHeight - AppUtils.dpToPxInt(
                resources,
                16
            ) - 1

        // Advance to the next selectable template, wrapping around at the end
        templateCycle.switched = true
        // Because switched was just set to true, the loop's first check stops it without looking
        // at locked. In effect the index moves on by one, and it wraps to 0 when it reaches the
        // template count (with 5 templates, 4 becomes 5 and then 0).
        templateCycle.index++
        while (true) {
            if (templateCycle.index == templateCycle.templates.size) {
                templateCycle.index = 0
            }
            if (templateCycle.switched || !templateCycle.templates[templateCycle.index].locked) {
                break
            }
            templateCycle.index++
        }
        val selected = templateCycle.templates[templateCycle.index]
        // Templates with ordinals 0 to 4 are used as they are. Any other template is logged at
        // info level and replaced by SYS_DEFAULT.
        val posterTemplate: PosterTemplateSelector.PosterTemplate2 = when (selected.ordinal) {
            0, 1, 2, 3, 4 -> selected
            else -> {
                if (4 >= Logger2.level) {
                    val (tag, prefix) = Logger2.tagAndPrefix()
                    Log.i(tag, "$prefix: unsupported template: $selected")
                }
                PosterTemplateSelector.PosterTemplate2.SYS_DEFAULT
            }
        }
        posterView = MediaPosterView(this, null, 0, 0, maxWidth, posterTemplate)
        // The parent frame is given the same width as the poster. Its old child is removed before
        // the new poster is added, so it only ever holds one poster.
        viewBinding.posterParentLayout.updateLayoutParams { width = maxWidth }
        posterView!!.run {
            bindMedia(mediaList, posterDrawables)
            viewBinding.posterParentLayout.removeAllViews()
            viewBinding.posterParentLayout.addView(posterView)
        }
    }

    /**
     * Save, more and switch-template follow enabled alone. The WeChat, timeline and QQ buttons
     * also need their app to be available.
     */
    fun setShareButtonsEnabled(enabled: Boolean) {
        viewBinding.shareSaveTextView.isEnabled = enabled
        viewBinding.shareWeChatTextView.isEnabled = enabled && wechatAvailable
        viewBinding.shareWxTimeLineTextView.isEnabled = enabled && wechatAvailable
        viewBinding.shareQQTextView.isEnabled = enabled && qqAvailable
        viewBinding.shareMoreTextView.isEnabled = enabled
        viewBinding.switchTemplateTextView.isEnabled = enabled
    }

    override fun onShareStart() {
        setShareButtonsEnabled(enabled = false)
    }

    override fun onShareEnd() {
        setShareButtonsEnabled(enabled = true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        window.navigationBarColor = getColor(R.color.white)

        // The local copy shadows the companion field, so the deferred layout and the switch action
        // below all use this snapshot.
        val mediaList = mediaList

        if (mediaList.isEmpty() || posterDrawables.isEmpty()) {
            finish()
            return
        }

        // The switch button fades in only when more than one template is counted. Once switched is
        // set, only unlocked templates are counted; otherwise every template counts.
        val templateCount = if (templateCycle.switched) {
            templateCycle.templates.count { !it.locked }
        } else {
            templateCycle.templates.size
        }
        if (templateCount > 1) {
            viewBinding.switchTemplateTextView.fadeIn()
        }

        // Registers this activity as the base class's share listener.
        shareListener = this

        val statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (statusBarId > 0) resources.getDimensionPixelSize(statusBarId) else 0

        // The top padding keeps the poster 16dp below the status bar.
        viewBinding.posterParentLayout.setPadding(
            0,
            AppUtils.dpToPxInt(resources, 16) + statusBarHeight,
            0,
            0
        )

        // Posting defers the layout until the scroll view has been laid out, because
        // setupPosterLayout() sizes the poster from the scroll view's width.
        viewBinding.posterScrollView.post { setupPosterLayout(mediaList) }

        viewBinding.shareWeChatTextView.setClickAction(action = WeChatShareAction(this))
        viewBinding.shareWxTimeLineTextView.setClickAction(action = TimelineShareAction(this))
        viewBinding.shareQQTextView.setClickAction(action = QqShareAction(this))
        viewBinding.shareSaveTextView.setClickAction(action = SaveShareAction(this))
        viewBinding.shareMoreTextView.setClickAction { MediaPosterShareMoreListener(this).invoke(it) }
        viewBinding.cancelShareTextView.setClickAction(action = CancelShareAction(this))
        viewBinding.switchTemplateTextView.setClickAction(
            action = SwitchTemplateAction(
                this,
                mediaList,
            )
        )

        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launchable activity. In that case both of its buttons are disabled and greyed, and the
        // flag stops them being re-enabled later.
        val pm = packageManager
        val wechatIntent =
            pm.getLaunchIntentForPackage("com.tencent.mm")
        if (wechatIntent == null || wechatIntent.resolveActivity(pm) == null) {
            wechatAvailable = false
            viewBinding.shareWeChatTextView.isEnabled = false
            viewBinding.shareWxTimeLineTextView.isEnabled = false
            viewBinding.shareWeChatTextView.setTextColor(
                resources.getColor(
                    R.color.text_main_content_disable,
                    null
                )
            )
            viewBinding.shareWxTimeLineTextView.setTextColor(
                resources.getColor(
                    R.color.text_main_content_disable,
                    null
                )
            )
        }

        // The same check is made for the QQ button, which is disabled and greyed when its package
        // cannot be launched.
        val qqIntent =
            pm.getLaunchIntentForPackage("com.tencent.mobileqq")
        if (qqIntent == null || qqIntent.resolveActivity(pm) == null) {
            qqAvailable = false
            viewBinding.shareQQTextView.isEnabled = false
            viewBinding.shareQQTextView.setTextColor(
                resources.getColor(
                    R.color.text_main_content_disable,
                    null
                )
            )
        }
    }
}
