/*
 * Click callback that opens MVPreviewActivity for one time theme. It builds an explicit intent
 * that carries the theme id and hands it to the activity's launchActivity rather than starting the
 * activity directly.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.netease.boo.ui.TimeSubActivity;
import com.netease.boo.ui.mv.MVPreviewActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class OpenMvPreviewAction extends Lambda implements Function1 {
    public final TimeSubActivity activity;
    public final String timeThemeId;

    public OpenMvPreviewAction(TimeSubActivity timeSubActivity, String str) {
        super(1);
        this.activity = timeSubActivity;
        this.timeThemeId = str;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        // The TimeSubActivity is used through its LockCheckActivity type, which supplies
        // launchActivity.
        LockCheckActivity lockCheckActivity = this.activity;
        String str = this.timeThemeId;
        Intrinsics.checkNotNullParameter(lockCheckActivity, "launchable");
        Intrinsics.checkNotNullParameter(str, "timeThemeId");
        Intent intent = new Intent();
        intent.setClass(lockCheckActivity, MVPreviewActivity.class);
        intent.putExtra("time_theme_id", str);
        lockCheckActivity.launchActivity(intent, null);
        return Unit.INSTANCE;
    }
}
