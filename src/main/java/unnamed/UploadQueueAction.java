/*
 * Click handler on UploadQueueActivity that passes the activity to
 * UploadQueueCoroutineKt.launchToggleAllStopped. The clicked view is only null-checked, and all
 * the work happens in that launched call.
 */
package unnamed;

import android.view.View;

import com.netease.boo.ui.UploadQueueActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class UploadQueueAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final UploadQueueActivity activity;

    @Override
    public Unit invoke(View view) {
        invoke2(view);
        return Unit.INSTANCE;
    }

    public UploadQueueAction(UploadQueueActivity uploadQueueActivity) {
        super(1);
        this.activity = uploadQueueActivity;
    }

    public final void invoke2(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        UploadQueueActivity uploadQueueActivity = this.activity;
        UploadQueueCoroutineKt.launchToggleAllStopped(uploadQueueActivity);
    }
}
