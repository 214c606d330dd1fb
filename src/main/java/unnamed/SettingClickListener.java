/*
 * Settings-screen click handler that records an analytics event and then opens
 * RecommendAppActivity from the settings activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.netease.boo.ui.RecommendAppActivity;
import com.netease.boo.ui.SettingActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

/**
 * 设置页点击：上报事件后从该 Activity 启动 RecommendAppActivity
 */
public final class SettingClickListener extends Lambda implements Function1 {
    public final SettingActivity settingsActivity;

    public SettingClickListener(SettingActivity settingActivity) {
        super(1);
        this.settingsActivity = settingActivity;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        // Tracked before launching, so the event is recorded even if the launch throws.
        new AnalyticsEvent4("SETTING", 3).track();
        RecommendAppActivity.Companion companion = RecommendAppActivity.Companion;
        // SettingActivity is used here as a LockCheckActivity, so the launch goes through that
        // type's launchActivity.
        LockCheckActivity lockCheckActivity = this.settingsActivity;
        Intrinsics.checkNotNullParameter(lockCheckActivity, "launchable");
        // The explicit Intent uses the settings activity as its Context and passes null for the
        // second argument.
        lockCheckActivity.launchActivity(new Intent(lockCheckActivity, RecommendAppActivity.class), null);
        return Unit.INSTANCE;
    }
}
