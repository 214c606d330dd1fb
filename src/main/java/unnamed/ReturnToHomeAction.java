/*
 * Click handler that calls returnToHome on the MediaPreviewFragment4 it was built with; the
 * clicked view is only null-checked.
 */
package unnamed;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ReturnToHomeAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final MediaPreviewFragment4 host;

    @Override
    public Unit invoke(View view) {
        invoke2(view);
        return Unit.INSTANCE;
    }

    public ReturnToHomeAction(MediaPreviewFragment4 mediaPreviewFragment4) {
        super(1);
        this.host = mediaPreviewFragment4;
    }

    public final void invoke2(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        this.host.returnToHome();
    }
}
