/*
 * Handles a tap on the upload action in the local media preview by telling the screen that
 * launched it that upload is the next step.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.netease.boo.ui.LocalMediaPreviewActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import android.app.Activity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Tracks the click, returns RESULT_OK with next_step_upload set to true, then closes the
 * preview.
 */
public final class UploadClickHandler2 extends Lambda implements Function1 {
    public final LocalMediaPreviewActivity activity;

    public UploadClickHandler2(LocalMediaPreviewActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object object) {
        View view = (View)object;
        Intrinsics.checkNotNullParameter(view, "it");
        new AnalyticsEvent2(2, null).track();
        Intent intent = new Intent();
        intent.putExtra("next_step_upload", true);
        // Setting the result before finish is what lets the caller receive RESULT_OK and the extra
        // in its activity result.
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
