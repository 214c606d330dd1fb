/*
 * Builds a share poster for one to four media items. The item count and aspect ratios choose a
 * layout and shape, and text and logo sizes are scaled from the padded parent width. The nickname
 * block is filled from the most repeated description. A layout provider then creates the image
 * views, and Glide loads each poster drawable into them. Any other item count stops right after
 * setData.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.netease.boo.model.Media
import com.netease.qin.R
import unnamed.PosterTemplateSelector.PosterTemplate2

internal class MediaPosterView(
  context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0, defStyleRes: Int, posterWidth: Int,
  val type: PosterTemplate2
) : PosterBaseLayout(context, null, defStyleAttr, defStyleRes, posterWidth) {
  private var layoutStrategy: ViewListProvider = ImagePlaceholder(context, null, null, null, 14)

  private val viewBinding by lazy(PosterBindingInitializer(context, this))

  /**
   * Fractions of the padded parent width for the logo and QR size, the recommendation text and the
   * title text.
   */
  private val logoRatio = 0.108F

  private val textRatio = 0.5F

  private val titleRatio = 0.879F

  override fun bindMedia(data: List<Any>, poster: Map<String, Drawable>?) {
    setData(data)
    val size = data.size
    var shape: Enum<*> = Shape.SQUARE
    var height = 0
    val templateType = when (size) {
      1 -> {
        val item = data[0] as Media
        // Only the default template gives a single portrait or square item its own height. A
        // 1000x1500 item in a 720px-wide parent gets 720 / 1000 * 1500 = 1080px; otherwise height
        // stays 0 and the shape stays square.
        if (type == PosterTemplate2.SYS_DEFAULT && item.width <= item.height) {
          shape = Shape.RECTANGLE
          height = (getParentWidth().toFloat() / item.width * item.height).toInt()
        }
        PosterLayoutType.TYPE_ONE
      }
      2 -> {
        val first = data[0] as Media
        val second = data[1] as Media
        // Horizontal only when both items are landscape; any portrait or square item makes the
        // pair vertical.
        shape = if (first.width > first.height && second.width > second.height) {
          PosterOrientation.HORIZONTAL
        } else {
          PosterOrientation.VERTICAL
        }
        PosterLayoutType.TYPE_TWO
      }
      3 -> PosterLayoutType.TYPE_THREE
      4 -> PosterLayoutType.TYPE_FOUR
      else -> return
    }

    // fit text size
    val parentWidth = getParentWidth() - resources.dpToPxInt(22)
    // The title size is fitted while the view still holds the fixed share text, before any
    // description replaces it below.
    viewBinding.mediaMomentTextView.text = stringRes(R.string.media_poster_share_media_desc_tools_text)
    val titleFontSize = fitTextSize(parentWidth * titleRatio, viewBinding.mediaMomentTextView)
    val nicknameFontSize = fitTextSize(parentWidth * textRatio, viewBinding.appRecommendTextView)
    viewBinding.nicknameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleFontSize)
    viewBinding.appNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nicknameFontSize)
    viewBinding.appLogoImageView.setSize((parentWidth * logoRatio).toInt(), (parentWidth * logoRatio).toInt())
    viewBinding.qrCodeImageView.setSize((parentWidth * logoRatio).toInt(), (parentWidth * logoRatio).toInt())

    // set text for "Nickname and description" block from the most shared description
    val postPosition = data.filter { !(it as Media).description.isNullOrEmpty() }
      .sortedWith(MediaReferenceComparator())
    var cnt = 0
    var targetList: List<Any>?
    var media: Media? = null
    // Items are visited newest first and counted by shared description; only a strictly larger
    // count replaces the pick, so ties go to the newer description. For A, B, A, B with a B
    // newest, B wins, and media is the first item in data order carrying that description.
    for (i in postPosition.indices) {
      val description = (postPosition[i] as Media).description ?: continue
      targetList = data.filter { (it as Media).description == description }
      if (cnt < targetList.size) {
        cnt = targetList.size
        media = targetList[0] as Media
      }
    }

    // image area width and padding
    val imgViewWidth = if (media != null) {
      findViewById<ConstraintLayout>(R.id.nicknameLayout).fadeIn()
      viewBinding.mediaMomentTextView.text = media.description
      // With no logged-in user the bind stops here, after the nickname block is shown but before
      // any images are laid out.
      val user = AppPreferences.user2 ?: return
      viewBinding.nicknameTextView.text =
        if (media.uploadUserId == user.userId) {
          if (user.nickname.isNullOrBlank()) {
            ChildrenRepository.currentChild!!.name
          } else {
            user.nickname
          }
        } else {
          if (media.uploadMemberName.isNullOrBlank()) {
            ChildrenRepository.currentChild!!.let { child ->
              val memberId = media.uploadUserId
              ChildrenRepository.getMembersByChildIds(listOf(child.id))
                .filter { it.userId == memberId }[0].name
            }
          } else {
            media.uploadMemberName
          }
        }
      getParentWidth()
    } else if (type == PosterTemplate2.SYS_DEFAULT) {
      viewBinding.mediaLayout.setPadding(
        context.resources.dpToPxInt(8), context.resources.dpToPxInt(8), context.resources.dpToPxInt(8), 0
      )
      getParentWidth() - context.resources.dpToPxInt(8)
    } else {
      getParentWidth()
    }
    if (media == null) {
      viewBinding.mediaLayout.layoutParams = viewBinding.mediaLayout.layoutParams.apply {
        this as ViewGroup.MarginLayoutParams
        bottomMargin = context.resources.dpToPxInt(0)
      }
    }

    // The casts rely on shape being set to a Shape only in the one-item case and to a
    // PosterOrientation in the two-item case.
    layoutStrategy = when (templateType) {
      PosterLayoutType.TYPE_ONE -> ImagePlaceholder(context, imgViewWidth, height, shape as Shape)
      PosterLayoutType.TYPE_TWO -> TwoImageLayout(context, imgViewWidth, shape as PosterOrientation)
      PosterLayoutType.TYPE_THREE -> DividerViewFactory(context, imgViewWidth)
      PosterLayoutType.TYPE_FOUR -> FourImageLayout(context, imgViewWidth)
    }

    viewBinding.mediaLayout.removeAllViews()
    layoutStrategy.views.forEach { viewBinding.mediaLayout.addView(it) }

    if (poster != null) {
      data.forEachIndexed { index, item ->
        val mediaItem = item as Media
        val imageView = viewBinding.mediaLayout.getChildAt(index) as ImageView

        // Drawables are looked up by media id, and the crop centres on the face region, or on an
        // empty list when there is none.
        Glide.with(context).load(poster[mediaItem.id])
          .transform(FaceRegionCenterCrop(mediaItem.width, mediaItem.height, mediaItem.faceRegion ?: emptyList()))
          .override(imageView.width, imageView.height).into(imageView)
      }
    }

    // Posters with three or four items get a template image one pixel wider than the parent.
    val logoLength = if (data.size > 2) getParentWidth() + 1 else getParentWidth()
    viewBinding.templateImageView.setSize(logoLength, logoLength)
    if (type != PosterTemplate2.SYS_DEFAULT) {
      type.imageResId?.let {
        viewBinding.templateImageView.setImageResource(it)
      }
    }
  }
}
