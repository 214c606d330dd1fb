/*
 * Click handler on the main screen. It clears the reserved notification count, reposts the time
 * badge, and records the current floating window's type as read in preferences. Then it switches
 * to the TIME tab.
 */
package unnamed;

import android.view.View;

import com.netease.boo.model.server.timeTheme.ActivityFloatingWindow;
import com.netease.boo.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class TimeThemeClickListener extends Lambda implements Function1 {
    public final MainActivity activity;

    public TimeThemeClickListener(MainActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        AppMsgNotificationRepository appMsgNotificationRepository = AppMsgNotificationRepository.INSTANCE;
        // Reset before timeBadgeTotal() is called, so the total is computed with this count at
        // zero.
        AppMsgNotificationRepository.reserveCount = 0;
        appMsgNotificationRepository.postTimeBadge(appMsgNotificationRepository.timeBadgeTotal());
        ActivityFloatingWindow floatingWindow = ActivityRepository.floatingWindowState;
        String windowId;
        // Nothing is recorded when there is no floating window state or its type is null.
        if (floatingWindow != null && (windowId = floatingWindow.type) != null) {
            ArrayList arrayList = new ArrayList();
            // A missing stored list is treated as empty.
            List<String> value = AppPreferences.INSTANCE.getReadActivityFloatingWindowIds();
            if (value != null) {
                arrayList.addAll(value);
            }
            // The id is added only once, so repeated clicks leave the stored contents the same.
            if (!arrayList.contains(windowId)) {
                arrayList.add(windowId);
            }
            // The whole list is written back, earlier ids included. Example: stored [a] with type
            // b gives [a, b].
            AppPreferences.INSTANCE.setReadActivityFloatingWindowIds(arrayList);
        }
        MainActivity activity = this.activity;
        MainActivity.MainTab tab = MainActivity.MainTab.TIME;
        // The tab switch happens whatever the floating window state was.
        activity.selectTab(tab);
        return Unit.INSTANCE;
    }
}
