/*
 * Click handler for the upload description screen: it reads the text typed into the description
 * field, hands it to the activity, then dismisses the screen with an animation.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.netease.boo.ui.upload.UploadMediaDescriptionActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class UploadDescriptionSaveListener extends Lambda implements Function1 {

    public final UploadMediaDescriptionActivity activity;

    @Override
    public Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((View) o, "it");

        final String desc = ((EditText) activity.getCachedView(ViewIds2.descEditText)).getText().toString();

        activity.finishWithDescription(desc);
        activity.dismissWithAnimation();

        return Unit.INSTANCE;
    }

    public UploadDescriptionSaveListener(UploadMediaDescriptionActivity activity) {
        // super(1) declares an arity of one, which matches invoke's single View argument.
        super(1);
        this.activity = activity;
    }
}
