/*
 * Renders a poster scaled to fit the view. Child 0 shows the background image, and each element
 * named "image", "qr_code" or "text" gets one child view, placed and sized from its values
 * multiplied by a common scale. bindPoster must run first: it rebuilds the children and sets
 * posterLoaded. onMeasure then derives the scale from the poster's aspect ratio and sizes every
 * child, and the next onLayout positions them and, while posterLoaded is set, starts the Glide
 * loads before clearing the flag. All three passes skip other element names the same way, which
 * keeps element order and child index in step.
 */
package com.netease.boo.util.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.children
import androidx.core.widget.AutoSizeableTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.netease.boo.model.posterelement.ImageElement
import com.netease.boo.model.posterelement.QRCodeElement
import com.netease.boo.model.posterelement.TextElement
import com.netease.qin.R
import kotlin.math.ceil
import unnamed.FaceRegionCenterCrop
import unnamed.ImageUrlBuilder
import unnamed.MediaInfoForLoading
import unnamed.MediaUtil
import unnamed.NamedFloatValues
import unnamed.PosterImageLoadListener
import unnamed.PosterImageLoadListener2
import unnamed.getColorCompat
import unnamed.setGone
import unnamed.setInvisible

class TimePosterView(
        context: Context, attrs: AttributeSet?
) : ViewGroup(context, attrs, 0) {
    // Child 0 is the poster background, the element views follow in element order
    fun bindPoster(
            posterWidth: Float, posterHeight: Float, posterUrl: String,
            elements: List<NamedFloatValues>, linearTransform: Boolean = true
    ) {
        // Stored for onMeasure and onLayout, which use them on the next layout pass.
        this.posterWidth = posterWidth
        this.posterHeight = posterHeight
        this.posterUrl = posterUrl
        this.elements = elements
        when {
            childCount == 0 -> {
                val backgroundImageView =
                        ImageView(context).apply {
                            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                            // Elevation 2 draws the background above image elements (1) and below
                            // text and QR codes (3).
                            z = backgroundElevation
                        }
                addView(backgroundImageView)
            }
            childCount > 0 -> {
                // Rebinding keeps the background view, drops every element view and clears the old
                // poster image so it does not stay visible while the new one loads.
                removeViews(1, childCount - 1)
                (getChildAt(0) as ImageView).setImageDrawable(null)
            }
        }
        for (element in elements) {
            // Same name filter as in onMeasure and onLayout; elements with other names get no view
            // and take no child index.
            if (element.name == "qr_code" || element.name == "image" || element.name == "text") {
                val childView =
                        when {
                            element.name == "image" -> {
                                // The cast requires an element named "image" to be an
                                // ImageElement, or a ClassCastException is thrown; the same holds
                                // for the other two names.
                                element as ImageElement
                                val style = element.style
                                ImageView(context).apply {
                                    z = imageElevation
                                    rotation = style.angle
                                    setBackgroundColor(getColorCompat(R.color.greyScale_6))
                                    setInvisible()
                                }
                            }
                            element.name == "qr_code" -> {
                                element as QRCodeElement
                                val qrCodeView =
                                        ImageView(context).apply {
                                            z = qrCodeElevation
                                            outlineProvider = null
                                            if (linearTransform) {
                                                // setGone is applied only when linearTransform is
                                                // true; the QR image is requested right away either
                                                // way.
                                                setGone()
                                            }
                                        }
                                Glide.with(context).load(element.url).into(qrCodeView)
                                qrCodeView
                            }
                            element.name == "text" -> {
                                element as TextElement
                                val style = element.style
                                AppCompatTextView(context).apply {
                                    z = textElevation
                                    outlineProvider = null
                                    rotation = style.angle
                                    // Color.parseColor throws IllegalArgumentException for a
                                    // colour string it cannot parse.
                                    setTextColor(Color.parseColor(style.textColor))
                                    typeface = if (style.textStyle == "bold") Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                                    text = element.text
                                    maxLines = 1
                                    gravity = Gravity.CENTER
                                    includeFontPadding = false
                                    setGone()
                                }
                            }
                            else -> continue
                        }
                addView(childView)
            }
        }
        posterLoaded = true
    }

    private var posterLoaded = false

    private var posterWidth = -1f
    private var posterHeight = -1f
    private var posterUrl = ""
    /**
     * Pixels per poster unit, set in onMeasure and used by onLayout; for example, a poster 2000
     * units wide in a 500 px wide area gives 0.25.
     */
    private var scale = 1f
    private val imageElevation = 1f
    private val backgroundElevation = 2f
    private val textElevation = 3f
    private val qrCodeElevation = 3f
    var elements: List<NamedFloatValues> = emptyList()
        private set
    /**
     * A 300 ms cross-fade shared by every image element load.
     */
    private val imageSignature = DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()

    private fun Float.ceilToInt() = ceil(this).toInt()

    init {
        // Without this flag getChildDrawingOrder is not consulted; on Android Q and later, force
        // dark is also turned off for this view.
        isChildrenDrawingOrderEnabled = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isForceDarkAllowed = false
        }
    }

    class ZOrderComparator : Comparator<View> {
        override fun compare(first: View, second: View): Int {
            return compareValues(first.z, second.z)
        }
    }

    // Children are drawn in ascending z order
    override fun getChildDrawingOrder(childCount: Int, drawingPosition: Int): Int {
        val childViews = children.toList()
        // sortedWith is stable, so children with equal z keep their child order. Example:
        // background (z 2), image (z 1) and text (z 3) sort to image, background, text, so drawing
        // position 0 returns index 1.
        return childViews.indexOf(childViews.sortedWith(ZOrderComparator())[drawingPosition])
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var childIndex = 1
        for (element in elements) {
            if (element.name == "qr_code" || element.name == "image" || element.name == "text") {
                val childView = getChildAt(childIndex)
                val values = element.values
                val measuredWidth = childView.measuredWidth
                val measuredHeight = childView.measuredHeight
                // Position is values[0] and values[1] scaled and rounded up, so 101 units at scale
                // 0.5 give paddingStart + 51; the size comes from the measure pass.
                val childViewLeft = paddingStart + (values[0] * scale).ceilToInt()
                val childViewTop = paddingTop + (values[1] * scale).ceilToInt()
                childView.layout(childViewLeft, childViewTop, childViewLeft + measuredWidth, childViewTop + measuredHeight)
                // Loads start only on the first layout after bindPoster; later layouts only
                // reposition the children.
                if (posterLoaded && element is ImageElement) {
                    val imageView = childView as ImageView
                    val targetWidth = (element.location[0] + element.location[2]) * scale
                    val targetHeight = (element.location[1] + element.location[3]) * scale
                    if (element.mediaId.isBlank()) {
                        Glide.with(context).load(element.defaultUrl).override(200).into(imageView)
                    } else {
                        // Below Android P a HEIC mime type gets a MediaUtil.buildThumbnailUrl URL.
                        // Otherwise an image over 25,000,000 pixels, such as 6000 x 5000 =
                        // 30,000,000, uses mediaUrl as is, and anything else gets a URL sized to
                        // the target. The product is computed as a Long so that large dimensions
                        // cannot overflow Int.
                        val resource = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P && MediaUtil.isHeic(element.mediaMimeType)) {
                            MediaUtil.buildThumbnailUrl(element.mediaUrl, targetWidth.ceilToInt(), targetHeight.ceilToInt())
                        } else if (element.mediaWidth.toLong() * element.mediaHeight > 25000000L) {
                            element.mediaUrl
                        } else {
                            ImageUrlBuilder.buildImageUrl(ImageUrlBuilder.INSTANCE, element.mediaUrl, "2", targetWidth.ceilToInt(), targetHeight.ceilToInt(), null, null, false, 0x70)
                        }
                        val model = MediaInfoForLoading(resource, element.mediaId, "")
                        val request = Glide.with(context).asDrawable().load(model)
                                .transition(DrawableTransitionOptions.withCrossFade(imageSignature)).placeholder(R.drawable.image_placeholder_rectangle)
                                .transform(FaceRegionCenterCrop(element.mediaWidth, element.mediaHeight, element.faceRegion))
                        val listener = PosterImageLoadListener(this, element, imageView)
                        // Replaces any previously added request listeners
                        request.listener(listener)
                        request.into(imageView)
                    }
                }
                childIndex++
            }
        }

        val backgroundView = getChildAt(0)
        backgroundView?.layout(paddingStart, paddingTop, width - paddingEnd, height - paddingBottom)
        if (posterLoaded) {
            val imageView = backgroundView as ImageView
            // Built after the layout call above, so imageView.width and imageView.height already
            // hold the new padded size.
            val url = ImageUrlBuilder.buildImageUrl(ImageUrlBuilder.INSTANCE, posterUrl, "2", imageView.width, imageView.height, null, null, false, 0x70)
            Glide.with(context).asDrawable().load(url).dontAnimate().listener(PosterImageLoadListener2(this, imageView)).into(imageView)
        }
        // Cleared even when nothing was loaded, so loading again needs another bindPoster call.
        posterLoaded = false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val parentWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val parentHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        var suggestedWidth = parentWidth - paddingStart - paddingEnd
        var suggestedHeight = parentHeight - paddingTop - paddingBottom

        // Only the height mode is checked; with EXACTLY or AT_MOST the poster is fitted inside
        // both available dimensions.
        when (View.MeasureSpec.getMode(heightMeasureSpec)) {
            View.MeasureSpec.EXACTLY, View.MeasureSpec.AT_MOST -> {
                // Example: space of 1000 x 1000 for a 2000 x 4000 poster gives ratios 1.0 and 0.5,
                // so height limits the fit, scale is 0.25 and width is 500. Space of 1000 x 3000
                // gives 0.33 <= 0.5, so scale is 0.5 and height is 2000.
                if (1f * suggestedWidth / suggestedHeight <= posterWidth / posterHeight) {
                    scale = 1f * suggestedWidth / posterWidth
                    suggestedHeight = (scale * posterHeight).ceilToInt()
                } else {
                    scale = 1f * suggestedHeight / posterHeight
                    suggestedWidth = (scale * posterWidth).ceilToInt()
                }
            }
            View.MeasureSpec.UNSPECIFIED -> {
                // With no height limit, the width alone sets the scale and the height follows the
                // poster's ratio.
                scale = suggestedWidth / posterWidth
                suggestedHeight = (scale * posterHeight).ceilToInt()
            }
        }

        var childIndex = 1
        for (element in elements) {
            if (element.name == "qr_code" || element.name == "image" || element.name == "text") {
                val childView = getChildAt(childIndex)
                val values = element.values
                // values[2] and values[3] give the size in poster units, so 300 units at scale
                // 0.25 give 75 px, rounded up for the layout params.
                val childViewWidth = values[2] * scale
                val childViewHeight = values[3] * scale
                val layoutWidth = childViewWidth.ceilToInt()
                val layoutHeight = childViewHeight.ceilToInt()
                val layoutParams = LayoutParams(layoutWidth, layoutHeight)
                childView.layoutParams = layoutParams
                // Pivots use the unrounded size, so the rotation set in bindPoster turns each
                // child about its centre.
                childView.pivotX = childViewWidth / 2
                childView.pivotY = childViewHeight / 2

                if (childView is TextView) {
                    element as TextElement
                    val style = element.style
                    val textView = childView
                    // Font size scales with the poster, so 40 px at scale 0.25 gives 10 px.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.textSizePx * scale)
                    // For a changed style, uniform autosize is turned on so the text fits its box,
                    // using the platform call on O_MR1 and later and the compat interface before
                    // that.
                    if (element.style.changed) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                            textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
                        } else if (textView is AutoSizeableTextView) {
                            (textView as AutoSizeableTextView).setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                            // Uniform autosize from 8 to 200 px in steps of 1.
                            textView.setAutoSizeTextTypeUniformWithConfiguration(8, 200, 1, TypedValue.COMPLEX_UNIT_PX)
                        } else if (textView is AutoSizeableTextView) {
                            (textView as AutoSizeableTextView).setAutoSizeTextTypeUniformWithConfiguration(8, 200, 1, TypedValue.COMPLEX_UNIT_PX)
                        }
                    }
                }

                // Because the layout params have fixed sizes, measureChild measures each element
                // at exactly its scaled size.
                measureChild(childView, widthMeasureSpec, heightMeasureSpec)
                childIndex++
            }
        }

        val backgroundView = getChildAt(0)
        if (backgroundView != null) {
            measureChild(backgroundView, widthMeasureSpec, heightMeasureSpec)
        }

        // Padding is added back, so the content area is the scaled poster size.
        setMeasuredDimension(
                suggestedWidth + paddingStart + paddingEnd,
                suggestedHeight + paddingTop + paddingBottom)
    }
}
