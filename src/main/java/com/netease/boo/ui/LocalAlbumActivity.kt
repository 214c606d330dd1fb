/*
 * Shows the device's photos and videos in a three-column grid grouped by day, lets the user pick
 * items for upload, and keeps an overview strip and an album picker in step with the grid. onStart
 * calls checkPermissions, which leads to showAlbumContent; that loads the first page through
 * loadLocalMedia, inserts day headers with assignGroupHeaders and builds the strip with
 * buildOverviewItems. Switching albums goes through changeAlbum, which increments loadRequestId so
 * that a load still running returns an empty list instead of mixing albums. While pendingHasMore
 * is non-null, grid scrolling fetches further pages, and every scroll realigns the strip through
 * syncOverviewScroll. The selection lives in the SelectionTracker taken from
 * SelectionTrackerHolder and is cleared in onDestroy.
 */
package com.netease.boo.ui

import android.Manifest
import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.RotateDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.netease.boo.model.Child
import com.netease.boo.model.ListFilter
import com.netease.boo.model.LocalAlbumBrowseInfo
import com.netease.boo.model.LocalMedia
import com.netease.boo.model.MediaType
import com.netease.boo.model.PageSource
import com.netease.boo.repository.UploadRepository
import com.netease.boo.ui.upload.LocalUploadInfoActivity
import com.netease.boo.util.view.fastScroller.FastScrollerLocal
import com.netease.boo.util.view.SelectionChangeHandler
import com.netease.qin.R
import kotlinx.coroutines.delay
import unnamed.*
import java.util.Calendar
import java.util.TimeZone

class LocalAlbumActivity : LockCheckActivity(), ProgressListener, PageContract {
  /**
   * Each view property calls findViewById on every access and caches nothing, so the properties
   * only work after setContentView in onCreate.
   */
  val localAlbumRecyclerView: com.netease.boo.util.view.MultiSelectRecyclerView get() = findViewById(R.id.localAlbumRecyclerView)
  val albumOverviewRecyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.albumOverviewRecyclerView)
  val localAlbumIndexTextView: android.widget.TextView get() = findViewById(R.id.localAlbumIndexTextView)
  val uploadNextButton: android.widget.Button get() = findViewById(R.id.uploadNextButton)
  val overviewYearFloatTextView: android.widget.TextView get() = findViewById(R.id.overviewYearFloatTextView)
  val overviewModeTextView: android.widget.TextView get() = findViewById(R.id.overviewModeTextView)
  val localAlbumClassificationRecyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.localAlbumClassificationRecyclerView)
  val loadingView: com.netease.boo.util.view.LoadingView get() = findViewById(R.id.loadingView)
  val divideSelectCountTextView: android.widget.TextView get() = findViewById(R.id.divideSelectCountTextView)
  val selectCountTextView: android.widget.TextView get() = findViewById(R.id.selectCountTextView)
  val localAlbumClassificationLayout: android.view.View get() = findViewById(R.id.localAlbumClassificationLayout)
  val permissionDeniedLayout: android.view.View get() = findViewById(R.id.permissionDeniedLayout)
  val fastScroller: com.netease.boo.util.view.fastScroller.FastScrollerLocal get() = findViewById(R.id.fastScroller)
  val bottomNavigationLayout: android.view.View get() = findViewById(R.id.bottomNavigationLayout)
  val toolbarView: com.netease.boo.util.view.ToolbarView get() = findViewById(R.id.toolbarView)
  val requestAlbumPermissionTextView: android.widget.TextView get() = findViewById(R.id.requestAlbumPermissionTextView)
  val overviewWindowView: android.view.View get() = findViewById(R.id.overviewWindowView)
  val localAlbumClassificationAnchorView: android.view.View get() = findViewById(R.id.localAlbumClassificationAnchorView)
  // drag selection over the grid is on
  var multiSelected = false

  companion object {
    /**
     * Starts this screen through the given launchable and passes requestCode through unchanged,
     * even when it is null.
     */
    fun launch(launchable: Launchable, requestCode: Int?) {
      launchable.launchActivity(
          Intent(launchable.context, LocalAlbumActivity::class.java),
          requestCode
      )
    }
  }

  // 是否还有下一页
  var isShowingCache = false
  /**
   * Keeps the scroll listener to one next-page load at a time. It is set before the load is
   * launched and cleared after maybeLoadLocalMediaPage returns.
   */
  var isLoading = false
  // 每次切换相册时递增, 用于丢弃过期的加载结果
  var loadRequestId = 0
  var isOverviewVisible = false
  var isClassificationAnimating = false
  var isClassificationExpanded = false // 图片分类是否展开了
  /**
   * Recounted from the tracker's items on each updateUploadButton call that has a non-empty
   * selection.
   */
  var selectedImageCount: Int = 0
  var selectedVideoCount: Int = 0
  /**
   * Guide view that is hidden when the overview mode toggle is tapped; when it is null there is
   * nothing to hide.
   */
  var overviewModeView: View? = null
  // 当前相册分类
  var currentAlbumItem: LocalAlbumIndex? = null
  var isScrollSyncing = false
  var isOverviewScrolling = false
  /**
   * Set in setAlbumItems when a saved browse position is found in the loaded page and the grid
   * scrolls to it.
   */
  var hasPendingScrollDate = false
  /**
   * Key of the next media page. Null means the current album has no further pages, and the grid's
   * scroll listener then stops requesting loads.
   */
  var pendingHasMore: LocalMediaPageKey? = null

  /**
   *  选择状态管理器
   */
  var selectionState: SelectionTracker<LocalMediaItem, GroupItem> = SelectionTrackerHolder.get()

  /**
   * requireNotNull throws IllegalArgumentException when there is no current child. onCreate reads
   * this property first and finishes the screen in that case.
   */
  private val child: Child by lazy { requireNotNull(ChildrenRepository.getCurrentChild()) }
  // 当前已加载的媒体项
  val selectedMediaItems: MutableList<ListItem> = mutableListOf()
  // 相册分类列表
  val albumItems = mutableListOf<LocalAlbumIndex>()
  /**
   * Handed to LocalMediaAdapter as its media selection listener.
   */
  val mediaSelectionListener = UploadPrivilegesChecker(this, this)
  /**
   * Filter of the album being shown. loadLocalMedia copies it at the start and compares it with !=
   * after each await, so replacing it during a load discards that load.
   */
  var currentAlbumFilter: SourceFilter = SourceFilter()
  /**
   * Display name of the all-media entry. It also serves as that entry's filePath, so selectAlbum,
   * restored browse info and changeAlbum all match it by this exact string.
   */
  val leftTitle = "全部照片/"
  /**
   * 30 × 86,400 s × 1,000,000 = 2,592,000,000,000 µs; getRecentThreshold subtracts this from the
   * start of the current day.
   */
  private val albumTimeWindowMicros: Long = 30L * 24 * 60 * 60 * 1000 * 1000 // 30天
  /**
   * With 7 cells per row, buildOverviewItems closes a segment once it holds 7 × 7 = 49 cells.
   */
  private val gridSpanOverviewDays: Int = 7 // 概览中每段的最大行数, 每行 7 格
  var isCreatedFlag = true
  /**
   * Reported as pageName.
   */
  private val rootTitle = "本地相册"

  /**
   * Selects only the album entries whose filePath and type both match and clears every other flag.
   * If none matches, currentAlbumItem becomes null and nothing is selected, but the header text
   * still changes to the formatted path.
   */
  fun selectAlbum(
    activity: LocalAlbumActivity,
    path: String,
    type: ListFilter,
  ) {
    // 处理相册分类选择
    activity.albumItems.forEach {
      it.isSelected = false
    }
    val find = activity.albumItems.find {
      it.filePath == path && type == it.type
    }
    activity.currentAlbumItem = find
    find?.isSelected = true
    activity.localAlbumIndexTextView.text = AlbumNameFormatter.format(path)
  }

  /**
   * Keeps only the items whose Displayable key is not among the loaded keys; items that are not
   * Displayable or that have a null key are dropped too. For example, loaded keys {a, b} and items
   * with keys a and c plus one non-Displayable item return only the item with key c.
   */
  fun excludeMediaInPaths(
    activity: LocalAlbumActivity,
    items: List<ListItem>,
    loadedItems: List<ListItem>
  ): List<ListItem> {
    val keys = loadedItems.mapNotNull { (it as? Displayable)?.key }
    val loadedKeySet = keys.toSet()
    return items.filter {
      val key = (it as? Displayable)?.key
      key != null && !loadedKeySet.contains(key)
    }
  }

  /**
   * Loads one page of device media for the current filter and returns it as grid items, or an
   * empty list. It copies loadRequestId and currentAlbumFilter, queries the repository off the
   * main thread, then fills in metadata from the hash cache or by preparing each uncached item. It
   * returns empty if the album changed at either await, drops media without a remotePath and sorts
   * the rest newest first. As side effects it stores the next page key through updateHasMore and,
   * for the ALL filter, rebuilds the album list.
   */
  internal suspend fun loadLocalMedia(
    activity: LocalAlbumActivity,
    nextKey: LocalMediaPageKey?,
    limit: Int
  ): List<ListItem> {
    val timer = LogBufferWriter()
    val appContext = activity.applicationContext
    val contentResolver = activity.contentResolver
    val filter = activity.currentAlbumFilter
    val requestId = activity.loadRequestId

    // Watchdog that only writes a timeout log entry after 10 s. Each return path below cancels it,
    // so a load that finishes in time logs nothing extra.
    val cancelJob = activity.launchDefault {
      delay(10_000)
      timer.log("MediaStore", "timeout")
    }
    timer.log("MediaStore", "start")
    val page = withDefaultContext {
      LocalMediaRepository.generateLocalMediaPage(contentResolver, filter, nextKey, limit)
    }
    // A changeAlbum call during the query has incremented loadRequestId, so this page belongs to
    // another album. It is dropped without calling updateHasMore, which leaves the new album's
    // paging key untouched.
    if (requestId != activity.loadRequestId || filter != activity.currentAlbumFilter) {
      cancelJob.cancel()
      return emptyList()
    }
    val resultNextKey = page.nextKey
    val rawItems = page.items
    timer.log("MediaStore", "done, rawItems size: ${rawItems.size}, hasMore: ${resultNextKey != null}")
    // An empty page still stores its next key, so paging can continue past it.
    if (rawItems.isEmpty()) {
      activity.updateHasMore(resultNextKey)
      cancelJob.cancel()
      return emptyList()
    }
    timer.log("Prepare Cache", "start")
    // Collects the cache keys of the whole page so the DAO loads them together before the per-item
    // lookups below.
    val cacheKeys = HashSet<String>(rawItems.size)
    rawItems.forEach { cacheKeys.add(it.hashCacheKey) }
    timer.log("Prepare Cache", "get hash cache from LocalMediaInfoDAO")
    withIoContext {
      LocalMediaInfoDAO.loadHashCache(cacheKeys)
    }
    timer.log("Prepare Cache", "rawItems forEach prepare job")
    // 已上传或已有缓存的媒体不需要再准备
    val prepareJobs = rawItems.mapNotNull { media ->
      if (!UploadRepository.hashToResult.containsKey(media.uriString)) {
        // On a cache hit the stored metadata is copied onto the media and no job is made. On a
        // miss, media.prepare starts on the default dispatcher and its deferred result is
        // returned.
        val cachedInfo = LocalMediaInfoDAO.hashCache[media.hashCacheKey]
        val isCached = if (cachedInfo != null) {
          media.applyMetadata(cachedInfo)
          true
        } else {
          false
        }
        if (!isCached) {
          activity.asyncDefault {
            media.prepare(appContext)
          }
        } else null
      } else {
        // uploaded in this run: its hash is known (it marks the tile as uploaded)
        media.remotePath = UploadRepository.hashToResult.getValue(media.uriString)
        null
      }
    }
    // Every prepare job is already running, so they run at the same time and this loop waits until
    // the slowest one finishes.
    for (job in prepareJobs) {
      job.await()
    }
    // Same album-change check as after the query, because preparing can take long enough for the
    // user to switch albums.
    if (requestId != activity.loadRequestId || filter != activity.currentAlbumFilter) {
      cancelJob.cancel()
      return emptyList()
    }
    timer.log("Prepare Cache", "Done")

    val child = ChildrenRepository.getCurrentChild()
    val netConfig = AppPreferences.androidConfig
    // Uses the vip config when any confirmed child has vip media enabled and nonVip otherwise.
    // updateSelectable then applies that config, with the current child, to each media item.
    val config = if (ChildrenRepository.getConfirmedChildren().any { it.enableVipMedia }) {
      netConfig.vip
    } else {
      netConfig.nonVip
    }
    rawItems.forEach { it.updateSelectable(child, config, true) }

    timer.log("Filter", "remove empty hash media, before: ${rawItems.size}")

    // Media whose remotePath is still empty after the cache lookup or prepare are dropped. If none
    // remain, the page counts as empty, but its next key is still stored.
    val ensureValidMedia = rawItems.filter { it.remotePath.isNotEmpty() }
    if (ensureValidMedia.isEmpty()) {
      activity.updateHasMore(resultNextKey)
      cancelJob.cancel()
      return emptyList()
    }
    // Newest first by taken time, with file time breaking ties. assignGroupHeaders and
    // buildOverviewItems form day and month runs from this order, and onProgress searches it as a
    // descending list.
    val filteredItems = ensureValidMedia.sortedWith(
        compareByDescending<LocalMedia> { it.timeTakenMicros }.thenByDescending { it.fileTimeMicros }
    )
    timer.log("Filter", "Remove done, after: ${filteredItems.size}")
    val newItems = filteredItems.map { LocalMediaItem(it) }
    // Only a load for the ALL filter refreshes the album list. The recent threshold is divided by
    // 1000 to turn microseconds into milliseconds before it is passed to buildAlbumAggregate.
    if (filter.filter == ListFilter.ALL) {
      withMainContext {
        activity.updateAlbumList(activity, withIoContext { buildAlbumAggregate(activity.getRecentThreshold() / 1000, contentResolver) })
      }
    }
    cancelJob.cancel()

    // Sends the collected timing log as a tracking event.
    AnalyticsBusHolder.dispatch(TrackingEvent(timer.collectLogs(), 15))
    activity.updateHasMore(resultNextKey)
    return newItems
  }

  /**
   * Scrolls the overview strip so its window lines up with the first media item visible in the
   * grid. Each LocalMediaItem holds overviewMappingOffset from buildOverviewItems, so grid index
   * plus offset is where the item's segment sits in the overview list. The next MediaSelection
   * from that point is taken as the segment. The code then finds the row inside the segment and
   * either jumps to the segment or smooth-scrolls to that row.
   */
  fun syncOverviewScroll(activity: LocalAlbumActivity) {
    val resources = activity.resources
    val margin = AppUtils.dpToPxInt(resources, 3)
    val scroller = activity.localAlbumRecyclerView.layoutManager as GridLayoutManager
    val localAdapter = activity.localAlbumRecyclerView.adapter as LocalMediaAdapter
    val firstVisible = scroller.findFirstVisibleItemPosition()
    if (firstVisible < 0) return

    // 找到第一个可见的媒体项
    var startSyncIndex: Int? = null
    // Skips the day headers at the top of the visible range.
    for (i in firstVisible until localAdapter.items.size) {
      if (localAdapter.items[i] is LocalMediaItem) {
        startSyncIndex = i
        break
      }
    }
    if (startSyncIndex == null) return

    val adapterItem = localAdapter.getItem(startSyncIndex)
    if (adapterItem !is LocalMediaItem) return

    val overviewScroller = activity.albumOverviewRecyclerView.layoutManager as LinearLayoutManager
    val overviewAdapter = activity.albumOverviewRecyclerView.adapter as OverviewAdapter
    val offset = adapterItem.overviewMappingOffset ?: return
    // Example: the first media item sits at grid index 1 behind one day header, and when it was
    // mapped the overview list held a year header and a month header (size 2). Its offset is then
    // 2 − 1 = 1, so the mapped index is 2, the index where its segment was added.
    val mappedIndex = startSyncIndex + offset

    var mediaSelection: MediaSelection? = null
    for (i in mappedIndex until overviewAdapter.items.size) {
      val item = overviewAdapter.items[i]
      if (item is MediaSelection) {
        mediaSelection = item
        break
      }
    }
    if (mediaSelection == null) return

    // 计算媒体项落在概览格子的哪一行
    var sectionIndex = -1
    for (i in 0 until mediaSelection.ids.size) {
      // The row starts in ids were stored as grid index minus overview size, which equals −offset.
      // Row i therefore begins at ids[i]. Example: ids = [-2, 5, 12] and the value 9; row 0 fails
      // because 9 > −2 + 7, row 1 passes because 9 ≤ 12, and since 5 − 9 is not positive the
      // section is 1.
      val virtualRange = -1 * offset
      if (virtualRange >= mediaSelection.ids[0] && virtualRange <= mediaSelection.ids[i] + 7) {
        sectionIndex = if (mediaSelection.ids[i] - virtualRange > 0) i - 1 else i
        break
      }
    }
    if (sectionIndex < 0) return

    val firstOverview = overviewScroller.findFirstVisibleItemPosition()
    val lastOverview = overviewScroller.findLastVisibleItemPosition()
    val itemView = overviewScroller.findViewByPosition(mappedIndex)
    // Distance of the overview window from the grid's top, taken as the line the segment row
    // should sit at.
    val top = (activity.overviewWindowView.y - activity.localAlbumRecyclerView.y).toInt()
    // When the segment is not on screen there is no view to measure. The strip jumps to the
    // segment's top and then moves back by top + margin, without any row adjustment.
    if (!(firstOverview <= mappedIndex && mappedIndex <= lastOverview)) {
      overviewScroller.scrollToPositionWithOffset(mappedIndex, 0)
      activity.albumOverviewRecyclerView.scrollBy(0, -(top + margin))
      return
    }
    if (itemView != null) {
      val itemTop = itemView.y.toInt()
      // The segment view is split evenly into ids.size rows. Example: height 140 with 4 rows and
      // section 2 gives 140 / 4 × 2 = 70; the item's top is added, and the window line and margin
      // are subtracted.
      val scrollBy = itemView.height / mediaSelection.ids.size * sectionIndex + itemTop - top - margin
      val mt = itemView.layoutParams as? ViewGroup.MarginLayoutParams
      activity.albumOverviewRecyclerView.smoothScrollBy(0, scrollBy - (mt?.topMargin ?: 0))
    }
  }

  /**
   * Rebuilds the album picker list from an aggregate: first the all entry, then a recent entry
   * only when recentCount > 0, then each folder. The previous selection is kept by matching (type,
   * filePath) and currentAlbumItem is pointed at the new object. If the selected album is gone,
   * nothing is selected and currentAlbumItem becomes null.
   */
  fun updateAlbumList(
    activity: LocalAlbumActivity,
    list: LocalAlbumAggregate
  ) {
    val currentAlbum = activity.albumItems.find { it.isSelected }?.let {
      Pair(it.type, it.filePath)
    }
    activity.albumItems.clear()
    activity.albumItems.add(
        LocalAlbumIndex(
            list.firstMediaUri,
            activity.leftTitle,
            list.totalCount,
            Pair(ListFilter.ALL, activity.leftTitle) == currentAlbum,
            ListFilter.ALL
        )
    )
    if (list.recentCount > 0) {
      activity.albumItems.add(
          LocalAlbumIndex(
              list.firstMediaUri,
              "最近添加/",
              list.recentCount,
              Pair(ListFilter.RECENT, "最近添加/") == currentAlbum,
              ListFilter.RECENT
          )
      )
    }
    list.albumIndexes.forEach {
      val folder: LocalAlbumIndex = it
      activity.albumItems.add(
          LocalAlbumIndex(
              folder.firstMediaUri,
              folder.filePath,
              folder.size,
              Pair(ListFilter.OTHER, folder.filePath) == currentAlbum,
              folder.type
          )
      )
    }
    activity.currentAlbumItem = activity.albumItems.find { it.isSelected }
    activity.localAlbumClassificationRecyclerView.adapter?.notifyDataSetChanged()
  }

  /**
   * Switches the grid to another album, and incrementing loadRequestId first makes any load in
   * flight discard its result. When initValue is given, those items are shown at once and hasMore
   * becomes the paging key. Otherwise a first page of 150 is loaded and shown only if no later
   * switch happened and the activity has not been destroyed.
   */
  fun changeAlbum(
    path: String,
    filter: ListFilter,
    initValue: List<ListItem>?,
    hasMore: LocalMediaPageKey?
  ) {
    loadRequestId += 1
    currentAlbumFilter = when (filter) {
      ListFilter.ALL -> SourceFilter(ListFilter.ALL)
      // the threshold is in microseconds, the filter's time in milliseconds
      ListFilter.RECENT -> SourceFilter(ListFilter.RECENT, null, getRecentThreshold() / 1000)

      else -> SourceFilter(ListFilter.OTHER, path)
    }
    // Paging is reset before either branch so that a key from the old album cannot load pages into
    // the new one.
    this.pendingHasMore = null
    isShowingCache = false
    this.selectedMediaItems.clear()
    if (initValue != null) {
      // 有缓存
      this.pendingHasMore = hasMore
      isShowingCache = hasMore != null
      setAlbumItems(initValue, true, true)
      return
    }
    loadingView.restartLoading()
    launchMain {
      val currentRequestId = loadRequestId
      val items = withIoContext {
        loadLocalMedia(this@LocalAlbumActivity, null, 150)
      }
      if (currentRequestId == loadRequestId && !isDestroyed) {
        loadingView.setLoaded()
        setAlbumItems(items, true, true)
      }
    }
  }

  /**
   * From Android 10 (Q) on, both storage read and media location must be granted before content is
   * shown. With only read granted, media location is requested; without read, the denied layout
   * appears. onStart calls this, so it runs again after returning from the system settings page.
   */
  fun checkPermissions() {
    val hasRead = hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    if ((if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        hasPermission(Manifest.permission.ACCESS_MEDIA_LOCATION)
      } else true) && hasRead
    ) {
      showAlbumContent()
    } else if (hasRead) {
      PermissionRequester.requestPermissions(
          this,
          arrayOf(Manifest.permission.ACCESS_MEDIA_LOCATION),
          LocalAlbumPermissionCallback(this)
      )
    } else if (!hasRead) {
      showPermissionDenied()
    }
  }

  /**
   * 插入按天分组的头, 并记录分组信息
   */
  fun assignGroupHeaders(items: MutableList<ListItem>, isRecalculate: Boolean): MutableList<ListItem> {
    selectionState.groupIndices.clear()
    val groupHeaderIndices = mutableListOf<Int>()

    val calendar = Calendar.getInstance()
    val groups = mutableListOf<SelectionTracker.GroupInfo<GroupItem>>()
    var dateGroupLastYear = -1
    var dateGroupLastDay = -1
    var dateGroupStartIndex = -1 // head
    var dateGroupHeaderItem: GroupItem? = null
    var dateGroupMaxCount = 0
    var dateGroupCount = 0 // group child
    var position = 0
    // The loop runs while position <= items.size, so one extra pass with a null item closes the
    // last group.
    while (position <= items.size) {
      val item = if (position < items.size) items[position] as LocalMediaItem else null
      if (item != null) {
        item.selected = selectionState.selectedIds.contains(item.data.uriString)
      }
      val newYear: Int
      val isNewGroup: Boolean
      if (item == null) {
        // 到达结尾, 需要结束最后一个分组
        newYear = dateGroupLastYear
        isNewGroup = true
      } else {
        // Taken time is converted from µs to ms and read as a local calendar day. Both year and
        // day of year must match for the item to stay in the current group.
        calendar.timeInMillis = item.data.timeTakenMicros / 1_000
        newYear = calendar.get(Calendar.YEAR)
        val newDay = calendar.get(Calendar.DAY_OF_YEAR)
        isNewGroup = !(newYear == dateGroupLastYear && newDay == dateGroupLastDay)
        dateGroupLastDay = newDay
      }

      if (isNewGroup) {
        if (dateGroupHeaderItem != null) {
          // Closes the previous group with the current position as its end. For two items on the
          // same day this gives start 0 and end 3, because the header makes the list three entries
          // long.
          val groupInfo = SelectionTracker.GroupInfo(
              dateGroupStartIndex, position,
              dateGroupHeaderItem, dateGroupMaxCount, dateGroupCount
          )
          dateGroupHeaderItem.visible = dateGroupMaxCount > 0
          dateGroupHeaderItem.enabled = dateGroupMaxCount == dateGroupCount && dateGroupMaxCount > 0
          groups.add(groupInfo)
        }
        if (position != 0) {
          // Records each group boundary after the first. For two items on different days the list
          // becomes [H, a, H, b] and the recorded boundaries are 2 and 4.
          SelectionTrackerHolder.get().groupIndices.add(position)
        }

        if (item != null) {
          // 新的群组头, 需要在添加item之前添加, 导致position就需要向后偏移1位
          dateGroupHeaderItem = GroupItem(child.birthMills, item.data.timeTakenMicros / 1_000L)
          items.add(position, dateGroupHeaderItem)
          dateGroupStartIndex = position
          position++
          dateGroupMaxCount = 0
          dateGroupCount = 0
        }
      }
      // Only selectable items count toward the totals, so unselectable media do not block the
      // all-selected state of a header.
      if (item != null && item.data.isSelectable) {
        dateGroupMaxCount++
        if (item.selected) {
          dateGroupCount++
        }
      }
      position++
      dateGroupLastYear = newYear
    }

    if (items.isNotEmpty()) {
      groupHeaderIndices.add(items.size)
    }

    // A recalculation replaces the groups list contents directly, while the first build goes
    // through setGroups.
    if (isRecalculate) {
      selectionState.groups.clear()
      selectionState.groups.addAll(groups)
    } else {
      selectionState.setGroups(groups)
    }
    return items
  }

  /**
   * 生成右侧概览的条目, 格子状态: 0 未选, 1 已选, 2 已上传
   */
  fun buildOverviewItems(items: List<ListItem>): List<BubbleTextItem> {
    // Walks the grid list, headers included, and emits in order: a year header when the year
    // changes, a month header when the month changes, and MediaSelection segments with one state
    // character per media item. A segment closes when it reaches 49 cells or when the month number
    // changes. Each item also gets overviewMappingOffset, which is the overview size at the time
    // minus its grid index, and its cell position within the segment.
    val calendar = Calendar.getInstance()
    val result = ArrayList<BubbleTextItem>()
    val segment = StringBuilder()
    val size = gridSpanOverviewDays * 7
    val rowStarts = ArrayList<Int>()
    var lastYear = -1
    var lastTimeMicros = -1L
    var lastMonth = -1
    for ((index, item) in items.withIndex()) {
      if (item is LocalMediaItem) {
        // Holds milliseconds, the taken time divided by 1000. Headers and segments carry this
        // value as their timeMicros.
        val timeMicros = item.data.timeTakenMicros / 1000L
        calendar.timeInMillis = timeMicros
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        // Example: a segment that already holds 49 cells is closed before the 50th item is added,
        // and that item starts a new segment.
        if (segment.length == size || (lastMonth > 0 && month != lastMonth && segment.isNotEmpty())) {
          result.add(MediaSelection(lastTimeMicros, rowStarts.toList(), segment.toString()))
          rowStarts.clear()
          segment.setLength(0)
        }
        if (year != lastYear) {
          result.add(YearHeaderItem(timeMicros, getString(R.string.localAlbum_overview_year).format(year)))
        }
        if (month != lastMonth || year != lastYear) {
          result.add(MonthHeaderItem(timeMicros, getString(R.string.localAlbum_overview_month).format(month)))
        }
        // Example: the first media item at grid index 1, after a year and a month header, gets 2 −
        // 1 = 1. No header is added before its segment closes, so grid index + offset is the index
        // where that segment lands.
        item.overviewMappingOffset = result.size - index
        item.posOnTileView = segment.length

        val currentChild = ChildrenRepository.getCurrentChild()!!
        segment.append(
            if (MediaCacheRepository.containsHash(currentChild.id, item.data.remotePath)) {
              '2'
            } else if (item.data.isSelectable && item.selected) {
              '1'
            } else {
              '0'
            }
        )
        // Row starts are recorded at the 1st, 8th, 15th and later cells as grid index minus
        // overview size, the same measure syncOverviewScroll gets as −offset.
        if (segment.length % 7 == 1) {
          rowStarts.add(index - result.size)
        }
        // Closes the final segment when the list ends on a media item, which is always the case
        // for lists from assignGroupHeaders.
        if (index == items.size - 1) {
          // 结尾的时候
          result.add(MediaSelection(timeMicros, rowStarts.toList(), segment.toString()))
          rowStarts.clear()
          segment.setLength(0)
        }
        lastMonth = month
        lastYear = year
        lastTimeMicros = timeMicros
      }
    }
    return result
  }

  fun getRecentBrowseInfo(): LocalAlbumBrowseInfo? {
    val info = AppPreferences.localAlbumLastBrowseInfo
    // The saved info is returned only when it was saved within the last 1,800,000 ms (30 minutes).
    // lastBrowseTimeMicros is compared directly with currentTimeMillis, so it is read as
    // milliseconds.
    return if (info != null && System.currentTimeMillis() - info.lastBrowseTimeMicros <= 1800_000) {
      AppPreferences.localAlbumLastBrowseInfo
    } else null
  }

  /**
   * 最近添加的起始时间（微秒）
   */
  fun getRecentThreshold(): Long {
    // The UTC raw offset is 0, so this is the start of the current UTC day in ms, times 1000,
    // minus 30 days. Example: now = 100 days + 1 h in ms gives 8,640,000,000,000 −
    // 2,592,000,000,000 = 6,048,000,000,000 µs, the start of day 70.
    val currentTimeMillis = System.currentTimeMillis()
    return (currentTimeMillis - (TimeZone.getTimeZone("UTC").rawOffset + currentTimeMillis) % 86_400_000) * 1000 -
        albumTimeWindowMicros
  }

  /**
   * Shows the grid. If the adapter already has items, as on a later onStart, it only re-syncs the
   * selection flags from the tracker and rebuilds the overview. Otherwise it does the first load,
   * creates the adapters, decorations and listeners, and restores the last browsed album if one
   * was saved within the last 30 minutes.
   */
  fun showAlbumContent() {
    permissionDeniedLayout.setGone()
    localAlbumRecyclerView.fadeIn()
    bottomNavigationLayout.fadeIn()
    overviewModeTextView.fadeIn()

    val currentAdapter = localAlbumRecyclerView.adapter
    if (currentAdapter != null && localAlbumRecyclerView.adapter?.itemCount != 0) {
      // 已有内容时只刷新选择状态
      val adapter = localAlbumRecyclerView.adapter as LocalMediaAdapter
      val overviewAdapter = albumOverviewRecyclerView.adapter as OverviewAdapter
      if (adapter.items.isNotEmpty()) {
        // Walks the items in order. Each media item's flag is reset from the tracker's selected
        // ids and counted. At each header, the count so far goes into the previous group, and that
        // group's header is enabled only when all of its selectable items are selected. groupIndex
        // follows header order, which matches the groups built by assignGroupHeaders.
        var groupHeader: ListItem? = if (adapter.items[0].type == ItemType.GROUP) adapter.items[0] else null
        var selectedCount = 0
        var groupIndex = -1
        for (item in adapter.items) {
          if (item.type == ItemType.LOCAL_MEDIA) {
            val localMediaItem = item as LocalMediaItem
            localMediaItem.selected = adapter.groupManager.selectedIds.contains(localMediaItem.data.uriString)
            if (localMediaItem.selected) {
              selectedCount++
            }
            continue
          }
          if (item.type == ItemType.GROUP) {
            if (groupIndex != -1) {
              val group = adapter.groupManager.groups[groupIndex]
              group.selectedCount = selectedCount
              (groupHeader as GroupItem).enabled = group.selectedCount == group.selectableItemCount
            }
            groupIndex++
            selectedCount = 0
            groupHeader = item
          }
        }
        // Applies the count of the last group, which no header follows.
        if (groupIndex != -1) {
          val group = adapter.groupManager.groups[groupIndex]
          group.selectedCount = selectedCount
          (groupHeader as GroupItem).enabled = group.selectedCount == group.selectableItemCount
        }
        adapter.notifyDataSetChanged()
      }
      overviewAdapter.items = buildOverviewItems(adapter.items.toList())
      return
    }

    launchMain {
      // The inner launch shows the loading indicator; isLoaded keeps it from restarting once the
      // load has finished.
      var isLoaded = false
      launchMain {
        if (!isLoaded) {
          loadingView.restartLoading()
        }
      }
      val newMediaItems = withIoContext {
        loadLocalMedia(this@LocalAlbumActivity, null, 150)
      }
      // Read right after the load, because loadLocalMedia stored the first page's key through
      // updateHasMore and changeAlbum later resets pendingHasMore to null. Passing it on lets
      // paging resume when the all album is restored.
      val nextKey = pendingHasMore
      isLoaded = true
      loadingView.setLoaded()
      val items = newMediaItems.toMutableList()
      assignGroupHeaders(items, false)

      val itemView = localAlbumRecyclerView
      val mediaAdapter = LocalMediaAdapter(
          items, this@LocalAlbumActivity, 1, mediaSelectionListener, this@LocalAlbumActivity
      ) { saveBrowseInfo() }
      mediaAdapter.groupSelectionListener = LocalAlbumStateUpdater(this@LocalAlbumActivity)
      mediaAdapter.itemSelectionListener = LocalAlbumSelectAction(this@LocalAlbumActivity, itemView)
      // saveBrowseInfo casts this manager to LinearLayoutManager, which GridLayoutManager extends.
      itemView.layoutManager = GridLayoutManager(this@LocalAlbumActivity, 3)
      itemView.adapter = mediaAdapter
      itemView.addItemDecoration(
          SpacingItemDecoration(itemView.resources.getDimensionPixelOffset(R.dimen.grid_spacing_local_album))
      )
      (itemView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
      // Drag selection forward, backward and deselect each go to their own handler on the grid.
      itemView.forwardSelectListener = LocalAlbumSelectionHandler(this@LocalAlbumActivity, itemView)::onSelectionChanged
      itemView.backwardSelectListener = selectAction(itemView)
      itemView.deselectListener = SelectionChangeHandler(itemView)::invoke

      localAlbumClassificationRecyclerView.apply {
        adapter = ClassificationAdapter(albumItems).apply {
          onItemClick = { LocalAlbumSelectionCallback(this@LocalAlbumActivity).invoke(it) }
        }
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
      }

      val overviewItems = buildOverviewItems(items)
      albumOverviewRecyclerView.apply {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = OverviewAdapter(overviewItems)
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        overviewYearFloatTextView.y = albumOverviewRecyclerView.y

        if (overviewItems.isNotEmpty()) {
          updateYearFloat(overviewItems[0].timeMicros)
        }

        post {
          // the window over the strip marks what the grid shows; the strip can scroll its last rows up to it
          val spacing = AppUtils.dpToPxInt(resources, 3)
          overviewWindowView.y = y + AppUtils.dpToPxInt(resources, 56)
          // Example in px: strip y 0 and height 1000, window y 168 and height 120, spacing 9 give
          // 1000 − 168 − 120 + 9 = 721 px of bottom space.
          val bottomSpace = (height - (overviewWindowView.y - y) - overviewWindowView.height + spacing).toInt()
          addItemDecoration(SpacingItemDecoration(0, 0, 0, 0, bottomSpace))
        }
      }

      // Restores the last browsed album only when the first load found media. For the all album,
      // the first page and its key are reused as changeAlbum's cache, so no second query runs; any
      // other album reloads.
      if (newMediaItems.isNotEmpty()) {
        localAlbumIndexTextView.fadeIn()
        selectedMediaItems.clear()
        selectedMediaItems.addAll(newMediaItems)
        val info = getRecentBrowseInfo()
        if (info != null) {
          val albumType = info.albumType
          // An unknown album type falls back to ALL.
          val listFilter = ListFilter.values().firstOrNull { it.value == albumType } ?: ListFilter.ALL
          selectAlbum(this@LocalAlbumActivity, info.lastBrowseAlbumPath, listFilter)

          val isRootAll = listFilter == ListFilter.ALL && info.lastBrowseAlbumPath == leftTitle
          changeAlbum(
              info.lastBrowseAlbumPath, listFilter, if (isRootAll) {
            newMediaItems
          } else null, if (isRootAll) {
            nextKey
          } else null
          )
        } else {
          selectAlbum(this@LocalAlbumActivity, leftTitle, ListFilter.ALL)
        }
      }
    }
  }

  /**
   * Hides the grid and removes its adapter, so the next showAlbumContent takes the first-load
   * path. The button checks again: with read but without media location it requests media
   * location; without read it opens this app's system details page, and returning from there runs
   * checkPermissions again through onStart.
   */
  fun showPermissionDenied() {
    permissionDeniedLayout.fadeIn()
    localAlbumRecyclerView.setGone()
    bottomNavigationLayout.setGone()
    overviewModeTextView.setGone()
    localAlbumRecyclerView.adapter = null
    requestAlbumPermissionTextView.setClickAction {
      if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
        if (hasPermission(Manifest.permission.ACCESS_MEDIA_LOCATION)) {
          showAlbumContent()
        } else {
          PermissionRequester.requestPermissions(
              this,
              arrayOf(Manifest.permission.ACCESS_MEDIA_LOCATION),
              LocalAlbumPermissionCallback2(this)
          )
        }
      } else {
        // 跳转到应用详情设置页
        val context: Context = this
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.data = Uri.fromParts("package", context.packageName, null)
        context.startActivity(intent)
      }
    }
  }

  /**
   * Hides the album picker by sliding its list up by its own height over 250 ms. The arrow turns
   * from −180° back to 0° because the RotateDrawable level animates from 0 to 10,000, its full
   * from-to range. isClassificationExpanded only becomes false when the slide ends.
   */
  fun collapseClassification() {
    localAlbumClassificationLayout.animateHide()
    val roateDrawable = localAlbumIndexTextView.compoundDrawables[2] as RotateDrawable
    val classificationRecyclerView = localAlbumClassificationRecyclerView
    ObjectAnimator.ofFloat(
        classificationRecyclerView,
        "y",
        0f,
        -classificationRecyclerView.height.toFloat()
    ).apply {
      duration = 250
      addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
          isClassificationExpanded = false
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
      })
      start()
    }
    roateDrawable.fromDegrees = -180f
    roateDrawable.toDegrees = 0f
    ObjectAnimator.ofInt(roateDrawable, "level", 0, 10_000)
        .setDuration(250)
        .start()
  }

  fun updateUploadButton() {
    // Enables the next button only when something is selected, and then shows the total and a tip
    // in parentheses: both counts, videos only, or images only. Selected items that are neither
    // images nor videos are counted in neither.
    val imageCount = selectionState.size()
    uploadNextButton.text = getString(R.string.localAlbum_upload_button_next_step)
    if (imageCount == 0) {
      divideSelectCountTextView.setInvisible()
      selectCountTextView.setInvisible()
      uploadNextButton.isEnabled = false
    } else {
      divideSelectCountTextView.fadeIn()
      selectCountTextView.fadeIn()
      uploadNextButton.isEnabled = true
      selectCountTextView.text =
        resources.getString(R.string.localAlbum_select_count).format(SelectionTrackerHolder.get().size())

      selectedImageCount = 0
      selectedVideoCount = 0
      SelectionTrackerHolder.get().items.forEach {
        if (it.data.type == MediaType.IMAGE) {
          selectedImageCount++
        } else if (it.data.type == MediaType.VIDEO) {
          selectedVideoCount++
        }
      }
      if (selectedImageCount > 0 && selectedVideoCount > 0) {
        // The two format strings are joined so that a single format call fills in the image count
        // and then the video count.
        val tip = "(" + getString(R.string.localAlbum_select_image_count) + " " + getString(R.string.upload_info_upload_video_count) + ")"
        divideSelectCountTextView.text = tip.format(selectedImageCount, selectedVideoCount)
      } else if (selectedImageCount <= 0 && selectedVideoCount > 0) {
        val tip = "(" + getString(R.string.localAlbum_select_video_count) + ")"
        divideSelectCountTextView.text = tip.format(selectedVideoCount)
      } else if (selectedImageCount > 0 && selectedVideoCount <= 0) {
        val tip = "(" + getString(R.string.localAlbum_select_image_count) + ")"
        divideSelectCountTextView.text = tip.format(selectedImageCount)
      }
    }
  }

  /**
   * Saves the album and sort time of the first media item at the top of the grid, so reopening
   * within 30 minutes can scroll back there. The recent album stores file time and every other
   * album stores taken time, which is the same time setAlbumItems compares when restoring.
   */
  fun saveBrowseInfo() {
    if ((localAlbumRecyclerView.adapter?.itemCount ?: 0) == 0) {
      return
    }

    var firstVisibleItemPosition =
      (localAlbumRecyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
    if (firstVisibleItemPosition == -1) return
    val adapter = localAlbumRecyclerView.adapter as LocalMediaAdapter
    // Steps past headers to the next media item and stops at the last index, which is always a
    // media item in lists from assignGroupHeaders.
    while (firstVisibleItemPosition < adapter.items.size - 1 && adapter.items[firstVisibleItemPosition] !is LocalMediaItem) {
      firstVisibleItemPosition++
    }
    val item = if (firstVisibleItemPosition >= 0) {
      (adapter.items[firstVisibleItemPosition] as LocalMediaItem).data
    } else null
    item?.apply {
      // Within this block, type and filePath are the album entry's, so the saved info names the
      // album that was being shown.
      currentAlbumItem?.apply {
        val mediaSortTime = if (type == ListFilter.RECENT) {
          fileTimeMicros
        } else {
          timeTakenMicros
        }
        val info = LocalAlbumBrowseInfo(
            type.value,
            System.currentTimeMillis(),
            mediaSortTime,
            filePath
        )
        AppPreferences.localAlbumLastBrowseInfo = info
      }
    }
  }

  /**
   * Replaces the grid contents: it inserts day headers (recalculating the tracker groups),
   * rebuilds the overview and, if isPosition is set, scrolls. The scroll goes to the top, or, when
   * recent browse info exists, to the first item at or older than the saved sort time. The saved
   * info is cleared after any restore attempt, so it is used only once.
   */
  fun setAlbumItems(newItems: List<ListItem>, isPosition: Boolean, isYearFloat: Boolean) {
    selectedMediaItems.clear()
    selectedMediaItems.addAll(newItems)
    val adapter = localAlbumRecyclerView.adapter as LocalMediaAdapter
    val overviewAdapter = albumOverviewRecyclerView.adapter as OverviewAdapter
    val items = newItems.toMutableList()
    assignGroupHeaders(items, true)
    val mappedItems = buildOverviewItems(items)
    adapter.items = items
    adapter.notifyDataSetChanged()
    overviewAdapter.items = mappedItems

    if (isPosition) {
      val info = getRecentBrowseInfo()
      val scrollPosition = localAlbumRecyclerView.layoutManager as GridLayoutManager
      if (info == null) {
        scrollPosition.scrollToPosition(0)
      } else {
        val mediaItems = items.filterIsInstance<LocalMediaItem>()
        if (mediaItems.isNotEmpty()) {
          // 判断是否是最近列表
          val isRecentList = info.albumType == "recent"
          // 获取目标排序时间
          val targetTime = info.lastBrowseMediaSortTimeMicros

          fun LocalMedia.sortTime() =
            if (isRecentList) fileTimeMicros else timeTakenMicros

          val endTime = mediaItems.first().data.sortTime()
          val startTime = mediaItems.last().data.sortTime()

          // 只有目标时间在范围内才定位
          if (targetTime in startTime..endTime) {
            var targetPosition = 0
            for ((i, item) in items.withIndex()) {
              if (item is LocalMediaItem && item.data.sortTime() <= targetTime) {
                hasPendingScrollDate = true
                targetPosition = i
                break
              }
            }
            scrollPosition.scrollToPosition(targetPosition)
          }
        }
        // 清除记录
        AppPreferences.localAlbumLastBrowseInfo = null
      }
    }

    // Resets the year label to the top of the strip and to the year of the first overview entry.
    if (isYearFloat) {
      overviewYearFloatTextView.y = albumOverviewRecyclerView.y
      mappedItems.firstOrNull()?.let { item ->
        updateYearFloat(item.timeMicros)
      }
    }
  }

  fun updateHasMore(nextKey: LocalMediaPageKey?) {
    // Both fields change together, so a non-null key means more pages exist for the scroll
    // listener and for isShowingCache alike.
    isShowingCache = nextKey != null
    pendingHasMore = nextKey
  }

  fun updateYearFloat(timeMicros: Long) {
    // Treats the value as milliseconds, which is what overview items carry. The text is only set
    // when the formatted year changes.
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timeMicros
    val yearFloat = getString(R.string.localAlbum_overview_year).format(calendar.get(Calendar.YEAR))
    if (yearFloat == overviewYearFloatTextView.text?.toString()) {
      return
    }
    overviewYearFloatTextView.text = yearFloat
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // For request 0, an OK result makes this screen also return OK and close after saving the
    // position. For request 1, a next_step_upload extra opens the upload info screen after 300 ms;
    // otherwise the grid and button are refreshed from the shared selection state.
    when (requestCode) {
      0 -> {
        if (resultCode == Activity.RESULT_OK) {
          setResult(Activity.RESULT_OK)
          saveBrowseInfo()
          finish()
        }
      }

      1 -> {
        if (data?.getBooleanExtra("next_step_upload", false) == true) {
          // 下一步: 稍后进入上传信息页
          launchMain {
            delay(300)
            launchActivity(Intent(
                this@LocalAlbumActivity,
                LocalUploadInfoActivity::class.java
            ), 0)
          }
          return
        }
        localAlbumRecyclerView.adapter?.notifyDataSetChanged()
        updateUploadButton()
      }

      else -> super.onActivityResult(requestCode, resultCode, data)
    }
  }

  /**
   * Back first saves the position, then closes the picker if it is open. Otherwise it clears a
   * non-empty selection, turning each selected '1' cell in the strip into '0' while uploaded '2'
   * cells stay. The screen only exits when nothing is selected.
   */
  override fun onBackPressed() {
    saveBrowseInfo()
    if (isClassificationExpanded) {
      collapseClassification()
    } else {
      if (selectionState.isEmpty()) {
        super.onBackPressed()
      } else {
        selectionState.clearAll()
        val adapter = albumOverviewRecyclerView.adapter as OverviewAdapter
        val overviewItems = adapter.items
        overviewItems.forEach { item ->
          if (item is MediaSelection) {
            item.name = item.name.replace('1', '0')
          }
        }
        adapter.items = overviewItems
        localAlbumRecyclerView.adapter?.notifyDataSetChanged()
        updateUploadButton()
      }
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_local_album)

    try {
      // Reading the lazy child throws when there is no current child, and the screen then closes
      // before any view setup.
      child
    } catch (exception: IllegalArgumentException) {
      finish()
      return
    }

    // 禁用标题栏标题显示
    supportActionBar?.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE)

    if (selectionState.size() == 0) {
      // 没有选择时禁用“下一步”按钮
      uploadNextButton.isEnabled = false
      uploadNextButton.text = resources.getString(R.string.localAlbum_upload_button_next_step)
    }
    // The arrow is wrapped in a RotateDrawable so both picker toggles can spin it by animating its
    // level. They read it back as compoundDrawables[2].
    val rotateDrawable = RotateDrawable()
    rotateDrawable.drawable = localAlbumIndexTextView.getDrawableCompat(R.drawable.icon_arrow_gray_16_down)
    rotateDrawable.setBounds(0, 0, rotateDrawable.intrinsicWidth, rotateDrawable.intrinsicHeight)
    localAlbumIndexTextView.setCompoundDrawables(
        null,
        null,
        rotateDrawable,
        null
    )
    localAlbumIndexTextView.applyTextStroke()
    localAlbumIndexTextView.setClickAction {
      if (isClassificationExpanded) {
        collapseClassification()
      } else {
        // 展开
        localAlbumClassificationLayout.animateShow()
        val roateDrawable = localAlbumIndexTextView.compoundDrawables[2] as RotateDrawable
        ObjectAnimator.ofFloat(
            localAlbumClassificationRecyclerView,
            "y",
            -localAlbumClassificationRecyclerView.height.toFloat(),
            0f
        ).apply {
          duration = 250
          addListener(AlbumAnimatorListener(this@LocalAlbumActivity))
          start()
        }
        roateDrawable.fromDegrees = 0f
        roateDrawable.toDegrees = -180f
        ObjectAnimator.ofInt(roateDrawable, "level", 0, 10_000)
            .setDuration(250)
            .start()
      }
    }
    // the panel's background takes the touches, so the grid under it gets none
    localAlbumClassificationLayout.setOnTouchListener(ActivityTouchListener.LOCAL_ALBUM)

    toolbarView.setOnDrawerClickListener { onBackPressed() }

    fastScroller.setRecyclerView(localAlbumRecyclerView)
    // Fast-scroll jumps move the grid without the strip, so each one realigns the strip through
    // syncOverviewScroll.
    fastScroller.setFastScrollerLocalListener(object : FastScrollerLocal.FastScrollerLocalListener {
      override fun onFastScroll() {
        syncOverviewScroll(this@LocalAlbumActivity)
      }
    })

    uploadNextButton.setClickAction {
      // Syncs the children before the upload info screen opens with request 0, whose OK result
      // closes this screen as well.
      ChildrenRepository.syncWithCallback(null)
      launchActivity(Intent(this, LocalUploadInfoActivity::class.java), 0)
    }

    localAlbumClassificationAnchorView.setClickAction {
      collapseClassification()
    }

    // False means the grid still has its starting width. The first tap narrows the grid by the
    // strip's width and the next tap widens it back, each over 200 ms, and the label changes each
    // time.
    var showAllPhoto = false
    overviewModeTextView.apply {
      applyTextStroke()
      setClickAction {
        if (overviewModeView?.visibility == View.VISIBLE) {
          AnalyticsBusHolder.post(FunctionGuideEvent(FunctionGuideEvent.Source.LOCAL_ALBUM_OVERVIEW, FunctionGuideEvent.Action.CLOSE))
        }
        AppPreferences.localAlbumOverviewGuide = false
        overviewModeView?.also { view ->
          view.clearAnimation()
          view.setGone()
        }
        if (showAllPhoto) {
          overviewModeTextView.text = getStringRes(R.string.localAlbum_open_quick_locate)
          ObjectAnimator.ofInt(
              localAlbumRecyclerView.width,
              localAlbumRecyclerView.width + albumOverviewRecyclerView.width
          ).apply {
            duration = 200
            addUpdateListener { localAlbumRecyclerView.layoutParams = localAlbumRecyclerView.layoutParams.apply { width = it.animatedValue as Int } }
            start()
          }
        } else {
          overviewModeTextView.text = getStringRes(R.string.localAlbum_close_quick_locate)
          ObjectAnimator.ofInt(
              localAlbumRecyclerView.width,
              localAlbumRecyclerView.width - albumOverviewRecyclerView.width
          ).apply {
            duration = 200
            addUpdateListener { localAlbumRecyclerView.layoutParams = localAlbumRecyclerView.layoutParams.apply { width = it.animatedValue as Int } }
            start()
          }
        }
        showAllPhoto = !showAllPhoto
      }
    }

    overviewYearFloatTextView.applyTextStroke()

    localAlbumRecyclerView.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
        // the strip follows the grid, and the next page loads as the grid nears its end
        if (!isOverviewScrolling) syncOverviewScroll(this@LocalAlbumActivity)
        val last = (recyclerView.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
        // Prefetch starts when the last visible position is within 30 of the end. The current
        // requestId and filter are passed along with the page load.
        if (!isLoading && pendingHasMore != null && last >= (recyclerView.adapter?.itemCount ?: 0) - 30) {
          isLoading = true
          val requestId = loadRequestId
          val filter = currentAlbumFilter
          launchMain { maybeLoadLocalMediaPage(requestId, filter); isLoading = false }
        }
      }
    })
    albumOverviewRecyclerView.addOnScrollListener(AlbumOverviewScrollListener(this))

    // Registers this screen as the LOCAL progress tracker; onDestroy removes it again.
    UploadProgressRegistry.trackers[PageSource.LOCAL] = this
  }

  override fun onDestroy() {
    // Clears the shared selection so the next time this screen opens it starts empty.
    selectionState.clearAll()
    UploadProgressRegistry.unregister(PageSource.LOCAL)
    super.onDestroy()
  }

  override fun onResume() {
    super.onResume()
    updateUploadButton()
  }

  override fun onStart() {
    super.onStart()
    // 每次从上层Activity回到Host时检查权限是否有更改
    checkPermissions()
  }

  /**
   * Called with the time of an uploaded item. It refreshes the grid and button, then
   * binary-searches the newest-first grid for that time and scrolls there. A GroupItem at mid is
   * skipped by moving one step forward, and a larger time than the item's means newer, so the
   * search moves left.
   */
  override fun onProgress(timeMicros: Long, path: String) {
    localAlbumRecyclerView.adapter?.notifyDataSetChanged()
    updateUploadButton()

    val adapter = localAlbumRecyclerView.adapter as LocalMediaAdapter
    val info = getRecentBrowseInfo()
    var left = 0
    val isSortedByDateAdded =
      info != null && info.lastBrowseAlbumPath == "最近添加/" && info.lastBrowseAlbumPath == "recent"
    var right = adapter.itemCount - 1
    // Example: items [H, 900, 700, H, 500, 300] with target 500 start at mid 2 (700). 500 < 700
    // sets left to 3, mid becomes 4, the item there is 500, and the grid scrolls to 4.
    var mid = (right + 0) / 2
    // 在倒序排列的列表中二分查找对应时间的位置
    while (right > left) {
      if (adapter.items[mid] is GroupItem) {
        mid++
      }
      val item = adapter.items[mid]
      val itemTime = if (isSortedByDateAdded) {
        (item as LocalMediaItem).data.fileTimeMicros
      } else {
        (item as LocalMediaItem).data.timeTakenMicros
      }
      if (timeMicros == itemTime) {
        break
      }
      if (timeMicros > itemTime) {
        mid--
        right = mid
      } else if (timeMicros < itemTime) {
        mid++
        left = mid
      }
      mid = (left + right) / 2
    }
    localAlbumRecyclerView.scrollToPosition(mid)
  }

  /**
   * This screen reports no page parameters.
   */
  override val pageParams: Map<String, Any>?
    get() {
      return null
    }

  /**
   * The page is reported under rootTitle.
   */
  override val pageName: String
    get() = rootTitle
}
