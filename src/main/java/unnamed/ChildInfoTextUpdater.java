/*
 * Kotlin one-argument function that writes the received string into the fragment's child-name info
 * text view and returns Unit.
 */
package unnamed;

import android.widget.TextView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ChildInfoTextUpdater extends Lambda implements Function1 {
    public final MediaInfoPreviewFragment fragment;

    @Override
    public Object invoke(Object info) {
        String text = (String) info;
        Intrinsics.checkNotNullParameter(text, "it");

        // The cached view is cast to TextView; a null string has already failed the parameter
        // check above, before this lookup.
        TextView textView = (TextView) this.fragment.getCachedView(ViewIds2.childNameInfoPanelTextView);

        textView.setText(text);
        return Unit.INSTANCE;
    }


    public ChildInfoTextUpdater(MediaInfoPreviewFragment mediaInfoPreviewFragment) {
        super(1);
        this.fragment = mediaInfoPreviewFragment;
    }
}
