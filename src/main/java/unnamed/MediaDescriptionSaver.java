/*
 * Click handler for the description screen. It reads the text currently in the description field,
 * passes it to cancelWithDescription, then dismisses the activity with its animation.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.netease.boo.ui.upload.UploadMediaDescriptionActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class MediaDescriptionSaver extends Lambda implements Function1 {

    public final UploadMediaDescriptionActivity activity;

    public MediaDescriptionSaver(UploadMediaDescriptionActivity uploadMediaDescriptionActivity) {
        super(1);
        this.activity = uploadMediaDescriptionActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The clicked view is only null-checked. The argument must be a View, or the cast fails.
        Intrinsics.checkNotNullParameter((View) obj, "it");
        String description = ((EditText) activity.getCachedView(ViewIds2.descEditText)).getText().toString();
        // The text is read before dismissal starts.
        activity.cancelWithDescription(description);
        activity.dismissWithAnimation();
        return Unit.INSTANCE;
    }
}
