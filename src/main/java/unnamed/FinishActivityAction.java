/*
 * No-argument function that finishes the captured SystemUploadInfoActivity and returns Unit, for
 * places that expect a Kotlin callback.
 */
package unnamed;

import com.netease.boo.ui.upload.SystemUploadInfoActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FinishActivityAction extends Lambda<Unit> implements Function0<Unit> {
    public final SystemUploadInfoActivity activity;

    public FinishActivityAction(SystemUploadInfoActivity systemUploadInfoActivity) {
        super(0);
        this.activity = systemUploadInfoActivity;
    }

    @Override
    public Unit invoke() {
        SystemUploadInfoActivity systemUploadInfoActivity = this.activity;
        // The activity passed at construction is not null-checked, so a null one fails only here,
        // when the action runs.
        systemUploadInfoActivity.finish();
        return Unit.INSTANCE;
    }
}
