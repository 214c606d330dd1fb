/*
 * Shows an empty-state page with sample content: each holder wires a time-theme sample thumbnail,
 * a horizontal list of poster samples and a see-more link, all opening screens through the shared
 * Launchable. Every bind checks TimeThemeRepository.isSyncing and shows either an error hint or
 * the sample previews, refilling the poster adapter from the holder's fixed list.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.model.server.timeTheme.SimpleTimeTheme
import com.netease.boo.ui.WebActivity
import com.netease.boo.ui.mv.SampleMVPreviewActivity
import com.netease.qin.R

/**
 * items only sets the row count; each row shows the same fixed samples whatever its item holds.
 */
internal class TimeFrameAdapter(
    val launchable: Launchable,
    val items: MutableList<TimeSampleItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal class TimeFrameViewHolder(
        val launchable: Launchable,
        val binding: ItemEmptyTimeBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Loaded once per holder and reused as the thumbnail placeholder on every bind.
         */
        val placeholder = binding.root.getDrawableCompat(R.drawable.image_placeholder_round_corner_12)

        val themeImageUrl = "https://cdn.example/pub/file/61666d4b63d793827ade5e26e0cbt11e03"

        val themeVideoUrl = "https://cdn.example/pub/file/617b5ee32d3b3ba1bd7fefd8PIDWwMUX03"

        /**
         * Copied into PosterSampleAdapter when the holder is built, and re-added to its urls on
         * each bind that is not syncing.
         */
        val posterSampleUrls = listOf(
            "https://cdn.example/pub/file/617ba3ab885f1d92e67859e0NYuSlIet03",
            "https://cdn.example/pub/file/617ba3ce2e5a0e69ce74d4fa8RoYIRGC03",
            "https://cdn.example/pub/file/617ba3f14ae863b83d7509a84WGP41iX03",
            "https://cdn.example/pub/file/617ba40bfda5b1351fc02c8f2WGgc7Rc03"
        )

        /**
         * Listeners and the inner list are set up once per holder here rather than per bind, so
         * recycled holders keep them.
         */
        init {
            binding.timeHeaderTextView.applyTextStroke()

            binding.themeSampleHintTitleTextView.applyTextStroke()
            binding.themeSampleHintDescTextView.applyTextStroke()
            binding.themeSampleThumbnailImageView.apply {
                clipToOutline = true
                outlineProvider = OutlineProviders.INSTANCE.roundOutline
                setClickAction {
                    val title = getStringRes(R.string.time_frame_time_theme_sample_title)
                    val desc = getStringRes(R.string.time_frame_time_theme_sample_desc)
                    // Builds the sample theme from the holder's fixed image and video values plus
                    // the sample title and description strings, passing null as the second
                    // argument.
                    SampleMVPreviewActivity.start(launchable, null, SimpleTimeTheme(themeImageUrl, themeVideoUrl, title, desc))
                }
            }

            binding.posterSampleHintTitleTextView.applyTextStroke()
            binding.posterSampleHintDescTextView.applyTextStroke()
            binding.posterSampleRecyclerView.apply {
                // A horizontal linear layout lets the poster samples scroll sideways inside the
                // row.
                layoutManager = LinearLayoutManager(context).apply {
                    orientation = RecyclerView.HORIZONTAL
                }
                adapter = PosterSampleAdapter(launchable, posterSampleUrls.toMutableList())
            }

            binding.toSeeMoreTextView.setClickAction {
                // The link label reuses the feedback title string as the page title.
                WebActivity.start(launchable, "https://feedback.example/html/feedback_static_detail.html?id=121", binding.toSeeMoreTextView.getStringRes(R.string.feedback_title))
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TimeFrameViewHolder(launchable, ItemEmptyTimeBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (holder as TimeFrameViewHolder).apply {
            // While syncing, the error hint shows and both previews are hidden; otherwise the
            // reverse, and thumbnail and posters are reloaded.
            if (TimeThemeRepository.isSyncing) {
                binding.errorHintTv.fadeIn()
                binding.previewGroup.hideGone()
                binding.posterSampleRecyclerView.hideGone()
            } else {
                binding.errorHintTv.hideGone()
                binding.previewGroup.fadeIn()
                binding.posterSampleRecyclerView.fadeIn()

                // Uses themeVideoUrl, which holds the sample's cover image (themeImageUrl holds its
                // video), as the thumbnail source and shows the placeholder until it loads.
                binding.themeSampleThumbnailImageView.loadImage(themeVideoUrl, placeholder)

                val posterSampleAdapter = binding.posterSampleRecyclerView.adapter as PosterSampleAdapter
                // Clearing before addAll keeps the list at exactly the four sample entries however
                // often a holder is rebound; without it each bind would append four more.
                posterSampleAdapter.urls.clear()
                posterSampleAdapter.urls.addAll(posterSampleUrls)
                // Every entry was replaced, so the whole inner list is redrawn.
                posterSampleAdapter.notifyDataSetChanged()
            }
        }
    }
}
