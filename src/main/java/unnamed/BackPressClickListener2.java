/*
 * A one-argument click handler for the media preview screen. It casts its argument to a View and
 * rejects null through Kotlin's parameter check. It then calls the activity's onBackPressed and
 * returns Unit.
 */
package unnamed;

import android.view.View;

import com.netease.boo.ui.preview.MomentMediaPreviewActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class BackPressClickListener2 extends Lambda implements Function1 {
    public final MomentMediaPreviewActivity activity;

    public BackPressClickListener2(MomentMediaPreviewActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object view) {
        Intrinsics.checkNotNullParameter((View) view, "it");
        activity.onBackPressed();
        return Unit.INSTANCE;
    }
}
