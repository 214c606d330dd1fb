/*
 * Shows themes from TimeThemeRepository in a two-column grid and loads more as the user scrolls.
 * onCreateView inflates the layout and stores the root and list in viewBinding, which
 * onViewCreated then reads, so the two must run in that order. The scroll listener asks the
 * repository for more themes near the end and hides or shows the parent TimeFragment's floating
 * window by scroll direction.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.netease.qin.R

class TimeThemeFragment : BaseFragment() {
    lateinit var viewBinding: FragmentTimeThemeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.frame_time_theme, container, false)
        // If the list view is missing, this fails at once with the resource name in the message.
        val recyclerView = view.findViewById<RecyclerView>(R.id.timeThemesRecyclerView) ?: run {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.timeThemesRecyclerView)}")
        }
        this.viewBinding = FragmentTimeThemeBinding(view as LinearLayout, recyclerView)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val themeRecyclerView = viewBinding.timeThemesRecyclerView
        themeRecyclerView.layoutManager = GridLayoutManager(themeRecyclerView.context, 2)
        val medias = TimeThemeRepository.getThemes().map { ItemThemeSection(null, it, 1) }
        val data = medias.toMutableList()
        // With 5 themes the adapter gets 4 items, the first dropped, and isEmpty is false; with no
        // themes it gets an empty list and isEmpty is true.
        val isEmpty = data.isEmpty()
        if (!isEmpty) {
            data.removeAt(0)
        }
        val timeThemeAdapter = TimeThemeAdapter(
            this,
            data,
            isEmpty
        )
        themeRecyclerView.adapter = timeThemeAdapter
        themeRecyclerView.addItemDecoration(SpacingItemDecoration(
            AppUtils.dpToPxInt(themeRecyclerView.resources, 10),
            AppUtils.dpToPxInt(themeRecyclerView.resources, 16),
            0,
            AppUtils.dpToPxInt(themeRecyclerView.resources, 16),
            0
        ))
        themeRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // This cast works because GridLayoutManager extends LinearLayoutManager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastPosition = layoutManager.findLastVisibleItemPosition()
                // Loading starts only when scrolling down, the last visible item is not the final
                // one, that item lies within the last 66 items, and no load is already running;
                // for example, 100 items with item 50 visible qualifies.
                if (dy > 0 && lastPosition < layoutManager.itemCount - 1 && lastPosition >= layoutManager.itemCount - 66 && !TimeThemeRepository.isLoadingMore) {
                    val adapter = recyclerView.adapter as TimeThemeAdapter
                    //状态改成在加载中状态
                    adapter.loadState = 0
                    //此时移除右下角加载更多的，在这里要想再去请求就要用一个变量判定（全局变量）
                    //移除刷新的位置，告诉recyclerView因为你移除列表项了，数据相应的集合里面也有减小了，
                    adapter.notifyItemRemoved(adapter.itemCount - 1)
                    // New themes are wrapped the same way as the first page, and a null result is
                    // passed on as null.
                    TimeThemeRepository.loadMoreThemes { themes ->
                        (recyclerView.adapter as TimeThemeAdapter).appendItems(themes?.map { ItemThemeSection(null, it, 1) })
                    }
                }
                //如果向下滚动隐藏浮层，向上滚动浮层显示
                if (dy > 0) {
                    //隐藏
                    (parentFragment as TimeFragment).dimFloatingWindow()
                } else if (dy < 0) {
                    //显示
                    (parentFragment as TimeFragment).restoreFloatingWindow()
                }
            }
        })
        (themeRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }
}
