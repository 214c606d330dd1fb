/*
 * Resets app state in two steps. clearRepository pauses uploads and empties the in-memory and
 * saved data of the child, moment, media, message box, theme, poster and notification
 * repositories. clear then drops the token and the time cursor map. Last, it passes the ids of all
 * placed small and large image widgets to WidgetDataRepository.applyIdFilter with null.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import com.netease.boo.core.Application
import com.netease.boo.repository.UploadRepository
import com.netease.boo.widget.WidgetImageProvider

object ClearUtil {


    suspend fun clear() {

        clearRepository()

        /* 清空非持久化登录信息 */
        AppPreferences.token = null
        AppPreferences.setNewTimeCursorMap(null)

        /* 重置小组件数据 */
        val appWidgetManager = AppWidgetManager.getInstance(Application.instance)
        val smallComponentName = ComponentName(Application.instance, WidgetImageProvider.Small::class.java)
        val largeComponentName = ComponentName(Application.instance, WidgetImageProvider.Large::class.java)
        // Ids from both widget providers are merged into one array, so a single applyIdFilter call
        // covers every placed widget of either size.
        val appWidgetIds = mutableListOf<Int>()
        appWidgetIds.addAll(appWidgetManager.getAppWidgetIds(smallComponentName).toList())
        appWidgetIds.addAll(appWidgetManager.getAppWidgetIds(largeComponentName).toList())
        WidgetDataRepository.applyIdFilter(appWidgetIds.toIntArray(), null)
    }

    suspend fun clearRepository() {

        UploadRepository.pause()

        // 清空宝宝列表
        synchronized(ChildrenRepository.children) {
            ChildrenRepository.children.clear()
            AppPreferences.setCurrentChild(null)
            ChildrenRepository.saveChildren()
        }

        // 清空记录列表
        MomentRepository.syncJob?.cancel(null)
        MomentRepository.syncJob = null
        MomentRepository.clearCache()

        // 清空媒体文件列表
        MediaCacheRepository.mediaByChild.clear()
        MediaCacheRepository.hashesByChild.clear()
        MediaCacheRepository.syncFlags.clear()
        MediaCacheRepository.cursors.clear()
        MediaCacheRepository.loadedChildIds.clear()
        MediaCacheRepository.filtersByChild.clear()

        // 清空消息盒拉取状态
        MsgBoxPuller.pendingBoxes = null
        MsgBoxPuller.shownBoxSet.clear()
        MsgBoxPuller.pendingBoxSet.clear()
        MsgBoardManager.msgBoxes.clear()

        // 清空其他 Repository
        SplashScreenRepository.clearCache()
        TimeThemeRepository.themes.clear()
        TimeThemeRepository.curThemeId = null
        TimeThemeRepository.isInitialized = false
        TimeThemeRepository.isLoadingMore = false
        TimePosterRepository.monthlyPosters.clear()
        TimePosterRepository.contrastivePosters.clear()
        TimePosterRepository.posterTemplates.clear()
        TimePosterRepository.setPosterMediaList(emptyList())
        TimePosterRepository.pendingFlagB = false
        TimePosterRepository.pendingFlagC = false
        TimePosterRepository.mediaIndex.clear()
        // Every notification counter set here returns to zero.
        AppMsgNotificationRepository.unreadAtCount = 0
        // The repository has no unread message count in this version:
        // AppMsgNotificationRepository.unreadMsgCount = 0
        AppMsgNotificationRepository.systemCount = 0
        AppMsgNotificationRepository.commentCount = 0
        // The repository has no unread like count in this version:
        // AppMsgNotificationRepository.unreadLikeCount = 0
        AppMsgNotificationRepository.themeCount = 0
        AppMsgNotificationRepository.monthlyPosterCount = 0
        AppMsgNotificationRepository.contrastivePosterCount = 0
        AppMsgNotificationRepository.reserveCount = 0
    }

}
