/*
 * Kotlin extension helpers for Android views: click handling with optional throttling, a text
 * field with a clear icon, fade animations, resource lookups, keyboard and toast calls, running
 * JavaScript in a WebView, and Glide image loading. The animation helpers cancel the view's
 * running animator before starting and pass the caller's callback to listener objects. Each image
 * loader builds one Glide request, adds optional cross-fade and memory-cache skipping, and applies
 * its transform list as one MultiTransformation. The shorter loaders only fill in arguments and
 * delegate to loadImage, loadImageUrl or loadImageResource.
 */
@file:JvmName("ViewExtensionsKt")

package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import okio.Buffer
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

@JvmOverloads
fun View.setClickAction(throttle: Boolean = true, action: (View) -> Unit) {
    // With the default throttle = true, clicks pass through ThrottledClickListener. With false,
    // the action is wrapped directly as a plain OnClickListener.
    setOnClickListener(
        if (throttle) {
            object : ThrottledClickListener(0L, 1) {
                override fun onThrottledClick(v: View) {
                    action.invoke(v)
                }
            }
        } else {
            View.OnClickListener(action)
        }
    )
}

fun ImageView.setSize(width: Int, height: Int) {
    with(layoutParams) {
        this.width = width
        this.height = height
        // Assigning layoutParams back to the view is what makes the new width and height take
        // effect, because the setter requests a new layout.
        layoutParams = this
    }
}

@SuppressLint("ClickableViewAccessibility")
fun EditText.setupClearableEditText(@DrawableRes clearIconId: Int, afterTextChanged: (Editable?) -> Unit) {
    // Sets 16 dp between the text and the clear icon.
    compoundDrawablePadding = AppUtils.dpToPxInt(resources, 16)
    // A tap on the right-hand drawable (the clear icon) empties the field and removes the icon.
    setOnTouchListener { view, event ->
        val drawable: Drawable? = compoundDrawables[2]
        // The tap counts as hitting the icon when it lands inside the icon's width at the end
        // edge. For example, with view width 400, paddingEnd 20 and a 48 px icon, any ACTION_UP
        // with x above 332 clears the field.
        if (drawable != null && event.action == MotionEvent.ACTION_UP &&
            event.x > view.width - view.paddingEnd - drawable.intrinsicWidth
        ) {
            setText("")
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        // Returns false so the EditText still gets the touch event for its own cursor and focus
        // handling.
        false
    }
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // The clear icon is shown only while the field holds text, and the caller's callback
            // runs after the icon state is updated.
            if (s.toString().isNotEmpty()) {
                setCompoundDrawablesWithIntrinsicBounds(0, 0, clearIconId, 0)
            } else {
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            afterTextChanged.invoke(s)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            //no op
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            //no op
        }
    })
    // Replaces any focus listener already set on the field.
    onFocusChangeListener = ClearIconFocusListener(this, clearIconId)
}

fun View.disableView() {
    isEnabled = false
}

fun View.enableView() {
    isEnabled = true
}

fun TextView.removeTextStroke() {
    with(paint) {
        // Both stroke helpers use FILL_AND_STROKE, so this one removes the outline by setting its
        // width to 0 rather than changing the style.
        style = Paint.Style.FILL_AND_STROKE
        strokeWidth = 0f
    }
}

fun TextView.applyTextStroke() {
    with(paint) {
        style = Paint.Style.FILL_AND_STROKE
        strokeWidth = AppUtils.dpToPxRaw(resources, 0.3f)
    }
}

fun View.setGone() {
    if (visibility != View.GONE) {
        visibility = View.GONE
    }
}

/**
 * Behaves the same as setGone.
 */
fun View.hideGone() {
    if (visibility != View.GONE) {
        visibility = View.GONE
    }
}

fun View.setInvisible() {
    if (visibility != View.INVISIBLE) {
        visibility = View.INVISIBLE
    }
}

@JvmOverloads
fun View.animateShow(
    duration: Long = 250,
    onFinishes: () -> Unit = {}
) {
    val target = ViewAnimTarget(this)
    val animation: (ViewPropertyAnimator) -> ViewPropertyAnimator = { it.alpha(1f) }
    val interpolator = LinearOutSlowInInterpolator()
    val listener = ShowAnimatorListener(onFinishes)
    // Stops any running animation, such as a hide still in progress, before the alpha is driven
    // back to 1.
    animate().cancel()
    // A view that is already visible is animated at once. Otherwise it is made visible first and
    // the animation waits for the pre-draw listener, so it starts on the first frame after layout.
    if (visibility == View.VISIBLE) {
        animation(animate())
            .setListener(listener)
            .setInterpolator(interpolator)
            .setDuration(duration)
            .start()
    } else {
        visibility = View.VISIBLE
        val vto = viewTreeObserver
        // Starts the animation once the now visible view is about to be drawn
        vto.addOnPreDrawListener(
            ShowPreDrawListener(
                vto,
                this,
                false,
                target,
                this,
                listener,
                interpolator,
                duration,
                animation
            )
        )
    }
}

@JvmOverloads
fun View.animateHide(
    targetVisibility: Int = View.INVISIBLE,
    duration: Long = 250,
    onFinishes: () -> Unit = {}
) {
    val animation: (ViewPropertyAnimator) -> ViewPropertyAnimator = { it.alpha(0f) }
    val interpolator = FastOutLinearInInterpolator()
    animate().cancel()
    // Does nothing unless the view is VISIBLE. A view with zero width or height gets
    // targetVisibility at once without animating.
    if (visibility == View.VISIBLE) {
        if (width != 0 && height != 0) {
            val animator = animate()
            animation(animator)
            // HideAnimatorListener is given the view and targetVisibility, so the final visibility
            // is applied when the fade ends.
            animator
                .setListener(
                    HideAnimatorListener(
                        this,
                        targetVisibility,
                        onFinishes
                    )
                )
                .setInterpolator(interpolator)
                .setDuration(duration)
                .start()
        } else {
            visibility = targetVisibility
        }
    }
}

/**
 * The view's context must be a CoroutineScope. With any other context the cast throws.
 */
val View.coroutine: CoroutineScope
    get() = context as CoroutineScope

fun View.getColorCompat(@ColorRes resId: Int): Int {
    return ContextCompat.getColor(context, resId)
}

fun View.getDimensionPixelSize2(@DimenRes resId: Int): Int {
    return resources.getDimensionPixelSize(resId)
}

@JvmOverloads
fun View.getDrawableCompat(@DrawableRes resId: Int, theme: Resources.Theme? = null): Drawable {
    // Throws a NullPointerException if ResourcesCompat finds no drawable.
    return ResourcesCompat.getDrawable(resources, resId, theme)!!
}

fun View.getStringRes(@StringRes resId: Int): String {
    return resources.getString(resId)
}

fun View.getStringFormat(@StringRes resId: Int, vararg args: Any?): String {
    return resources.getString(resId, *args)
}

@JvmOverloads
fun View.hideKeyboard(flag: Int = 0) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, flag)
}

fun View.showKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
    imm.showSoftInput(this, InputMethodManager.SHOW_FORCED)
}

@JvmOverloads
fun View.showToast(message: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(context, message, duration).show()
}

@JvmOverloads
fun ViewGroup.inflateView(@LayoutRes resId: Int, attachToRoot: Boolean = false): View {
    // With attachToRoot false, this ViewGroup supplies only the layout params, and the caller must
    // add the returned view.
    return LayoutInflater.from(context).inflate(resId, this, attachToRoot)
}

fun WebView.runJavascript(script: String, vararg args: Any) {
    val argToString: (Any) -> String = {
        val buffer = Buffer()
        MoshiJson.INSTANCE.toJson(it, Any::class.java, buffer, null)
        buffer.readUtf8()
    }
    // Each argument is serialized to JSON through MoshiJson.INSTANCE into an okio Buffer, and the
    // results are joined with ", ". For example, the script "f" with two arguments gives "f (A,
    // B)", where A and B are their JSON texts.
    val jsonArgs = args.joinToString(transform = argToString)
    val context = "$script ($jsonArgs)"
    // The call is wrapped in an immediately invoked function whose catch logs any error to the
    // page console instead of letting it escape.
    val javascriptUrl = "javascript: (function() {try { $context } catch(err) { console.log(\"\" + err) } }) ()"
    loadUrl(javascriptUrl)
}

/**
 * Sets alpha and visibility at once with no animation, and only when the view is not already
 * visible.
 */
@JvmOverloads
fun View.fadeIn(alpha: Float = 1f) {
    if (visibility != View.VISIBLE) {
        this.alpha = alpha
        visibility = View.VISIBLE
    }
}

fun View.cancelAnimation() {
    // The listener is cleared before cancelling, so the listener set by animateShow or animateHide
    // is not notified of this cancel.
    animate()
        .setListener(null)
        .cancel()
}

@JvmOverloads
fun ImageView.loadImageResource(
    @DrawableRes loadRes: Int,
    placeholder: Drawable?,
    errorImg: Drawable?,
    skipCache: Boolean = false,
    withCrossFade: Boolean = true,
    isCrossFadeEnabled: Boolean = false,
    transforms: List<BitmapTransformation> = defaultTransforms
) {
    // Glide.with(this) ties the request to the lifecycle of the view's host.
    var req = (Glide.with(this) as RequestManager)
        .asDrawable()
        .load(loadRes)
    if (withCrossFade) {
        // Cross-fade lasts 300 ms, and setCrossFadeEnabled decides whether the placeholder fades
        // out while the image fades in.
        val transitionOptions = DrawableTransitionOptions.withCrossFade(
            DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(isCrossFadeEnabled))
        req = req.transition(transitionOptions)
    }
    if (skipCache) {
        req = req.skipMemoryCache(true)
    }
    // The transforms are applied in list order. With the defaults, the image is only
    // center-cropped.
    req.placeholder(placeholder)
        .error(errorImg)
        .transform(MultiTransformation(transforms))
        .into(this)
}

@JvmOverloads
fun ImageView.loadImage(
    imageUrl: Any?,
    placeholder: Drawable? = null,
    errorImg: Drawable? = null,
    skipCache: Boolean = false,
    withCrossFade: Boolean = true,
    isCrossFadeEnabled: Boolean = false,
    transforms: List<BitmapTransformation> = defaultTransforms,
    listener: RequestListener<Drawable>? = null
) {
    // Uses the same request steps as loadImageResource, but takes any model Glide accepts and
    // attaches the optional listener.
    var req = (Glide.with(this) as RequestManager)
        .asDrawable()
        .load(imageUrl)
    if (withCrossFade) {
        val transitionOptions = DrawableTransitionOptions.withCrossFade(
            DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(isCrossFadeEnabled))
        req = req.transition(transitionOptions)
    }
    if (skipCache) {
        req = req.skipMemoryCache(true)
    }
    req.placeholder(placeholder)
        .error(errorImg)
        .transform(MultiTransformation(transforms))
        .addListener(listener)
        .into(this)
}

@JvmOverloads
fun ImageView.loadImageUrl(
    imageUrl: String?,
    placeholder: Drawable? = null,
    errorImg: Drawable? = null,
    skipCache: Boolean = false,
    withCrossFade: Boolean = true,
    isCrossFadeEnabled: Boolean = false,
    transforms: List<BitmapTransformation> = defaultTransforms,
    listener: RequestListener<Drawable>? = null
) {
    // Same steps as loadImage, with the model restricted to a nullable String.
    var req = (Glide.with(this) as RequestManager)
        .asDrawable()
        .load(imageUrl)
    if (withCrossFade) {
        val transitionOptions = DrawableTransitionOptions.withCrossFade(
            DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(isCrossFadeEnabled))
        req = req.transition(transitionOptions)
    }
    if (skipCache) {
        req = req.skipMemoryCache(true)
    }
    req.placeholder(placeholder)
        .error(errorImg)
        .transform(MultiTransformation(transforms))
        .addListener(listener)
        .into(this)
}

fun ImageView.loadUrlOrPlaceholder(url: String?, @DrawableRes errorResId: Int) {
    // A null or blank URL loads errorResId instead. Both branches skip cross-fade and use
    // fallbackTransforms, so the result is cropped to a circle either way.
    if (url == null || url.isBlank()) {
        loadImageResource(
            loadRes = errorResId,
            placeholder = null,
            errorImg = null,
            withCrossFade = false,
            transforms = fallbackTransforms
        )
    } else {
        loadImageUrl(
            imageUrl = url,
            placeholder = null,
            errorImg = null,
            withCrossFade = false,
            transforms = fallbackTransforms,
            listener = null
        )
    }
}

@JvmOverloads
fun ImageView.loadImageWithTransforms(
    url: Any?,
    placeholderDrawable: Drawable? = null,
    errorDrawable: Drawable? = null,
    transforms: List<BitmapTransformation>
) {
    loadImage(
        imageUrl = url,
        placeholder = placeholderDrawable,
        errorImg = errorDrawable,
        transforms = transforms
    )
}

@JvmOverloads
fun ImageView.loadUrlWithRadius(
    imageUrl: String?,
    placeholderDrawable: Drawable? = null,
    errorDrawable: Drawable? = null,
    @Dimension radiusDp: Int,
    listener: RequestListener<Drawable>? = null
) {
    // The rounding is applied after CenterCrop, so the corners are rounded on the cropped image.
    loadImageUrl(
        imageUrl = imageUrl,
        placeholder = placeholderDrawable,
        errorImg = errorDrawable,
        transforms = listOf(CenterCrop(), RoundedCorners(radiusDp)),
        listener = listener
    )
}

/**
 * These lists are shared by every call that uses them as a default.
 */
val fallbackTransforms: List<BitmapTransformation> = listOf(CenterCrop(), CircleCrop())
val defaultTransforms = listOf(CenterCrop())

@JvmOverloads
fun ImageView.loadImageWithRadiusDefaults(
    url: Any?,
    placeholderDrawable: Drawable? = null,
    errorDrawable: Drawable? = null,
    @Dimension radiusDp: Int,
    transformations: List<BitmapTransformation> = listOf(CenterCrop(), RoundedCorners(radiusDp))
) {
    loadImageWithTransforms(
        url = url,
        placeholderDrawable = placeholderDrawable,
        errorDrawable = errorDrawable,
        transforms = transformations
    )
}
