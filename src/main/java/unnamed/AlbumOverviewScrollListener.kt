/*
 * Keeps a floating year label over the overview list in step with its scroll and, while the user
 * drags that list, makes the local album list follow. The label shows the nearest year header at
 * or above the top visible row; when a header reaches the label, the label is pushed up by the
 * overlap and shows the earlier year. Dragging sets isOverviewScrolling and clears
 * isScrollSyncing, idle clears isOverviewScrolling, and onScrolled moves the album list only while
 * the first is set and the second is clear.
 */
package unnamed

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.ui.LocalAlbumActivity
import com.netease.boo.util.view.MultiSelectRecyclerView
import android.widget.TextView

class AlbumOverviewScrollListener(private val activity: LocalAlbumActivity) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            activity.isOverviewScrolling = false
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            activity.isOverviewScrolling = true
            activity.isScrollSyncing = false
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val llm = activity.albumOverviewRecyclerView.layoutManager as LinearLayoutManager
        val adapter = activity.albumOverviewRecyclerView.adapter as OverviewAdapter
        //更新顶部年份字
        var firstVisiblePosition = llm.findFirstVisibleItemPosition()
        val lastVisiblePosition = llm.findLastVisibleItemPosition()
        var aboutToBeReplacedPosition = -1
        // Scans visible rows top down: the first row lying wholly below the label's height ends
        // the scan with the label at rest, while a header found at or above that height is
        // colliding with the label.
        for (i in firstVisiblePosition..lastVisiblePosition) {
            // Positions without a laid-out view are skipped.
            val itemView = llm.findViewByPosition(i) ?: continue
            val item = adapter.getItem(i)
            val itemY = itemView.y
            val titleHeight = activity.overviewYearFloatTextView.height
            if (itemY > titleHeight) {
                activity.overviewYearFloatTextView.y = activity.albumOverviewRecyclerView.y
                // A header below the label does not apply yet, so the backward year search starts
                // one row above it; at row 0 this gives -1 and the label text stays as it is.
                firstVisiblePosition = if (item is YearHeaderItem) i - 1 else i
                break
            }
            if (item is YearHeaderItem) {
                aboutToBeReplacedPosition = i
                firstVisiblePosition = -1
                break
            }
        }
        if (aboutToBeReplacedPosition >= 0) {
            val view = llm.findViewByPosition(aboutToBeReplacedPosition)!!
            val itemViewTop = view.y
            // Header bottom minus label height: header y -30, height 60 and label 40 give -10, so
            // the header has mostly passed and its own year is shown.
            val offset = itemViewTop + (view.height - activity.overviewYearFloatTextView.height)
            if (offset <= 0f) {
                activity.overviewYearFloatTextView.y = activity.albumOverviewRecyclerView.y
                val toBeReplaced = adapter.getItem(aboutToBeReplacedPosition)!!
                activity.updateYearFloat(toBeReplaced.timeMicros)
            } else {
                // Header y 10, height 60 and label 40 give offset 30 and offsetFromTop -10, so the
                // label moves up 10 px and shows the row before the header; a positive value
                // leaves the label alone.
                val offsetFromTop = offset - activity.overviewYearFloatTextView.height
                if (offsetFromTop <= 0f) {
                    //处于被碰撞状态，更新文字
                    val toBeReplaced = adapter.getItem(Math.max(aboutToBeReplacedPosition - 1, 0))!!
                    activity.updateYearFloat(toBeReplaced.timeMicros)
                    //被碰撞区域，根据原始位置和offset值设置新位置
                    activity.overviewYearFloatTextView.y = activity.albumOverviewRecyclerView.y + offsetFromTop
                }
            }
        } else if (firstVisiblePosition >= 0) {
            activity.overviewYearFloatTextView.y = activity.albumOverviewRecyclerView.y
            val overviewAdapter = activity.albumOverviewRecyclerView.adapter as? OverviewAdapter
            //向前查找最近的年份
            var year: Number? = null
            if (overviewAdapter != null) {
                // Walks back from the chosen row to the nearest year header; finding none leaves
                // the label text unchanged.
                for (position in firstVisiblePosition downTo 0) {
                    val item = overviewAdapter.getItem(position)
                    if (item is YearHeaderItem) {
                        year = item.timeMicros
                        break
                    }
                }
            }
            if (year != null) {
                activity.updateYearFloat(year.toLong())
            }
        }
        if (!activity.isScrollSyncing && activity.isOverviewScrolling) {
            //同步滚动相册列表
            val firstVisibleChild = llm.findFirstCompletelyVisibleItemPosition()
            val lastVisibleChild = llm.findLastCompletelyVisibleItemPosition()

            // Window top in the album list's coordinates; a tile counts when its top lies between
            // half its height above that line and the window bottom.
            val overviewViewY = (activity.overviewWindowView.y) - (activity.localAlbumRecyclerView.y)
            val overviewViewWindowBottom = activity.overviewWindowView.height + overviewViewY
            var windowTilePosition = -1
            for (i in firstVisibleChild..lastVisibleChild) {
                val item = adapter.getItem(i)
                val view = llm.findViewByPosition(i)
                if (view == null) {
                    ExceptionLogEvent(IllegalStateException("LocalAlbumActivity#overviewOnScroll: not found first tile, data size: ${adapter.itemCount}, index: $i, firstPos: $firstVisibleChild, lastPos: $lastVisibleChild")).send()
                    // A missing view is logged and the whole sync is skipped for this scroll
                    // event.
                    return
                }
                if (view.y > overviewViewWindowBottom) {
                    break
                }
                if (item is MediaSelection && view.y > overviewViewY - view.height / 2 && view.y < overviewViewWindowBottom) {
                    windowTilePosition = i
                    break
                }
            }
            if (windowTilePosition >= 0) {
                val localLayoutManager: LinearLayoutManager = activity.localAlbumRecyclerView.layoutManager as GridLayoutManager
                val firstLocalPosition = localLayoutManager.findFirstVisibleItemPosition()
                val lastLocalPosition = localLayoutManager.findLastVisibleItemPosition()
                val tile = adapter.getItem(windowTilePosition) as MediaSelection
                // A tile with ids[0] 40 at overview row 3 maps to album position 43.
                val targetPosition = tile.ids[0] + windowTilePosition
                // A target above the visible album rows is jumped to when dy is zero or negative
                // and approached by twice dy when positive; below the rows the two cases swap.
                if (targetPosition < firstLocalPosition) {
                    if (dy > 0) {
                        activity.localAlbumRecyclerView.scrollBy(0, dy * 2)
                    } else {
                        localLayoutManager.scrollToPosition(targetPosition)
                    }
                } else if (targetPosition > lastLocalPosition) {
                    if (dy > 0) {
                        localLayoutManager.scrollToPosition(targetPosition)
                    } else {
                        activity.localAlbumRecyclerView.scrollBy(0, dy * 2)
                    }
                } else {
                    // Scales dy by list height over window height: window 200 and list 1000 give
                    // ratio 0.2, so dy 10 scrolls 50 px, truncated to Int.
                    val ratio = activity.overviewWindowView.height.toFloat() / activity.localAlbumRecyclerView.height
                    activity.localAlbumRecyclerView.scrollBy(0, (dy / ratio).toInt())
                }
            } else {
                // With no tile in the window, the album list moves three times dy.
                activity.localAlbumRecyclerView.scrollBy(0, dy * 3)
            }
        }
    }
}
