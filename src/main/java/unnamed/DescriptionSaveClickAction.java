/*
 * Save handler for the media description screen. It reads the text typed into the description
 * field and passes it to finishWithDescription, then closes the screen with an animation.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.netease.boo.ui.upload.UploadMediaDescriptionActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class DescriptionSaveClickAction extends Lambda implements Function1 {
    public final UploadMediaDescriptionActivity activity;

    public DescriptionSaveClickAction(UploadMediaDescriptionActivity uploadMediaDescriptionActivity) {
        super(1);
        this.activity = uploadMediaDescriptionActivity;
    }

    @Override
    public Object invoke(Object obj) {
        UploadMediaDescriptionActivity uploadMediaDescriptionActivity = this.activity;
        Intrinsics.checkNotNullParameter((View) obj, "it");
        // The cached view is cast to EditText, and its text is converted to a String; an empty
        // field gives an empty string.
        String obj2 = ((EditText) uploadMediaDescriptionActivity.getCachedView(ViewIds.descEditText)).getText().toString();
        uploadMediaDescriptionActivity.finishWithDescription(obj2);
        // The screen is closed only after the description has been handed over.
        uploadMediaDescriptionActivity.dismissWithAnimation();
        return Unit.INSTANCE;
    }
}
