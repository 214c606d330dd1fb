package unnamed

import com.netease.boo.model.server.timeTheme.TimeTheme

/** Hands the older themes a load-more brought (null when it failed) to the themes' grid. */
class AppendThemesCallback(private val adapter: TimeThemeAdapter) : (List<TimeTheme>?) -> Unit {
    override fun invoke(themes: List<TimeTheme>?) = adapter.appendItems(themes?.map { ItemThemeSection(null, it, 1) })
}
