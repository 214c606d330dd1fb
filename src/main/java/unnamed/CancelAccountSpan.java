/*
 * Clickable text span that, when tapped, opens the account cancellation notes in a license viewer,
 * passing along the given source and a fixed address.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.netease.boo.ui.DeleteAccountNotesActivity;
import com.netease.boo.ui.LicenseActivity;
import kotlin.jvm.internal.Intrinsics;

public final class CancelAccountSpan extends ClickableSpan {

    public final DeleteAccountNotesActivity activity;

    public final String source;

    public CancelAccountSpan(DeleteAccountNotesActivity activity, String source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");

        LicenseActivity.launch(activity, null, source, "https://app.example/static/user_cancel.html");

    }

    /**
     * Doesn't call super, so the span text is not underlined or recolored as ClickableSpan does by
     * default.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
    }
}
