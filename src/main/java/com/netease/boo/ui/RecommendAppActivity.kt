/*
 * Builds a poster screen that recommends the app, showing a recommendation text, a signature name
 * and a signing date, and renders an offscreen copy of that poster into a bitmap for saving or
 * sharing. onCreate needs a stored user, fills the three text fields from per-user saved values
 * with fallbacks, scales the widgets from the screen width and wires the click actions. The editor
 * activity returns new text or a new name through onActivityResult, which updates the view, the
 * shared fields and the saved per-user maps. createPosterBitmap copies those same fields into a
 * freshly inflated layout, sized to match the on-screen poster. Button enabled states follow the
 * text, the base class's share start and end callbacks, and whether the share app is installed.
 */
package com.netease.boo.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.netease.qin.R
import com.netease.boo.ui.editor.EditorActivity
import com.netease.boo.ui.editor.EditorParams

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.delay

import unnamed.ActivityRecommendAppBinding
import unnamed.AnalyticsEvent2
import unnamed.AnalyticsEvent3
import unnamed.AppPreferences
import unnamed.CalendarUtil
import unnamed.ChildrenRepository
import unnamed.CenteredImageSpan
import unnamed.DateFormatUtil
import unnamed.AppUtils
import unnamed.EditRecommendTextClick
import unnamed.EditUsernameClick
import unnamed.InviteShareType
import unnamed.PosterActivityBase
import unnamed.RecommendAppSaveAction
import unnamed.ShareToWeChatSessionClick
import unnamed.ShareToWeChatTimelineClick
import unnamed.TextSizeUtil
import unnamed.ViewUtils
import unnamed.applyTextStroke
import unnamed.launchMain
import unnamed.setClickAction
import unnamed.setGone
import unnamed.setSize

/**
 * 向朋友推荐应用活动（定制海报样式）
 */
class RecommendAppActivity : PosterActivityBase(), PosterActivityBase.ShareListener {

    companion object {
        // 分享两个按钮具体操作
        @JvmStatic
        fun shareRecommendation(activity: RecommendAppActivity, shareType: InviteShareType) {
            // Shows the loading view around the base class's poster share, then reports the
            // current text, signature and share type to analytics.
            activity.run {
                viewBinding.loadingView.restartLoading()
                sharePoster(shareType)
                viewBinding.loadingView.setLoaded()
                AnalyticsEvent2(recommendText, memberText, shareType).track()
            }
        }
    }

    // 海报的一些页面尺寸定义
    private val logoSizeRatio = 0.103f
    /**
     * Each ratio is multiplied by the poster width computed in applyLayoutSizes; for example, with
     * a width of 1008px the recommendation line is fitted to about 528px.
     */
    private val recommendTextSizeRatio = 0.524f
    private val downloadTextSizeRatio = 0.282f
    private val userTextSizeRatio = 0.777f
    private val quotationSizeRatio = 0.163f

    // 当前界面上的推荐语、签署名字和签字日期
    private var recommendText: String = ""
    private var memberText: String = ""
    private var dateText: String = ""

    /**
     * Inflated on first access, which is the setContentView call in onCreate, so every later use
     * shares this one binding.
     */
    private val viewBinding: ActivityRecommendAppBinding by lazy {
        ActivityRecommendAppBinding.inflate(layoutInflater)
    }

    // 是否在首次显示时弹出推荐语编辑框
    private var showHintOnResume = true

    // 判断用户是否安装了微信
    private var weChatInstalled = true // 初始状态假设微信安装，图标可点击

    /**
     * Inflates a second copy of the activity layout and keeps only its poster subtree, so the
     * bitmap carries poster styling without touching the visible views.
     */
    override fun createPosterBitmap(): Bitmap {
        // 海报专用界面的layout
        val posterView = LayoutInflater.from(this).inflate(R.layout.activity_recommend_app, null).findViewById<ConstraintLayout>(R.id.userRecommendLayout)
        posterView.background = this.getDrawable(R.drawable.bg_share_app_rectangle)

        // 海报专用界面里的推荐语TV
        val posterViewRecommendTV = posterView.findViewById<TextView>(R.id.appRecommendTextView)
        // 海报专用界面里的推荐语编辑图标
        val posterViewEditTextIcon = posterView.findViewById<ImageView>(R.id.editImageView)

        //  添加描边
        posterViewRecommendTV.applyTextStroke()
        // 去掉写推荐图标
        posterViewEditTextIcon.setGone()

        // 1. 海报的测量大小要跟实际显示的界面大小一致
        val viewWidth = viewBinding.userRecommendLayout.measuredWidth
        // These are the on-screen poster's measured sizes, so this must run after that layout
        // pass; before it they would be zero.
        val viewHeight = viewBinding.userRecommendLayout.measuredHeight

        val widthMeasureSpec: Int = View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY)
        val heightMeasureSpec: Int = View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY)

        // 2. 根据屏幕宽度计算各控件尺寸
        applyLayoutSizes(posterView)

        // 3. 设置推荐语文字
        val cacheRecommendTextView = posterView.findViewById<TextView>(R.id.userRecommendTextView)
        // applyLayoutSizes just put its sizing sample text here, so the real recommendation must
        // be set afterwards.
        cacheRecommendTextView.text = recommendText

        // 签名日期文字
        val recommendDateTextView = posterView.findViewById<TextView>(R.id.recommendDateTextView)
        recommendDateTextView.text = dateText

        // 签名人文字
        posterView.findViewById<TextView>(R.id.recommendMemberTextView).text = memberText

        // 分割线条设为白色
        posterView.findViewById<View>(R.id.dividerView).setBackgroundColor(Color.WHITE)

        // 4. 不在界面上的 layout 需要手动测量和布局，才能得到宽高
        posterView.measure(widthMeasureSpec, heightMeasureSpec)
        // A view with no parent window is never laid out by the system, so without measure and
        // layout its width and height stay zero and createBitmap would fail.
        posterView.layout(0, 0, posterView.measuredWidth, posterView.measuredHeight)

        // 5. 渲染
        return Bitmap.createBitmap(posterView.width, posterView.height, Bitmap.Config.ARGB_8888).also {
            // ARGB_8888 uses 4 bytes per pixel, so a 1008 by 1500 poster takes about 6MB.
            posterView.draw(Canvas(it))
        }
    }

    // 编辑推荐语文字末尾贴个编辑icon
    private fun setEditIconSpan() {
        // The icon is three quarters of the text size, so 40px text gives a 30px icon.
        val iconSpanSize = (viewBinding.userRecommendTextView.textSize * 0.75f).toInt()

        // Two spaces are appended and the image span covers only the last one: "Hi" becomes "Hi
        // ", span 3 to 4, leaving one space as a gap before the icon.
        val modifiedRecommendText = recommendText + "  "
        val multiTextSpan = SpannableStringBuilder(modifiedRecommendText)
        val drawable = this.resources.getDrawable(R.drawable.icon_edit_comment_black, null)
        // The bounds shift the icon 2dp right while keeping its width and height equal to
        // iconSpanSize.
        drawable.setBounds(AppUtils.dpToPxInt(resources, 2), 0, iconSpanSize + AppUtils.dpToPxInt(resources, 2), iconSpanSize)
        multiTextSpan.setSpan(CenteredImageSpan(drawable), modifiedRecommendText.length - 1, modifiedRecommendText.length - 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        viewBinding.userRecommendTextView.setText(multiTextSpan)
    }

    /**
     * 根据屏幕宽度按比例计算海报中各控件的尺寸和文字大小
     */
    private fun applyLayoutSizes(posterView: View) {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenWidth: Int = displayMetrics.widthPixels
        // The poster width is the screen width less 24dp; a 1080px screen at density 3 gives 1080
        // − 72 = 1008px.
        val posterViewWidth: Int = screenWidth - AppUtils.dpToPxInt(resources, 24)

        // The logo and QR code are both square, 0.103 × 1008 ≈ 103px in the example width.
        posterView.findViewById<ImageView>(R.id.appLogoImageView).setSize((posterViewWidth * logoSizeRatio).toInt(), (posterViewWidth * logoSizeRatio).toInt())
        posterView.findViewById<ImageView>(R.id.qrCodeImageView).setSize((posterViewWidth * logoSizeRatio).toInt(), (posterViewWidth * logoSizeRatio).toInt())

        // A fixed sample string is set before fitting so the font size depends on that sample, not
        // on the user's text; callers overwrite the text afterwards.
        posterView.findViewById<TextView>(R.id.userRecommendTextView).text = getString(R.string.user_recommend_text_size_calc_text)
        TextSizeUtil.fitTextSize(posterViewWidth * userTextSizeRatio, posterView.findViewById(R.id.userRecommendTextView))

        TextSizeUtil.fitTextSize(posterViewWidth * recommendTextSizeRatio, posterView.findViewById(R.id.appRecommendTextView))
        // The size fitted for the download line is reused in pixels for the signature and date
        // lines so the three share one font size.
        val textSize = TextSizeUtil.fitTextSize(posterViewWidth * downloadTextSizeRatio, posterView.findViewById(R.id.appDownloadTextView))
        posterView.findViewById<TextView>(R.id.recommendMemberTextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        posterView.findViewById<TextView>(R.id.recommendDateTextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        val editImageViewParams = posterView.findViewById<ImageView>(R.id.editImageView).layoutParams
        // Edit icon side is the recommendation width divided by 15: 1008 × 0.524 / 15 ≈ 35px; the
        // signature divider below is twice that, 70px.
        val editImageViewWH = (posterViewWidth * recommendTextSizeRatio / 15).toInt()
        editImageViewParams.also {
            editImageViewParams.width = editImageViewWH
            editImageViewParams.height = editImageViewWH
        }
        // Layout params are assigned back so the view requests a new layout with the changed size.
        posterView.findViewById<ImageView>(R.id.editImageView).layoutParams = editImageViewParams

        val signDiverViewParams = posterView.findViewById<View>(R.id.signDiverView).layoutParams
        signDiverViewParams.also {
            signDiverViewParams.width = editImageViewWH * 2
        }
        posterView.findViewById<View>(R.id.signDiverView).layoutParams = signDiverViewParams

        val quotationImageViewParams = posterView.findViewById<ImageView>(R.id.quotationImageView).layoutParams
        // In the example width the quotation image is 0.163 × 1008 ≈ 164px square.
        val quotationImageViewParamsWH = (posterViewWidth * quotationSizeRatio).toInt()
        quotationImageViewParams.also {
            quotationImageViewParams.width = quotationImageViewParamsWH
            quotationImageViewParams.height = quotationImageViewParamsWH
        }
        posterView.findViewById<ImageView>(R.id.quotationImageView).layoutParams = quotationImageViewParams
    }

    /**
     * Returns the five preset recommendation texts; onCreate picks one at random, and
     * onActivityResult uses the list to tell preset text from the user's own.
     */
    private fun getRecommendTexts(): List<String> {
        val recommendTexts = arrayOf("", "", "", "", "")
        recommendTexts[0] = resources.getString(R.string.user_recommend_text_1)
        recommendTexts[1] = resources.getString(R.string.user_recommend_text_2)
        recommendTexts[2] = resources.getString(R.string.user_recommend_text_3)
        recommendTexts[3] = resources.getString(R.string.user_recommend_text_4)
        recommendTexts[4] = resources.getString(R.string.user_recommend_text_5)
        return recommendTexts.toList()
    }

    private fun updateButtons(shareStart: Boolean) {
        // True when the recommendation has non-whitespace text; the save button needs only that
        // and no share in progress, while the two share buttons also need the share app to be
        // installed.
        val recommendTextEmpty = recommendText.trim().isNotEmpty()
        val enable = recommendTextEmpty && !shareStart
        viewBinding.recommendWithWXSessionTextView.isEnabled = enable && weChatInstalled
        viewBinding.recommendWithWXTimelineTextView.isEnabled = enable && weChatInstalled
        viewBinding.saveImageTextView.isEnabled = enable
    }

    /**
     * The base class calls these through shareListener, which onCreate sets, to lock the buttons
     * while a share runs.
     */
    override fun onShareStart() = updateButtons(true)

    override fun onShareEnd() = updateButtons(false)

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (requestCode) {
            // Result of the recommendation editor that onResume launches with this request code.
            161 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val recommendString = intent?.getStringExtra("ret_text") ?: ""
                    // Without a stored user nothing changes, not even the view.
                    val userCache2 = AppPreferences.getUser2() ?: return
                    recommendText = recommendString.trim()
                    viewBinding.userRecommendTextView.text = recommendText
                    // Text beyond 20 rendered lines is cut at the start of line index 20, so a
                    // 25-line text keeps its first 20 lines and a toast is shown.
                    if (viewBinding.userRecommendTextView.layout!!.lineCount > 20) {
                        recommendText = recommendText.substring(0, viewBinding.userRecommendTextView.layout.getLineStart(20)).trim()
                        ViewUtils.showToast(this, getString(R.string.user_recommend_exceed_max_line))
                    }
                    if (!recommendText.isNullOrBlank()) {
                        // Re-sets the view text from the possibly truncated recommendText with the
                        // icon appended; a blank text keeps the plain text set above.
                        this.setEditIconSpan()
                    }
                    // recommendText变化了之后刷新Button状态
                    this.updateButtons(false)
                    // 记录用户编辑过的推荐语
                    val userAppRecommendContent = AppPreferences.userAppRecommendContent?.toMutableMap() ?: mutableMapOf()
                    userAppRecommendContent[userCache2.userId] = recommendText
                    // 判断是否是用户自己写进去的推荐语
                    if (!getRecommendTexts().contains(recommendText)) {
                        // The edited text is saved for this user only when it differs from every
                        // preset, so choosing a preset leaves the stored value unchanged.
                        AppPreferences.userAppRecommendContent = userAppRecommendContent
                    }
                    AnalyticsEvent3(6).report()
                }
            }
            162 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val recommendString = intent?.getStringExtra("ret_text")
                    val userCache2 = AppPreferences.getUser2()
                    // A missing, empty or whitespace-only name, or no stored user, leaves the
                    // current signature untouched.
                    if ((!recommendString.isNullOrEmpty()) && recommendString.trim().isNotEmpty() && (userCache2 != null)) {
                        // 记录用户编辑过的nickname
                        val userAppRecommendNickname = AppPreferences.userAppRecommendNickname?.toMutableMap() ?: mutableMapOf()
                        // The trimmed name fills the template's first slot and the second slot is
                        // left empty.
                        val signText = String.format(getString(R.string.user_recommend_member_sign_text), recommendString.trim(), "")
                        memberText = signText
                        viewBinding.recommendMemberTextView.text = memberText
                        userAppRecommendNickname[userCache2.userId] = recommendString.trim()
                        AppPreferences.userAppRecommendNickname = userAppRecommendNickname
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(viewBinding.root)
        // Finishing here skips all setup, so later code may assume a user exists.
        val userCache2 = AppPreferences.getUser2() ?: run {
            this.finish()
            return
        }

        this.shareListener = this
        // 控件长宽尺寸计算
        this.applyLayoutSizes(viewBinding.userRecommendLayout)
        // 给文字添加描边
        viewBinding.appRecommendTextView.applyTextStroke()
        // 创建签字日期
        val timeZone = TimeZone.getDefault()
        val curTimeMillis = System.currentTimeMillis()
        val timeZoneOffset = timeZone.getOffset(curTimeMillis)
        // Adding the zone offset to the epoch time and then formatting in UTC prints local
        // wall-clock time; at UTC+8 the offset is 28,800,000 ms.
        val localMillis = System.currentTimeMillis() + timeZoneOffset
        val dateTemplate = getString(R.string.user_recommend_date_text)
        val datePattern =
            if ("yyyy/M/d" == "M月d日") {
                // 本地时间已换算到毫秒值中，按UTC比较年份
                val utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                val timezoneCalendar = CalendarUtil.getCalendarInZone("UTC", utcCalendar, localMillis)
                val utcCalendarYear = utcCalendar[Calendar.YEAR]
                val timezoneCalendarYear = timezoneCalendar[Calendar.YEAR]
                if (utcCalendarYear != timezoneCalendarYear) "yyyy年M月d日" else "M月d日"
            } else {
                "yyyy/M/d"
            }
        // An empty pattern falls back to "yyyy/M/d".
        val curDateText = SimpleDateFormat(datePattern.let { if (it.isNotEmpty()) it else "yyyy/M/d" }, Locale.getDefault()).run {
            DateFormatUtil.formatInTimeZone("UTC", this, localMillis, "format.format(localMillis)")
        }
        val curSignCreateDate = String.format(dateTemplate, curDateText)
        dateText = curSignCreateDate
        viewBinding.recommendDateTextView.text = dateText
        // 找到用户设定的签字名字
        val userAppRecommendNickname = AppPreferences.userAppRecommendNickname?.toMutableMap() ?: mutableMapOf()
        val signMemberNameTemplate = getString(R.string.user_recommend_member_sign_text)
        // Signature priority: the name saved for this user, then the account nickname, then the
        // current child's name with the member name, then the default text.
        memberText = if (!userAppRecommendNickname[userCache2.userId].isNullOrEmpty()) {
            // 先使用用户自己定义的nickname
            String.format(signMemberNameTemplate, userAppRecommendNickname[userCache2.userId].toString(), "")
        } else {
            if (!userCache2.nickname.isNullOrEmpty()) {
                // 如果用户修改过，就使用用户的nickname
                String.format(signMemberNameTemplate, userCache2.nickname, "")
            } else {
                // 都没有就使用默认的nickname
                if (!ChildrenRepository.getCurrentChild()?.memberName.isNullOrEmpty()) {
                    // 使用当前宝宝的名字和亲人称呼
                    String.format(signMemberNameTemplate, ChildrenRepository.getCurrentChild()?.name, ChildrenRepository.getCurrentChild()?.memberName)
                } else {
                    // 其他成员使用没昵称时候的默认文字
                    String.format(signMemberNameTemplate, getString(R.string.user_recommend_default_nickname_text), "")
                }
            }
        }

        viewBinding.recommendMemberTextView.text = memberText

        viewBinding.editUsernameLayout.setClickAction(action = EditUsernameClick(this))

        // 创建推荐内容
        val userAppRecommendContent = AppPreferences.userAppRecommendContent?.toMutableMap() ?: mutableMapOf()
        // A saved text for this user wins when non-blank; otherwise one of the five presets is
        // shown.
        recommendText = if ((userAppRecommendContent[userCache2.userId] != null) && (!userAppRecommendContent[userCache2.userId].isNullOrBlank())) {
            userAppRecommendContent[userCache2.userId].toString()
        } else {
            getRecommendTexts().random() // 随机展示一个推荐语文字
        }
        viewBinding.userRecommendTextView.text = recommendText
        // Must follow the plain text assignment because it rebuilds the text from recommendText
        // with the icon span.
        this.setEditIconSpan()

        viewBinding.userRecommendTextView.setClickAction(action = EditRecommendTextClick(viewBinding.userRecommendTextView, this))
        viewBinding.saveImageTextView.setClickAction(action = RecommendAppSaveAction(this)::invoke)
        viewBinding.recommendWithWXTimelineTextView.setClickAction(action = ShareToWeChatTimelineClick(this))
        viewBinding.recommendWithWXSessionTextView.setClickAction(action = ShareToWeChatSessionClick(this)::invoke)

        // Runs with weChatInstalled still at its initial true; the check below then disables the
        // share buttons, and later updateButtons calls keep them disabled through that flag.
        updateButtons(false)
        // 如果没有安装微信则不可点击微信图标
        val packageManager = packageManager
        val intent = packageManager.getLaunchIntentForPackage("com.tencent.mm")
        // The share app counts as missing when no launch intent exists for its package or no
        // activity resolves it.
        if (intent == null || intent.resolveActivity(packageManager) == null) {
            // 未安装微信, 则不可点击, 置灰
            weChatInstalled = false
            viewBinding.recommendWithWXTimelineTextView.isEnabled = false
            viewBinding.recommendWithWXSessionTextView.isEnabled = false
            // Only the share buttons are greyed out; the save button keeps its colour and state.
            viewBinding.recommendWithWXTimelineTextView.setTextColor(resources.getColor(R.color.text_main_content_disable, null))
            viewBinding.recommendWithWXSessionTextView.setTextColor(resources.getColor(R.color.text_main_content_disable, null))
        }
        // Posting defers the margin change until after layout, when appInfoLayout has a measured
        // height.
        viewBinding.shareScrollView.post {
            // The actions sit over the poster's app-info row: 16dp less than its height above the bottom.
            val params = viewBinding.actionGroupLayout.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = viewBinding.appInfoLayout.measuredHeight - AppUtils.dpToPxInt(resources, 16)
            viewBinding.actionGroupLayout.layoutParams = params
        }
    }

    override fun onResume() {
        super.onResume()
        // A user removed while the screen was in the background closes it.
        if (AppPreferences.getUser2() == null) {
            this.finish()
            return
        }

        // The editor opens automatically only on the first resume and only when the recommendation
        // is blank; the flag is cleared on every resume, even when nothing opens.
        if (recommendText.isNullOrBlank() && showHintOnResume) {
            launchMain {
                delay(200L)
                // 界面已销毁则不再弹出编辑框
                if (!this@RecommendAppActivity.isDestroyed) {
                    val recommendHintMessage = getString(R.string.user_recommend_hint_text)
                    val recommendTitle = getString(R.string.editor_dialog_recommend_edit_title)
                    val editorParams = EditorParams(false, "", true, 200, recommendTitle, recommendHintMessage, emptyList(), recommendText)
                    // Request code 161 sends the result to the recommendation branch of
                    // onActivityResult.
                    EditorActivity.launch(this@RecommendAppActivity, 161, editorParams)
                }
            }
        }
        showHintOnResume = false
    }
}
