/*
 * Handles taps on the year ruler of the quick-locate screen. It vibrates briefly and stops the
 * scroll link. A tap on the "today" item closes the activity scrolled to the top. Otherwise it
 * jumps the month list close to the year's first month and posts ScrollToYearTask to finish the
 * move.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.ui.quickLocate.AgeYearAdapter
import com.netease.boo.ui.quickLocate.QuickLocateActivity
import com.netease.qin.R

// 侧边刻度尺单元格item监听事件
class QuickLocateItemListener(private val recyclerView: RecyclerView, private val owner: AgeQuickLocateFragment,
                              private val items: List<AgeYearItem>) : AgeYearAdapter.OnItemClickListener {

    override fun onItemClick(view: View, position: Int) {
        val vibrator = recyclerView.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // VibrationEffect exists only from API 26, so older devices use the deprecated duration
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(30, 1))
        } else {
            vibrator.vibrate(30)
        }
        // 禁用滚动绑定事件
        owner.isScrolling = false
        // 移除旧的滚动监听器
        owner.requireView().findViewById<RecyclerView>(R.id.ageMonth).clearOnScrollListeners()
        // 判断是否点击“至今”
        if (items[position].text == (recyclerView.context.resources.getString(R.string.dialog_quick_locate_today))) {
            (owner.activity as QuickLocateActivity).finishWithResult(goToTop = true)
            return
        }
        // 滚动到相应年份
        val layoutManager = owner.requireView().findViewById<RecyclerView>(R.id.ageMonth).layoutManager as LinearLayoutManager
        val currentPosition = layoutManager.findFirstVisibleItemPosition()
        // 获取 “偏移条目”，偏移量取自recyclerView高度的一半除item高度的结果
        val view = layoutManager.findViewByPosition(currentPosition)
        // 165 is used as the item height when no view is attached at the first visible position.
        val itemHeight = view?.height ?: 165
        // Number of items in half the year list's height, rounded. Example: height 1000 with item
        // 165 gives (6 + 1) / 2 = 3.
        var totalItems = (owner.requireView().findViewById<RecyclerView>(R.id.ageYear).height / itemHeight + 1) / 2
        // 位置对齐模块
        val targetPositionBmp = items[position].lastYearMonthCount
        // A target more than 20 items away causes a jump to 20 items short of it, on the side of
        // the current position. Example: current 100, target 50 gives scrollToPosition(70). Within
        // 20 there is no jump.
        val scrollFrame = when {
            currentPosition - targetPositionBmp > 20 -> 20
            targetPositionBmp - currentPosition > 20 -> -20
            else -> {
                0
            }
        }
        if (scrollFrame != 0) {
            layoutManager.scrollToPosition(targetPositionBmp + scrollFrame)
        }
        //位置对齐模块结束
        val handler = Handler(Looper.getMainLooper())
        // The task runs on the main looper after 16 ms and receives the target, the tapped
        // position and totalItems.
        handler.postDelayed(ScrollToYearTask(recyclerView, targetPositionBmp, owner, items, position, totalItems), 16)
    }
}
