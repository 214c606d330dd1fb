/*
 * Shows a full-screen preview of local photos and videos that a caller has placed in the static
 * mediaItems list before launching, and finishes at once if that list is empty. A pager shows each
 * item, and a horizontal thumbnail strip shows the current selection from SelectionTrackerHolder.
 * Page, selector and upload actions are handed to helper handlers that call back into the public
 * update methods here. Orientation changes and sensor gesture callbacks from the base class resize
 * the chrome, fade it, or close the screen. onDestroy clears the static list, so every launch must
 * fill it again.
 */
package com.netease.boo.ui

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.model.Child
import com.netease.boo.model.LocalMedia
import com.netease.boo.model.MediaType
import com.netease.qin.R
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import unnamed.AppPreferences
import unnamed.AppUtils
import unnamed.ChildrenRepository
import unnamed.DateFormatter
import unnamed.ItemSpacingDecoration
import unnamed.LocalMediaItem
import unnamed.LocalMediaThumbAdapter
import unnamed.MediaCacheRepository
import unnamed.MediaPagerAdapter
import unnamed.MediaPreviewPageListener
import unnamed.MediaSelectHandler
import unnamed.OrientationSensorActivity
import unnamed.PageChangeListener
import unnamed.SelectionTrackerHolder
import unnamed.UploadClickHandler2
import unnamed.UploadPrivilegesChecker
import unnamed.animateHide
import unnamed.fadeIn
import unnamed.setClickAction
import unnamed.setGone
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class LocalMediaPreviewActivity : OrientationSensorActivity() {
	/**
	 * Position in mediaItems and in the pager; it starts from the "media_index" extra (default 0)
	 * and is not range-checked, so a bad extra throws on the next line of onCreate.
	 */
	var currentIndex: Int = 0
	/**
	 * Assigned in onCreate before updateUploadStatus reads it; reading it earlier throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var currentMedia: LocalMedia
	private var formattedDate: String = ""
	/**
	 * Both counters are reset and recounted on every updateSelectionCounts call, so they never
	 * carry over between calls.
	 */
	private var selectedImageCount = 0
	private var selectedVideoCount = 0
	/**
	 * Called from setControlsVisible and emptied in onDestroy.
	 */
	val selectionListeners = mutableListOf<SelectionListener>()

	/**
	 * Each getter runs findViewById on every access; nothing is cached.
	 */
	private val backImageView get() = findViewById<ImageView>(R.id.backImageView)
	private val mediaViewPager get() = findViewById<ViewPager>(R.id.mediaViewPager)
	private val localPreviewRootLayout get() = findViewById<FrameLayout>(R.id.localPreviewRootLayout)
	private val localPreviewTopLayout get() = findViewById<FrameLayout>(R.id.localPreviewTopLayout)
	private val localPreviewBottomLayout get() = findViewById<View>(R.id.localPreviewBottomLayout)
	private val thumbnailRecyclerView get() = findViewById<RecyclerView>(R.id.thumbnailRecyclerView)
	private val mediaSelectorImageView get() = findViewById<ImageView>(R.id.mediaSelectorImageView)
	private val uploadNextButton get() = findViewById<Button>(R.id.uploadNextButton)
	private val childAgeTextView get() = findViewById<TextView>(R.id.childAgeTextView)
	private val mediaDateTextView get() = findViewById<TextView>(R.id.mediaDateTextView)
	private val uploadStatusTextView get() = findViewById<TextView>(R.id.uploadStatusTextView)
	private val errorStatusTextView get() = findViewById<TextView>(R.id.errorStatusTextView)
	private val mediaTotalTextView get() = findViewById<TextView>(R.id.mediaTotalTextView)
	private val imageNumTextView get() = findViewById<TextView>(R.id.imageNumTextView)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_local_media_preview)
		// Returning here keeps the non-null assertions on mediaItems below from throwing.
		if (mediaItems.isNullOrEmpty()) {
			finish()
			return
		}

		// A null current child throws a NullPointerException here.
		val child = ChildrenRepository.requireCurrentChild()!!
		currentIndex = intent.getIntExtra("media_index", 0)
		currentMedia = mediaItems!![currentIndex].data

		// Chinese month/day pattern only applies when the default pattern asks for it
		val takenMillis = currentMedia.timeTakenMicros / 1000
		val defaultPattern = "yyyy/M/d"
		var datePattern = "M\u6708d\u65e5"
		if (defaultPattern == "M\u6708d\u65e5") {
			val now = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
			val taken = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
			taken.timeInMillis = takenMillis
			if (now.get(Calendar.YEAR) != taken.get(Calendar.YEAR)) {
				datePattern = "yyyy\u5e74M\u6708d\u65e5"
			}
		} else {
			datePattern = defaultPattern
		}
		val dateFormat = SimpleDateFormat(if (datePattern.isNotEmpty()) datePattern else defaultPattern, Locale.getDefault())
		// Formats in UTC, while updateDateAndAge shifts by the device zone offset instead.
		dateFormat.timeZone = TimeZone.getTimeZone("UTC")
		formattedDate = dateFormat.format(takenMillis)

		updateDateAndAge(mediaItems!![currentIndex], child)
		// With nothing selected, this hides the thumbnail strip and counts and disables the upload
		// button.
		if (SelectionTrackerHolder.get().isEmpty()) setControlsVisible(false)

		// onBackPressed below sets its own result with an empty Intent before closing.
		backImageView.setClickAction { setResult(Activity.RESULT_OK, getIntent()); onBackPressed() }

		mediaViewPager.apply {
			adapter = MediaPagerAdapter(this@LocalMediaPreviewActivity.supportFragmentManager, mediaItems!!)
			// The adapter is set first so that this position exists.
			setCurrentItem(currentIndex)
			addOnPageChangeListener(PageChangeListener(this@LocalMediaPreviewActivity, mediaItems!!, child, this))
		}

		localPreviewTopLayout.setOnApplyWindowInsetsListener { v, insets ->
			v.setPadding(v.paddingLeft, insets.systemWindowInsetTop, v.paddingRight, v.paddingBottom)
			insets
		}

		updateUploadStatus()

		// indexOf gives -1 when the current item is not in the selection; the adapter and the
		// scroll both receive that value.
		val targetIndex = SelectionTrackerHolder.get().items.indexOf(mediaItems!![currentIndex])
		thumbnailRecyclerView.apply {
			// toList hands the adapter a copy, so later selection changes are not reflected in
			// this list.
			adapter = LocalMediaThumbAdapter(SelectionTrackerHolder.get().items.toList(), targetIndex, this@LocalMediaPreviewActivity) { MediaPreviewPageListener(this@LocalMediaPreviewActivity).invoke(it) }
			layoutManager = LinearLayoutManager(this@LocalMediaPreviewActivity, RecyclerView.HORIZONTAL, false)
			addItemDecoration(ItemSpacingDecoration(this@LocalMediaPreviewActivity, mediaItems!!.size - 1))
		}
		thumbnailRecyclerView.scrollToPosition(targetIndex)

		val privilegesChecker = UploadPrivilegesChecker(this, this)
		mediaSelectorImageView.setClickAction(action = MediaSelectHandler(mediaItems!!, this@LocalMediaPreviewActivity, privilegesChecker, child))
		// Fills in the count text once at start; the selector handler can call this again.
		updateSelectionCounts()

		uploadNextButton.setClickAction { UploadClickHandler2(this@LocalMediaPreviewActivity).invoke(it) }
	}

	override fun initContent() {
		// Toggles immersive mode. If the flag is set, the top bar slides back in over 150 ms, and
		// fullscreen is cleared only in portrait. Otherwise the bar slides up by its own height,
		// is made invisible at the end, and fullscreen is added.
		if (wasRotationLocked) {
			localPreviewTopLayout.animate().translationY(0f).setDuration(150)
				.withStartAction { localPreviewTopLayout.visibility = View.VISIBLE }.start()
			if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
				window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
			}
		} else {
			localPreviewTopLayout.animate().translationY(-localPreviewTopLayout.height.toFloat()).setDuration(150)
				.withEndAction { localPreviewTopLayout.visibility = View.INVISIBLE }.start()
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
		}
		// The flag is flipped after the branch, so listeners receive the new state.
		wasRotationLocked = !wasRotationLocked
		for (listener in sensorListeners) {
			listener.onImmersiveModeChanged(wasRotationLocked)
		}
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		val backImageParams = backImageView.layoutParams as ViewGroup.MarginLayoutParams
		// Portrait restores 16 dp padding and larger text, and brings the bottom bar back unless
		// immersive. Landscape forces fullscreen, moves the back button 90 dp in, and hides the
		// status views, selector and bottom bar.
		when (newConfig.orientation) {
			Configuration.ORIENTATION_PORTRAIT -> {
				if (!wasRotationLocked) {
					window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
					localPreviewBottomLayout.fadeIn()
				}
				val margin = AppUtils.dpToPxInt(resources, 16)
				backImageParams.marginStart = 0
				backImageView.layoutParams = backImageParams
				backImageView.setPadding(margin, margin, margin, margin)
				childAgeTextView.textSize = 16f
				mediaDateTextView.textSize = 12f
				// updateUploadStatus acts only in portrait, so it is re-run here, while landscape
				// hides those views directly.
				updateUploadStatus()
			}
			Configuration.ORIENTATION_LANDSCAPE -> {
				window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
				val margin = AppUtils.dpToPxInt(resources, 5)
				backImageParams.marginStart = AppUtils.dpToPxInt(resources, 90)
				backImageView.layoutParams = backImageParams
				backImageView.setPadding(0, margin, 0, margin)
				childAgeTextView.textSize = 14f
				mediaDateTextView.textSize = 10f
				uploadStatusTextView.setGone()
				errorStatusTextView.setGone()
				mediaSelectorImageView.setGone()
				localPreviewBottomLayout.setGone()
			}
		}
	}

	override fun updateGesture(x: Float, y: Float, z: Float, alpha: Int, status: Int) {
		// 177 disables back and starts rotation tracking. 178 applies a 0–255 alpha, e.g. 128
		// gives a view alpha of about 0.50. 179 re-enables back and animates back to opaque. 180
		// hides the pager over 300 ms, then finishes with RESULT_OK.
		when (status) {
			177 -> {
				backImageView.isEnabled = false
				startRotationTracking()
			}
			178 -> {
				localPreviewTopLayout.alpha = alpha / 255f
				// mutate() keeps this alpha change from reaching other users of the same drawable
				// state.
				localPreviewRootLayout.background.mutate().alpha = alpha
				localPreviewBottomLayout.alpha = alpha / 255f
			}
			179 -> {
				backImageView.isEnabled = true
				// Starts from the background's current alpha, so the fade resumes from wherever
				// 178 left it, over 200 ms.
				ValueAnimator.ofInt(localPreviewRootLayout.background.mutate().alpha, 255).run {
					duration = 200
					addUpdateListener {
						// The top bar, the bottom bar and the background return to opaque together.
						val value = it.animatedValue as Int
						localPreviewTopLayout.alpha = value / 255.0f
						localPreviewBottomLayout.alpha = value / 255.0f
						localPreviewRootLayout.background.mutate().alpha = value
					}
					start()
				}
			}
			180 -> {
				mediaViewPager?.animateHide(duration = 300L) {
					setResult(Activity.RESULT_OK, Intent())
					finish()
				}
			}
		}
	}

	override fun onFocusChanged(hasFocus: Boolean) {
		// Losing focus while in landscape forces portrait.
		if (!hasFocus && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
			requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
	}

	override fun onBackPressed() {
		// Every back press reports RESULT_OK with an empty Intent.
		setResult(Activity.RESULT_OK, Intent())
		super.onBackPressed()
	}

	override fun onDestroy() {
		// Drops the static list; a later launch without refilling it finishes in onCreate.
		mediaItems = null
		selectionListeners.clear()
		super.onDestroy()
	}

	fun setControlsVisible(show: Boolean) {
		if (show) {
			thumbnailRecyclerView.fadeIn()
			mediaTotalTextView.fadeIn()
			imageNumTextView.fadeIn()
			uploadNextButton.isEnabled = true
		} else {
			imageNumTextView.setGone()
			mediaTotalTextView.setGone()
			thumbnailRecyclerView.setGone()
			uploadNextButton.isEnabled = false
		}
		// Listeners are told on both show and hide, even when the visibility did not change.
		selectionListeners.forEach { it.onSelectionChanged() }
	}

	fun updateDateAndAge(item: LocalMediaItem, child: Child) {
		val media = item.data
		val timeTakenMillis = media.timeTakenMicros / 1000
		// Adds the zone offset in effect at that instant, e.g. 28_800_000 ms at UTC+8, so the age
		// and the date both use local wall-clock time.
		val offset = TimeZone.getDefault().getOffset(media.timeTakenMicros / 1000)
		val age = DateFormatter.formatAge(timeTakenMillis + offset, child.birthMills, true, true, child.albumType)
		childAgeTextView.text = age
		mediaDateTextView.text = DateFormatter.format(timeTakenMillis + offset, "yyyy/M/d")
	}

	fun updateSelectionCounts() {
		if (SelectionTrackerHolder.get().isEmpty()) {
			// With an empty selection, the earlier count texts stay as they were; only the
			// controls are hidden.
			setControlsVisible(false)
			return
		}
		mediaTotalTextView.text = resources.getString(R.string.localAlbum_preview_select_count).format(SelectionTrackerHolder.get().size())
		selectedImageCount = 0
		selectedVideoCount = 0
		// Only IMAGE and VIDEO are counted. The branches below then choose a template, e.g. 3
		// images and 1 video join both templates with a space inside parentheses, filled with 3
		// then 1.
		for (item in SelectionTrackerHolder.get().items) when (item.data.type) {
			MediaType.IMAGE -> selectedImageCount++
			MediaType.VIDEO -> selectedVideoCount++
		}
		if (selectedImageCount > 0 && selectedVideoCount > 0) {
			val format = "(" + getString(R.string.localAlbum_preview_select_image_count) + " " + getString(R.string.localAlbum_preview_select_video_count) + ")"
			imageNumTextView.text = format.format(selectedImageCount, selectedVideoCount)
		} else if (selectedImageCount <= 0 && selectedVideoCount > 0) {
			imageNumTextView.text = ("(" + getString(R.string.localAlbum_preview_select_video_count) + ")").format(selectedVideoCount)
		} else if (selectedImageCount > 0 && selectedVideoCount <= 0) {
			imageNumTextView.text = ("(" + getString(R.string.localAlbum_preview_select_image_count) + ")").format(selectedImageCount)
		}
	}

	fun updateUploadStatus() {
		// Has three outcomes, all in portrait: already in the cache for this child shows the
		// uploaded status; unselectable shows the reason; otherwise the checkbox shows with its
		// selected state.
		if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
			val currentChild = AppPreferences.currentChild
			// A null current child throws a NullPointerException here.
			if (MediaCacheRepository.containsHash(currentChild?.id!!, currentMedia.remotePath)) {
				errorStatusTextView.setGone()
				uploadStatusTextView.fadeIn()
				mediaSelectorImageView.setGone()
			} else if (!currentMedia.isSelectable) {
				// VIP wording applies if any confirmed child has VIP media enabled.
				val vipEnabled = ChildrenRepository.getConfirmedChildren().any { it.enableVipMedia }
				errorStatusTextView.text = currentMedia.getUnselectableReason(resources, vipEnabled)
				errorStatusTextView.fadeIn()
				uploadStatusTextView.setGone()
				mediaSelectorImageView.setGone()
			} else {
				// Safe calls skip the icon update once the list has been cleared.
				mediaItems?.get(currentIndex)?.let {
					mediaSelectorImageView.setImageResource(if (it.selected) R.drawable.icon_checkbox_24_selected else R.drawable.icon_checkbox_24_unselected)
				}
				errorStatusTextView.setGone()
				uploadStatusTextView.setGone()
				mediaSelectorImageView.fadeIn()
			}
		}
	}

	/** The page's drag has settled: the back button works again (it is off while a drag runs). */
	fun setDraggingBrowsing(dragging: Boolean) {
		backImageView.isEnabled = !dragging
	}

	/**
	 * Implemented outside this class; the shown code calls it only from setControlsVisible.
	 */
	interface SelectionListener {
		fun onSelectionChanged()
	}

	companion object {
		/**
		 * JvmField exposes the list to Java as a plain static field shared by the caller and this
		 * screen.
		 */
		@JvmField
		var mediaItems: List<LocalMediaItem>? = null
	}
}
