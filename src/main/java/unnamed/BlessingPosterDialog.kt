/*
 * Shows a dialog with a child's greeting poster for a birthday, a 100-day mark or a full month,
 * and lets the user save the poster or send it to a chat app. onViewCreated scales the layout to
 * the screen height and picks a background URL from the companion lists by blessing type, age and
 * gender. It loads that background with Glide and wires the close and share buttons. A share tap
 * goes to sharePoster, which renders the poster layout to a bitmap and then, in a coroutine,
 * either saves it as a JPEG or hands it to ShareHelper. The shared flags backgroundLoaded and
 * wechatAvailable gate the buttons, and child, blessingType and age must be set before the view is
 * created.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.drawToBitmap

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.netease.boo.model.Child
import com.netease.boo.model.Gender
import com.netease.boo.util.view.ChildAvatarView
import com.netease.boo.util.view.LoadingView
import com.netease.qin.R

import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class BlessingPosterDialog : BaseDialogFragment() {
    /**
     * Lets sharePoster bracket a save or share. onViewCreated installs an implementation that
     * disables the share buttons at the start and re-enables them at the end.
     */
    interface SharePosterCallback {
        fun onLoadStart()
        fun onLoadEnd()
    }

    /**
     * Both lateinit fields are read in onViewCreated, so they must be assigned before the dialog
     * is shown or access throws.
     */
    lateinit var child: Child
    lateinit var blessingType: BlessingType
    /**
     * Used only for TYPE_BIRTH, as whole years: 1 to 12 select a month background, and larger
     * values select a random one.
     */
    var age: Int = 0

    /**
     * 分享按钮是否可用
     */
    private var backgroundLoaded: Boolean = false
    /**
     * Reassigned in onViewCreated, so a value set by the caller before the view exists is
     * replaced.
     */
    var callback: SharePosterCallback? = null
    var onDismissListener: ((BaseDialogFragment) -> Unit)? = null
    /**
     * Set to false in onViewCreated when no launchable chat app is found. setShareButtonsEnabled
     * ANDs it in, so those two buttons stay disabled afterwards.
     */
    private var wechatAvailable: Boolean = true
    private var posterUrl: String = ""

    /**
     * The save button follows only enable, while both chat buttons also require wechatAvailable.
     * For example, enable=true with no app enables only the save button.
     */
    private fun setShareButtonsEnabled(enable: Boolean) {
        requireView().findViewById<TextView>(R.id.shareSaveTextView).isEnabled = enable
        requireView().findViewById<TextView>(R.id.shareWeChatTextView).isEnabled = enable && wechatAvailable
        requireView().findViewById<TextView>(R.id.shareWxTimeLineTextView).isEnabled = enable && wechatAvailable
    }

    /**
     * The lists are indexed directly in onViewCreated, so their sizes must match the index ranges
     * used there.
     */
    companion object {
        /**
         * 1-12岁生日对应的背景
         */
        val monthBackgroundUrls = listOf(
                "https://files.example/pub/file/60f0f581143cfa5633c1d498gVKr64ff03",
                "https://files.example/pub/file/60f0f5d596dee435b649857bi0K4rbZ403",
                "https://files.example/pub/file/60f0f61e8b742724e3158c3aVYuxk2c703",
                "https://files.example/pub/file/60f0f65d143cfa4d9fcada32bI45s5La03",
                "https://files.example/pub/file/60f0f92b5e602780be780970CUSLjCXd03",
                "https://files.example/pub/file/60f0f9636f049471cde163d1IZxLNF6M03",
                "https://files.example/pub/file/60f0f9ac5e602754ea296d08XuARI4QJ03",
                "https://files.example/pub/file/60f0f9ea143cfa9eb6848206drUpQTAN03",
                "https://files.example/pub/file/60f0fa1d2786fd57d3654612kDBjWw1203",
                "https://files.example/pub/file/60f0fa4d5e602754ea297062C5Od10BK03",
                "https://files.example/pub/file/60f0fa7d8b74272d3b930f4auzZrCXYT03",
                "https://files.example/pub/file/60f0faa9143cfa9eb68484caLYpKMC2X03"
        )
        /**
         * Indexed by (Math.random() * 4).toInt(), which gives 0 to 3, so the list must keep at
         * least four entries.
         */
        val randomBirthdayUrls = listOf(
                "https://files.example/pub/file/60f0f3257f9d2a301e23ce87zVZrKI1203",
                "https://files.example/pub/file/60f0f3a0a7f2522fee475692095BGfYL03",
                "https://files.example/pub/file/60f0f40996dee419c1a3467eKZelp2h003",
                "https://files.example/pub/file/60f0f4776f049437bf8fa540FJv8msJ403"
        )
        /**
         * Index 0 is used for Gender.FEMALE and index 1 for every other gender value;
         * fullMonthUrls follows the same rule.
         */
        val hundredDaysUrls = listOf(
                "https://files.example/pub/file/6188bedc7c3c4d24ef353f64BqYbtMTY03",
                "https://files.example/pub/file/6188bec835a74b044cc04a8bcXWla6ei03"
        )
        val fullMonthUrls = listOf(
                "https://files.example/pub/file/60f0ee222786fd8b65f8b93ePBuph79h03",
                "https://files.example/pub/file/60f0eeae2786fd8ba8559febYQK7tSh903"

        )
    }

    @Suppress("MoveLambdaOutsideParentheses")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the transparent dialog style before the dialog is created, which is why it runs
        // in onCreate.
        setStyle(STYLE_NORMAL, R.style.DialogTransparent)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_blessing_popup, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        SdkHolder.sdk.logEvent("生日祝福弹窗", null)
        // A missing launch intent or one that resolves to no activity marks the chat app as
        // unavailable and greys out both chat buttons.
        val appFilter = requireContext().packageManager
        val intent = appFilter.getLaunchIntentForPackage("com.tencent.mm")
        if (intent == null || intent.resolveActivity(appFilter) == null) {
            wechatAvailable = false
            requireView().findViewById<TextView>(R.id.shareWxTimeLineTextView).isEnabled = false
            requireView().findViewById<TextView>(R.id.shareWeChatTextView).isEnabled = false
            requireView().findViewById<TextView>(R.id.shareWeChatTextView).setTextColor(resources.getColor(R.color.text_main_content_disable, null))
            requireView().findViewById<TextView>(R.id.shareWxTimeLineTextView).setTextColor(resources.getColor(R.color.text_main_content_disable, null))

        }
        // Screen height is in pixels and is compared with dp thresholds converted by
        // AppUtils.dpToPxInt, so the scale step follows the density.
        val metric = Rect()
        requireActivity().windowManager.defaultDisplay.getRectSize(metric)
        val screenHeight = metric.bottom - metric.top
        // The first threshold that the height is below wins. For example, a 540dp screen skips 500
        // and 520 and matches 560, giving 0.75.
        val multiplicator = when {
            screenHeight < AppUtils.dpToPxInt(resources, 500) -> 0.65
            screenHeight < AppUtils.dpToPxInt(resources, 520) -> 0.7
            screenHeight < AppUtils.dpToPxInt(resources, 560) -> 0.75
            screenHeight < AppUtils.dpToPxInt(resources, 600) -> 0.8
            screenHeight < AppUtils.dpToPxInt(resources, 650) -> 0.85
            screenHeight < AppUtils.dpToPxInt(resources, 700) -> 0.9
            else -> 1.0
        }
        // This scales the background's size and shifts it up by the shrink of its top margin. For
        // example, with multiplicator 0.75 and topMargin 100, d = 25 and the margin becomes 75. d
        // is read before topMargin is changed because both reads use the same params object.
        val layout = requireView().findViewById<ImageView>(R.id.blessingBackgroundImageView).layoutParams as ViewGroup.MarginLayoutParams
        layout.height = (layout.height * multiplicator).toInt()
        layout.width = (layout.width * multiplicator).toInt()
        val d = ((1 - multiplicator) * ((requireView().findViewById<ImageView>(R.id.blessingBackgroundImageView).layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                ?: 0)).toInt()
        layout.topMargin -= d
        requireView().findViewById<ImageView>(R.id.blessingBackgroundImageView).requestLayout()

        var head = requireView().findViewById<ChildAvatarView>(R.id.childAvatarImageView).layoutParams as ViewGroup.MarginLayoutParams
        // The avatar margin is moved up by the same d and then scaled. For example, (200 - 25) *
        // 0.75 gives 131.
        head.topMargin = ((head.topMargin - d) * multiplicator).toInt()
        requireView().findViewById<ChildAvatarView>(R.id.childAvatarImageView).requestLayout()

        requireView().findViewById<TextView>(R.id.childNameTextView).requestLayout()
        val shareWxLayout = requireView().findViewById<TextView>(R.id.shareWxTimeLineTextView).layoutParams as ViewGroup.MarginLayoutParams
        // Only this button's top margin is scaled; the other two share buttons are just asked to
        // lay out again.
        shareWxLayout.topMargin = ((shareWxLayout.topMargin) * multiplicator).toInt()
        requireView().findViewById<TextView>(R.id.shareWxTimeLineTextView).requestLayout()
        requireView().findViewById<TextView>(R.id.shareWeChatTextView).requestLayout()
        requireView().findViewById<TextView>(R.id.shareSaveTextView).requestLayout()
        // This must follow the availability check above, because setShareButtonsEnabled keeps the
        // chat buttons off when the app is missing.
        setShareButtonsEnabled(true)
        requireView().findViewById<ConstraintLayout>(R.id.blessingPoster).fadeIn(0.0f)
        requireView().findViewById<ChildAvatarView>(R.id.childAvatarImageView).bindChild(child)
        requireView().findViewById<ChildAvatarView>(R.id.posterChildAvatarImageView).bindChild(child)
        val name = child.name
        val gender = child.gender
        var ageStr = ""
        // posterUrl is reset here so that every branch below sets it from scratch.
        posterUrl = ""

        when (blessingType) {
            BlessingType.TYPE_BIRTH -> {
                // Ages above 999 are shown as a capped label instead of the exact number.
                ageStr = if (age > 999) "999+岁啦" else "${age}岁啦"
                // Ages 1 to 12 map to monthBackgroundUrls[age - 1]; for example, age 5 uses index
                // 4. Ages 13 and above pick one of the four random birthday backgrounds.
                posterUrl = if (age < 13) {
                    monthBackgroundUrls[age - 1]
                } else {
                    val position = (Math.random() * 4).toInt()
                    randomBirthdayUrls[position]
                }
                requireView().findViewById<ConstraintLayout>(R.id.blessingPoster).background = resources.getDrawable(R.color.blessing_poster_birthday_bg, null)
            }
            BlessingType.TYPE_HUNDRED -> {
                if (gender == Gender.FEMALE) {
                    posterUrl = hundredDaysUrls[0]
                    requireView().findViewById<ConstraintLayout>(R.id.blessingPoster).background = resources.getDrawable(R.color.blessing_poster_female_bg, null)
                } else {
                    posterUrl = hundredDaysUrls[1]
                    requireView().findViewById<ConstraintLayout>(R.id.blessingPoster).background = resources.getDrawable(R.color.blessing_poster_male_bg, null)
                }
                ageStr = "100天啦"
            }
            BlessingType.TYPE_THIRTY -> {
                if (gender == Gender.FEMALE) {
                    posterUrl = fullMonthUrls[0]
                    requireView().findViewById<ConstraintLayout>(R.id.blessingPoster).background = resources.getDrawable(R.color.blessing_poster_female_bg, null)
                } else {
                    posterUrl = fullMonthUrls[1]
                    requireView().findViewById<ConstraintLayout>(R.id.blessingPoster).background = resources.getDrawable(R.color.blessing_poster_male_bg, null)
                }
                ageStr = "满月啦"
            }
        }

        // Names longer than 7 characters are cut to their first 7 characters plus "..." before the
        // age suffix. For example, a 9-character name keeps only 7.
        requireView().findViewById<TextView>(R.id.childNameTextView).text =
                if (name.length > 7) {
                    "${name.substring(0, 7)}...${ageStr}"
                } else {
                    "$name$ageStr"
                }
        // The poster copy reuses the already truncated label, so the on-screen text and the
        // rendered poster always match.
        requireView().findViewById<TextView>(R.id.posterChildNameTextView).text = requireView().findViewById<TextView>(R.id.childNameTextView).text

        val errorPlaceholder = resources.getDrawable(R.drawable.image_placeholder_error, null)
        // The background loads into the visible image view, and errorPlaceholder is shown there if
        // the load fails.
        Glide.with(this)
                .load(posterUrl)
                .centerCrop()
                .addListener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                    ): Boolean {
                        ViewUtils.showToast(this@BlessingPosterDialog, "背景图片加载失败,尝试关闭弹窗后,检查网络并点击头像底部挂件重新打开!", Toast.LENGTH_LONG)
                        // Returning false lets Glide go on to apply the error drawable to the
                        // target.
                        return false
                    }

                    override fun onResourceReady(
                            resource: Drawable,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                    ): Boolean {
                        // Marks the poster as shareable and copies the same drawable into the
                        // poster's own image view, so the rendered bitmap includes the background.
                        backgroundLoaded = true
                        requireView().findViewById<ImageView>(R.id.posterBackgroundImageView).setImageDrawable(resource)
                        // Returning false lets Glide also place the resource into
                        // blessingBackgroundImageView.
                        return false
                    }
                })
                .error(errorPlaceholder)
                .into(requireView().findViewById<ImageView>(R.id.blessingBackgroundImageView))
        callback = object : SharePosterCallback {
            override fun onLoadStart() {
                setShareButtonsEnabled(false)
            }

            override fun onLoadEnd() {
                // onLoadEnd runs from the coroutine in sharePoster and can arrive after the view
                // is gone, so the view is checked first to avoid requireView throwing.
                if (view != null) setShareButtonsEnabled(true)
            }
        }

        // Logs a close event with the user id, or an empty string when there is no user, before
        // dismissing.
        requireView().findViewById<ImageView>(R.id.closeImageView).setClickAction {
            ShareEvent("close", AppPreferences.user?.id ?: "", 0).track()
            dismissAllowingStateLoss()
        }
        requireView().findViewById<TextView>(R.id.shareSaveTextView).setClickAction {
            // Share actions run only after onResourceReady; until then, each tap just shows a
            // toast.
            if (backgroundLoaded) {
                sharePoster(InviteShareType.SAVE)
            } else {
                ViewUtils.showToast(this@BlessingPosterDialog, "背景图片加载失败,请检查网络", Toast.LENGTH_LONG)
            }
        }
        requireView().findViewById<TextView>(R.id.shareWxTimeLineTextView).setClickAction {
            if (backgroundLoaded) {
                sharePoster(InviteShareType.WX_TIMELINE)
            } else {
                ViewUtils.showToast(this@BlessingPosterDialog, "背景图片加载失败,请检查网络", Toast.LENGTH_LONG)
            }
        }
        requireView().findViewById<TextView>(R.id.shareWeChatTextView).setClickAction {
            if (backgroundLoaded) {
                sharePoster(InviteShareType.WX_SESSION)
            } else {
                ViewUtils.showToast(this@BlessingPosterDialog, "背景图片加载失败,请检查网络", Toast.LENGTH_LONG)
            }
        }
    }

    private fun sharePoster(kk: InviteShareType) {
        // The loading view is shown and the buttons are disabled before the poster is rendered, so
        // repeated taps cannot start a second share.
        requireView().findViewById<LoadingView>(R.id.loadingView).restartLoading()
        callback?.onLoadStart()
        // The bitmap is captured synchronously on the main thread, before any coroutine starts, so
        // it reflects the poster as currently laid out.
        val bitmap = requireView().findViewById<ConstraintLayout>(R.id.blessingPoster).drawToBitmap()
        // Without a LockCheckActivity host or a context, the method shows a toast, restores the
        // buttons and loading view, and returns without sharing.
        if (activity !is LockCheckActivity || context == null) {
            ViewUtils.showToast(this, "操作失败,请稍后重试!")
            callback?.onLoadEnd()
            requireView().findViewById<LoadingView>(R.id.loadingView).setLoaded()
            return
        }
        (activity as LockCheckActivity).launchMain {
            if (kk == InviteShareType.SAVE) {
                savePosterImage(bitmap)
            } else {
                sharePosterImage(kk, bitmap)
            }
            callback?.onLoadEnd()
        }
        requireView().findViewById<LoadingView>(R.id.loadingView).setLoaded()
        // The share event is tracked with kk.value as soon as the coroutine is launched.
        ShareEvent(kk.value, AppPreferences.user?.id ?: "", 0).track()
    }

    @SuppressLint("SimpleDateFormat")
    @Suppress("BlockingMethodInNonBlockingContext")
    private suspend fun savePosterImage(bitmap: Bitmap) {
        val output = ByteArrayOutputStream()
        // The JPEG is compressed at quality 100 inside withDefaultContext, and output is read only
        // after that block returns.
        withDefaultContext { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output) }
        val bitmapData = output.toByteArray()
        // This flag is passed to StoragePermissionCheck along with the fragment.
        val needCheckPermission = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val now = System.currentTimeMillis()
        // In SimpleDateFormat, the three-letter seconds field pads to three digits; for example,
        // second 7 is written as 007.
        var pattern = "yyyyMMddHHmmsss"
        // 按月日显示时,同一年内省略年份
        if (pattern == "M月d日") {
            val calendarE8 = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            val calendarDisplay = CalendarUtil.getCalendarInZone("UTC", calendarE8, now)
            pattern = if (calendarE8.get(Calendar.YEAR) == calendarDisplay.get(Calendar.YEAR)) "M月d日" else "yyyy年M月d日"
        }
        // An empty pattern falls back to "yyyy/M/d". With the pattern set above, the timestamp is
        // used as is.
        val format = if (pattern.isEmpty()) "yyyy/M/d" else pattern
        val zoneId: String = "UTC"
        // The timestamp is formatted in UTC, not the device zone, so the file name's date and time
        // are in UTC.
        val todayStr = DateFormatUtil.formatInTimeZone(zoneId, SimpleDateFormat(format, Locale.getDefault()), now, "")
        // The name is "qin_" followed by the timestamp, so saves made in different seconds get
        // different names.
        val photoName = "qin_${todayStr}.jpg"
        // The image goes into the "poster" folder, and media is notified so it shows in the
        // gallery.
        // The bytes go to the gallery under "poster" (mask bit 4: no file).
        ImageSaver.saveImage(ImageSaver.INSTANCE, requireContext(), bitmapData, null, false, true, photoName, "poster",
                getString(R.string.permission_download_desc), StoragePermissionCheck(this, needCheckPermission), PosterSaveCallback(this)::invoke, 4)
    }

    /** Sends the poster to WeChat (a chat or Moments); when that fails (no WeChat here) a toast says so. */
    private fun sharePosterImage(type: InviteShareType, bitmap: Bitmap) {
        // ShareHelper returns false when the share cannot be started, and only then does the toast
        // appear.
        if (!ShareHelper.shareBitmap(requireContext(), bitmap, "image/jpeg", type)) {
            ViewUtils.showToast(this, "分享到微信失败了，请稍后重试")
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rotating to landscape closes the dialog instead of laying it out again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dismissAllowingStateLoss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener runs after the base dismissal and receives this dialog.
        onDismissListener?.invoke(this)
    }
}
