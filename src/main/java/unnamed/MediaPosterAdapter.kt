/*
 * Shows a grid of media posters that the user can select by tapping, one cell per BatchMediaItem.
 * The adapter returns view type 0 for images and 1 otherwise, but builds the same holder for both.
 * onCreateViewHolder binds the cell's child views by hand, and PosterViewHolder sizes them to
 * cellSize. onBindViewHolder sets the check icon from the item's selected flag and loads the
 * poster with Glide. A tap flips the holder's checked state, asks checkListener whether to accept
 * it and writes an accepted state back to the item.
 */
package unnamed

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.model.Media
import com.netease.boo.model.MediaType
import com.netease.qin.R
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import androidx.viewbinding.ViewBindings

class MediaPosterAdapter(private val launchable: Launchable, private val cellSize: Int, private val items: List<BatchMediaItem>,
                         private val checkListener: (media: Media, checked: Boolean) -> Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return if (item.media.mediaType == MediaType.IMAGE) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is PosterViewHolder) {
            // mediaItem must be set before any tap, because the click action in the holder reads
            // it.
            holder.mediaItem = item
            holder.checked = item.selected
            if (holder.checked) {
                holder.binding.mediaSelectorCheckBox.setImageDrawable(holder.checkedDrawable)
            } else {
                holder.binding.mediaSelectorCheckBox.setImageDrawable(holder.uncheckedDrawable)
            }
            // The poster URL is resolved from the media and the holder's cellSize, and the request
            // cross-fades in with the holder's factory.
            val request = com.bumptech.glide.Glide.with(holder.launchable.context).asDrawable()
                .load(MediaUtil.resolveMediaUrl(holder.mediaItem.media, holder.cellSize, "2"))
            val styledRequest = request.placeholder(R.drawable.image_placeholder_rectangle)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(holder.fadeAnimation))
            // Replace any earlier listeners with the load listener
            @Suppress("UNCHECKED_CAST")
            styledRequest.listener(MediaImageLoadListener(holder) as com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable>)
            styledRequest.into(holder.binding.itemImageView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_media_poster_share, null, false)
        // Bind the child views, reporting the first one that is missing
        var missingId = R.id.itemImageView
        val itemImageView: ImageView? = ViewBindings.findChildViewById(v, R.id.itemImageView)
        if (itemImageView != null) {
            val rootLayout = v as FrameLayout
            missingId = R.id.mediaSelectorCheckBox
            val checkBox: ImageView? = ViewBindings.findChildViewById(v, R.id.mediaSelectorCheckBox)
            if (checkBox != null) {
                missingId = R.id.placeHolderImageView
                val placeHolder: ImageView? = ViewBindings.findChildViewById(v, R.id.placeHolderImageView)
                if (placeHolder != null) {
                    missingId = R.id.videoTimeTextView
                    val videoTime: TextView? = ViewBindings.findChildViewById(v, R.id.videoTimeTextView)
                    if (videoTime != null) {
                        // The FrameLayout root is passed twice, as the binding root and as its own
                        // view field.
                        val binding = ItemMediaPosterShareBinding(rootLayout, itemImageView, rootLayout, checkBox, placeHolder, videoTime)
                        return PosterViewHolder(launchable, cellSize, checkListener, binding)
                    }
                }
            }
        }
        // missingId was advanced before each lookup, so it names the first view not found, e.g.
        // the check box when only the image view exists.
        val resourceName = v.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    class PosterViewHolder(
        val launchable: Launchable, val cellSize: Int,
        val checkListener: (media: Media, checked: Boolean) -> Boolean,
        @JvmField val binding: ItemMediaPosterShareBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * One 300 ms cross-fade factory per holder, reused on every bind.
         */
        val fadeAnimation = DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()
        var checked = false
        val checkedDrawable = binding.root.getDrawableCompat(R.drawable.icon_checkbox_24_selected)
        val uncheckedDrawable = binding.root.getDrawableCompat(R.drawable.icon_checkbox_24_unselected)
        init {
            val metrics = DisplayMetrics()
            (launchable.context.applicationContext.getSystemService(Context.WINDOW_SERVICE)
                    as WindowManager).defaultDisplay.getMetrics(metrics)
            // Caps the image width at 80% of the screen width, e.g. 864 px on a 1080 px wide
            // display.
            binding.itemImageView.maxWidth = (metrics.widthPixels * 0.8).toInt()
            // The image is cellSize tall and the placeholder cellSize wide.
            binding.itemImageView.layoutParams = binding.itemImageView.layoutParams.apply { height = cellSize }
            binding.placeHolderImageView.layoutParams = binding.placeHolderImageView.layoutParams.apply { width = cellSize }
            binding.itemImageView.isEnabled = false
            binding.itemImageView.setClickAction {
                // The state is flipped before asking the listener; a false reply resets it to
                // unchecked and leaves the icon and item untouched.
                checked = !checked
                if (!checkListener(this@PosterViewHolder.mediaItem.media, checked)) {
                    checked = false
                } else {
                    if (checked) {
                        binding.mediaSelectorCheckBox.setImageDrawable(checkedDrawable)
                    } else {
                        binding.mediaSelectorCheckBox.setImageDrawable(uncheckedDrawable)
                    }
                    // Writing back to the item keeps the state when the row is rebound, since
                    // onBindViewHolder reads selected.
                    mediaItem.selected = checked
                }
            }
        }

        /**
         * Set in onBindViewHolder; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var mediaItem: BatchMediaItem
    }
}
