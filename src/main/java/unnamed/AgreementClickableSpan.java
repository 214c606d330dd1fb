/*
 * A clickable text span that, when tapped, calls LicenseActivity.launch from the given
 * BindingMobileNotesActivity with the stored title and a fixed agreement page address; it keeps
 * the paint untouched when drawn.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.netease.boo.ui.LicenseActivity;
import com.netease.boo.ui.bindingPhone.BindingMobileNotesActivity;
import kotlin.jvm.internal.Intrinsics;

public final class AgreementClickableSpan extends ClickableSpan {
    public final BindingMobileNotesActivity activity;

    public final String title;

    public AgreementClickableSpan(final BindingMobileNotesActivity activity, final String title) {
        super();
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "widget");
        LicenseActivity.launch(activity, null, title, "https://app.example/html/agreement/all.html");
    }

    /**
     * Because super is not called, ClickableSpan's default link color and underline are never
     * applied, so the span draws like the surrounding text.
     */
    @Override
    public void updateDrawState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "ds");
    }
}
