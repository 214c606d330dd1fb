/*
 * Click handler that finishes a tag-selection activity with RESULT_OK and returns the selected
 * tags.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import android.app.Activity;
import kotlin.jvm.internal.Intrinsics;

public final class TagConfirmClickAction extends Lambda implements Function1 {
    public final BaseSelectTagActivity activity;

    public TagConfirmClickAction(final BaseSelectTagActivity activity) {
        super(1);
        this.activity = activity;
    }

    @NonNull
    @Override
    public Object invoke(@NonNull final Object param) {
        Intrinsics.checkNotNullParameter((View)param, "it");
        final BaseSelectTagActivity host = this.activity;
        // The tags go into the activity's own intent under ret_selected_tags, and that same intent
        // is sent back as the result; the cast assumes selectedTags is an ArrayList.
        host.getIntent().putStringArrayListExtra("ret_selected_tags", (ArrayList)host.selectedTags);
        // The result is set before finish so the caller receives it.
        host.setResult(Activity.RESULT_OK, host.getIntent());
        host.finish();
        return Unit.INSTANCE;
    }
}
