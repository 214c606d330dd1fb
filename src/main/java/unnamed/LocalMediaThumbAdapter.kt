/*
 * Binds local media items to thumbnail rows and keeps one row marked as selected.
 * updateSelectedPosition sends a LocalMediaPayloads through RecyclerView. The payload-aware
 * onBindViewHolder turns it into an isLight flag for bind, which then only toggles the selection
 * frame. Taps pass the row's current item to onJump.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.model.MediaType
import com.netease.qin.R
import kotlinx.coroutines.CoroutineScope
import kotlin.math.abs
import kotlin.math.min

class LocalMediaThumbAdapter(
    var items: List<LocalMediaItem>,
    var selectedPosition: Int,
    val coroutineScope: CoroutineScope,
    val onJump: (LocalMediaItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as LocalMediaThumbViewHolder
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        holder as LocalMediaThumbViewHolder
        onBindViewHolder(holder, position)
        val forcedSelected = (selectedPosition == position)
        // Only the first payload is read; if RecyclerView delivers several payloads for one bind,
        // the later ones are ignored.
        val data = if (payloads.isEmpty()) null else payloads
        val localMediaPayloads = data?.get(0) as? LocalMediaPayloads
        // Rows named by the payload get an explicit isLight, so bind only shows or hides the
        // frame; every other row, including a bind with no payload, gets null and is fully redrawn
        // from forcedSelected.
        if (localMediaPayloads != null && position == localMediaPayloads.selectedPosition) {
            holder.bind(items[position], forcedSelected, true)
        } else if (localMediaPayloads != null && position == localMediaPayloads.unSelectedPosition) {
            holder.bind(items[position], forcedSelected, false)
        } else {
            holder.bind(items[position], forcedSelected, null)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return LocalMediaThumbViewHolder(
            parent.inflateView(
                R.layout.item_local_album_media_thumb
            ), coroutineScope, onJump
        )
    }

    /**
     * Example: with selectedPosition 2 and position 5, p = 2 and c = 4, so rows 2 to 5 are
     * notified; row 5 fades its frame in, row 2 hides it, and rows 3 and 4 are fully rebound with
     * forcedSelected false.
     */
    fun updateSelectedPosition(position: Int) {
        if (position >= 0) {
            val p = min(selectedPosition, position)
            val c = abs(selectedPosition - position) + 1
            val old = selectedPosition
            selectedPosition = position
            notifyItemRangeChanged(p, c, LocalMediaPayloads(position, old))
        } else {
            val old = selectedPosition
            notifyItemChanged(
                selectedPosition,
                LocalMediaPayloads(position, old)
            )

        }
    }

    /**
     * selectedPosition is the row to light and unSelectedPosition the row to clear; a negative
     * selectedPosition matches no row.
     */
    data class LocalMediaPayloads(
        val selectedPosition: Int,
        val unSelectedPosition: Int,
        var update: Boolean? =
            false
    )

    class LocalMediaThumbViewHolder(
        val containerView: View,
        val coroutineScope: CoroutineScope,
        val onJump: (LocalMediaItem) -> Unit
    ) : RecyclerView.ViewHolder(containerView) {
        /**
         * The listener reads localMediaItem at tap time, so it always reports the item from the
         * latest bind.
         */
        init {
            containerView.findViewById<FrameLayout>(R.id.itemThumbLayout).setClickAction {
                onJump(localMediaItem)
            }
        }

        lateinit var localMediaItem: LocalMediaItem
        fun bind(
            item: LocalMediaItem,
            forcedSelected: Boolean,
            isLight: Boolean? = null
        ) {
            localMediaItem = item
            if (isLight != null) {
                if (isLight) {
                    containerView.findViewById<View>(R.id.thumbnailFrameView).fadeIn()
                } else {
                    containerView.findViewById<View>(R.id.thumbnailFrameView).setGone()
                }
                // Payload binds stop here and leave the image and duration text from the last full
                // bind in place.
                return
            }
            if (forcedSelected) {
                containerView.findViewById<View>(R.id.thumbnailFrameView).fadeIn()
            } else {
                containerView.findViewById<View>(R.id.thumbnailFrameView).setGone()
            }

            containerView.findViewById<ImageView>(R.id.itemThumbnailImageView)
                .loadImage(item.data.uri)
            if (item.data.type == MediaType.VIDEO) {
                coroutineScope.launchMain {
                    // A null duration is shown as 0.
                    val videoLength = DurationFormatter.getDuration(
                        containerView.context,
                        item.data.uri
                    ) ?: 0L
                    // The holder may be rebound to another item while the duration loads; this
                    // identity check keeps a late result from overwriting the newer item's text.
                    if (localMediaItem === item) {
                        containerView.findViewById<TextView>(R.id.videoDurationTextView).text =
                            DurationFormatter.format(videoLength, false)
                    }
                }
            } else {
                containerView.findViewById<TextView>(R.id.videoDurationTextView).text =
                    ""
            }
        }
    }
}
