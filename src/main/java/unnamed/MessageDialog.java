/*
 * Builds and shows an alert dialog with a message and up to two buttons. Callers set the texts,
 * callbacks and cancelable flag through the public fields, then call show(). show() inflates the
 * dialog_message layout, hides any button whose text is null or empty, and sizes the window to
 * three quarters of the display width. The context must be an Activity, because show() casts it to
 * reach the window manager.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.netease.qin.R;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MessageDialog {

    public final Context context;

    public final CharSequence message;

    public CharSequence positiveText;

    public CharSequence negativeText;

    public Function0<Unit> positiveCallback;

    public Function0<Unit> negativeCallback;

    public boolean cancelable;

    public MessageDialog(Context context, CharSequence message) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(message, "message");
        this.context = context;
        this.message = message;
        // With these empty defaults, both buttons stay hidden unless the caller sets a text before
        // show().
        this.positiveText = "";
        this.negativeText = "";
        this.cancelable = true;
    }

    public final void show() {
        LayoutInflater inflate = LayoutInflater.from(context);
        View inflate2 = inflate.inflate(R.layout.dialog_message, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Widget_App_BaseAlertDialogStyle).setView(inflate2);
        // The cancelable flag decides whether the dialog can be closed without pressing one of its
        // buttons.
        builder.setCancelable(cancelable);
        AlertDialog bVar = builder.create();
        Intrinsics.checkNotNullExpressionValue(bVar, "Builder(context, R.style…le)\n            .create()");
        Intrinsics.checkNotNullExpressionValue(inflate2.findViewById(R.id.dialogMessageTextView), "dialogMessageTextView");
        ViewExtensionsKt.applyTextStroke((TextView) inflate2.findViewById(R.id.dialogMessageTextView));
        ((TextView) inflate2.findViewById(R.id.dialogMessageTextView)).setText(message);
        // With no positive text, the positive button is hidden and its click listener is never
        // set, so positiveCallback is never run.
        if (positiveText == null || positiveText.length() == 0) {
            inflate2.findViewById(R.id.positiveButton).setVisibility(View.GONE);
        } else {
            // When the positive button is the only one, it gets 13 dp of top and bottom padding,
            // while its start and end padding stay unchanged.
            if (negativeText == null || negativeText.length() == 0) {
                View view = inflate2.findViewById(R.id.positiveButton);
                int $receiver2 = ((Button) view).getPaddingStart();
                int $receiver3 = ViewDimensions.dpToPx(inflate2, "resources", 13);
                int $receiver4 = ((Button) view).getPaddingEnd();
                Resources $this$dpToPxInt$iv = inflate2.getResources();
                Intrinsics.checkNotNullExpressionValue($this$dpToPxInt$iv, "resources");
                ((Button) view).setPadding($receiver2, $receiver3, $receiver4, AppUtils.dpToPxInt($this$dpToPxInt$iv, 13));
            }
            Intrinsics.checkNotNullExpressionValue(inflate2.findViewById(R.id.positiveButton), "positiveButton");
            ViewExtensionsKt.applyTextStroke(((Button) inflate2.findViewById(R.id.positiveButton)));
            ((Button) inflate2.findViewById(R.id.positiveButton)).setText(positiveText);
            // DialogClickListener2's MessageDialog case; that class also serves FragmentStore, which
            // is not in the build.
            ((Button) inflate2.findViewById(R.id.positiveButton)).setOnClickListener(v -> {
                // The callback is optional; the dialog is dismissed after it either way.
                if (positiveCallback != null) {
                    positiveCallback.invoke();
                }
                bVar.dismiss();
            });
        }
        CharSequence charSequence = negativeText;
        // The negative button mirrors the positive one: it is hidden when its text is empty and
        // gets 13 dp of vertical padding when it stands alone. Its clicks go to
        // NegativeDialogClickListener, which receives this object and the AlertDialog.
        if (charSequence == null || charSequence.length() == 0) {
            View view = inflate2.findViewById(R.id.negativeButton);
            ((Button) view).setVisibility(View.GONE);
        } else {
            charSequence = positiveText;
            if (charSequence == null || charSequence.length() == 0) {
                View view = inflate2.findViewById(R.id.negativeButton);
                int $receiver2 = ((Button) view).getPaddingStart();
                int $receiver3 = ViewDimensions.dpToPx(inflate2, "resources", 13);
                int $receiver4 = ((Button) view).getPaddingEnd();
                Resources $this$dpToPxInt$iv = inflate2.getResources();
                Intrinsics.checkNotNullExpressionValue($this$dpToPxInt$iv, "resources");
                ((Button) view).setPadding($receiver2, $receiver3, $receiver4, AppUtils.dpToPxInt($this$dpToPxInt$iv, 13));
            }
            Intrinsics.checkNotNullExpressionValue(inflate2.findViewById(R.id.negativeButton), "negativeButton");
            ViewExtensionsKt.applyTextStroke((Button) inflate2.findViewById(R.id.negativeButton));
            ((Button) inflate2.findViewById(R.id.negativeButton)).setText(negativeText);
            ((Button) inflate2.findViewById(R.id.negativeButton)).setOnClickListener(new NegativeDialogClickListener(this, bVar));
        }
        charSequence = positiveText;
        boolean bool1 = false;
        // The partition view between the buttons shows only when both texts contain
        // non-whitespace. Because this test uses isBlank, a text of only spaces still shows its
        // button but hides the divider.
        if (charSequence == null || StringsKt.isBlank(charSequence)) {
            inflate2.findViewById(R.id.buttonPartitionView).setVisibility(View.GONE);
        } else {
            charSequence = negativeText;
            if (charSequence == null || StringsKt.isBlank(charSequence)) {
                bool1 = true;
            }
            if (bool1) {
                inflate2.findViewById(R.id.buttonPartitionView).setVisibility(View.GONE);
            }
        }
        bVar.show();
        Point point = new Point();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getSize(point);
        // The width is 75% of the display width, truncated to an int; for example, a 1080 px
        // display gives 810 px. The height of -2 is WRAP_CONTENT, so the dialog fits its content.
        float width = point.x * 0.75f;
        int maxWidth = (int) width;
        Window window = bVar.getWindow();
        // getWindow() can return null, in which case the window keeps its default layout.
        if (window != null) {
            window.setLayout(maxWidth, -2);
        }
    }
}
