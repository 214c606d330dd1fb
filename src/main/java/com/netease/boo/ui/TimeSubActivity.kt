package com.netease.boo.ui

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.netease.boo.model.Media
import com.netease.boo.model.server.timeTheme.TimeTheme
import java.util.ArrayDeque
import unnamed.ActivityTimeSubBinding
import unnamed.BackPressClickListener
import unnamed.Launchable
import unnamed.LockCheckActivity
import unnamed.MediaApi
import unnamed.OpenMvPreviewAction
import unnamed.PhotoGridStyle
import unnamed.SupposedHeightInsetsListener
import unnamed.TimeThemeImageCycler
import unnamed.TimeMediaAdapter
import unnamed.TimeThemeRepository
import unnamed.TimelineBuilder
import unnamed.ToolbarScrollListener
import unnamed.callOrToastError
import unnamed.launchMain
import unnamed.setClickAction
import kotlin.jvm.internal.Ref

/**
 * An MV theme's page: its media's pictures take turns in the header (TimeThemeImageCycler), under
 * its title and description, the button that plays it (MVPreviewActivity), and its media (TimeMediaAdapter).
 */
class TimeSubActivity : LockCheckActivity() {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun launch(launchable: Launchable, requestCode: Int? = null, themeId: String) {
            launchable.launchActivity(Intent(launchable.context, TimeSubActivity::class.java).putExtra("time_theme_id", themeId), requestCode)
        }
    }

    lateinit var binding: ActivityTimeSubBinding
    /** The two header pictures as (front, back) and (back, front); the head is the pair whose back is loaded next. */
    val coverPairs = ArrayDeque<Pair<ImageView, ImageView>>()
    /** The slow zoom of the header; at its end the next picture loads into the back one. */
    lateinit var scaleUpAnimator: ObjectAnimator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val theme: TimeTheme = TimeThemeRepository.getTheme(intent.getStringExtra("time_theme_id") ?: "") ?: run {
            finish()
            return
        }
        binding = ActivityTimeSubBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleTextView.text = theme.themeInfo.config.title
        binding.themeTitleTextView.text = theme.themeInfo.config.title
        binding.themeDescTextView.text = theme.themeInfo.config.desc
        binding.backImageView.setClickAction(action = BackPressClickListener(this)::invoke)
        binding.toolbarView.setOnDrawerClickListener { onBackPressed() }
        binding.playTextView.setClickAction(action = OpenMvPreviewAction(this, theme.id)::invoke)
        val statusBarHeight = Ref.IntRef()
        binding.root.setOnApplyWindowInsetsListener(SupposedHeightInsetsListener(statusBarHeight, this))
        binding.scrollView.setOnScrollChangeListener(ToolbarScrollListener(this, statusBarHeight))

        coverPairs.offer(binding.coverImageView1 to binding.coverImageView2)
        coverPairs.offer(binding.coverImageView2 to binding.coverImageView1)
        binding.coverImageView1.z = 100f
        scaleUpAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.headerView,
            PropertyValuesHolder.ofFloat("scaleX", 1f, 1.05f), PropertyValuesHolder.ofFloat("scaleY", 1f, 1.05f)).setDuration(3000)
        launchMain {
            val covers: List<Media> = MediaApi.callOrToastError { listMedia(theme.themeInfo.media.map { it.id }) }?.data?.media.orEmpty()
            if (covers.isNotEmpty() && !isDestroyed) {
                val size = resources.displayMetrics.widthPixels
                coverCycler = TimeThemeImageCycler(this@TimeSubActivity, Ref.IntRef().apply { element = -1 }, covers.size, covers, theme.themeInfo.config, size)
                if (resumed) startCycling()
                // the theme's media in the album's grid rows; a tap opens them in TimeMediaPreviewActivity
                binding.mediaRecyclerView.layoutManager = LinearLayoutManager(this@TimeSubActivity)
                binding.mediaRecyclerView.adapter = TimeMediaAdapter(this@TimeSubActivity, this@TimeSubActivity, this@TimeSubActivity, 1, size,
                    TimelineBuilder.INSTANCE.groupMediaByLayout(covers, PhotoGridStyle.Large))
            }
        }
    }

    /** Takes the header's pictures in turn while the page is shown. */
    private var coverCycler: TimeThemeImageCycler? = null

    override fun onResume() {
        super.onResume()
        startCycling()
    }

    private fun startCycling() {
        val cycler = coverCycler ?: return
        if (scaleUpAnimator.listeners.orEmpty().none { it === cycler }) scaleUpAnimator.addListener(cycler)
        if (!scaleUpAnimator.isStarted) scaleUpAnimator.start()
    }

    override fun onPause() {
        if (::scaleUpAnimator.isInitialized) scaleUpAnimator.removeAllListeners()
        super.onPause()
    }
}
