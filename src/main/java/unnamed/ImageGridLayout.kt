package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.util.view.ViewType
import com.netease.qin.R

/**
 * One row of the album grid: media cells (R.layout.item_media_grid_cell) placed by the row's
 * ViewType across totalWidth. TYPE_ONE is one wide cell, TYPE_TWO a large cell with two small ones
 * stacked at its right, TYPE_THREE the mirror of TYPE_TWO, TYPE_FOUR and TYPE_NINE_SQUARE three
 * equal squares, TYPE_FIVE two equal halves. Each cell's layout width is the size its image is
 * requested at.
 */
open class ImageGridLayout(context: Context, type: ViewType, totalWidth: Int) : FrameLayout(context) {
    init {
        val gap = AppUtils.dpToPxInt(resources, 2)
        val third = (totalWidth - 2 * gap) / 3
        val large = 2 * third + gap
        val half = (totalWidth - gap) / 2
        // left, top, width, height of each cell
        val cells = when (type) {
            ViewType.TYPE_ONE -> listOf(intArrayOf(0, 0, totalWidth, totalWidth * 3 / 4))
            ViewType.TYPE_TWO -> listOf(intArrayOf(0, 0, large, large), intArrayOf(large + gap, 0, third, third),
                intArrayOf(large + gap, third + gap, third, third))
            ViewType.TYPE_THREE -> listOf(intArrayOf(0, 0, third, third), intArrayOf(0, third + gap, third, third),
                intArrayOf(third + gap, 0, large, large))
            ViewType.TYPE_FOUR, ViewType.TYPE_NINE_SQUARE -> (0..2).map { intArrayOf(it * (third + gap), 0, third, third) }
            ViewType.TYPE_FIVE -> (0..1).map { intArrayOf(it * (half + gap), 0, half, half) }
        }
        val inflater = LayoutInflater.from(context)
        for ((left, top, width, height) in cells) {
            val cell = inflater.inflate(R.layout.item_media_grid_cell, this, false)
            addView(cell, LayoutParams(width, height).apply {
                leftMargin = left
                topMargin = top
            })
        }
        layoutParams = RecyclerView.LayoutParams(totalWidth, cells.maxOf { it[1] + it[3] } + gap)
    }
}

/** The grid row of the collection view mode; its cells are placed as in the list mode. */
class CollectionImageGridLayout(context: Context, type: ViewType, totalWidth: Int) : ImageGridLayout(context, type, totalWidth)
