/*
 * Click action that puts a ProgressDialogFragment back into its in-progress look after a failure.
 * It resets the progress bar, shows the given message, fades in the text and the cancel button,
 * and hides the confirm button, the retry layout and the failure text. It then runs the fragment's
 * cancel-retrying callback, if one is set. Each view is reached through the fragment's view
 * binding, so the fragment's view must still exist when the click fires.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class RetryStateAction extends Lambda<Unit> implements Function1<View, Unit> {

    public final String message;

    public final ProgressDialogFragment fragment;

    @Override
    public Unit invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Restarts the bar at zero so the new attempt does not show the old attempt's progress.
        fragment.getViewBinding().progressBar.setProgress(0);
        fragment.getViewBinding().contentTextView.setText(message);
        TextView textView = fragment.getViewBinding().contentTextView;
        Intrinsics.checkNotNullExpressionValue(textView, "viewBinding.contentTextView");
        ViewExtensionsKt.fadeIn(textView);
        Button button = fragment.getViewBinding().cancelButton;
        Intrinsics.checkNotNullExpressionValue(button, "viewBinding.cancelButton");
        ViewExtensionsKt.fadeIn(button);
        Button button2 = fragment.getViewBinding().confirmButton;
        Intrinsics.checkNotNullExpressionValue(button2, "viewBinding.confirmButton");
        ViewExtensionsKt.setGone(button2);
        LinearLayout linearLayout = fragment.getViewBinding().retryLayout;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "viewBinding.retryLayout");
        ViewExtensionsKt.setGone(linearLayout);
        LinearLayout linearLayout2 = fragment.getViewBinding().failureTextLayout;
        Intrinsics.checkNotNullExpressionValue(linearLayout2, "viewBinding.failureTextLayout");
        ViewExtensionsKt.setGone(linearLayout2);
        // Optional callback: skipped when null, and run only after all view changes are made.
        Function0<Unit> resultSupplier = fragment.getOnCancelRetryingCallback();
        if (resultSupplier != null) {
            resultSupplier.invoke();
        }
        return Unit.INSTANCE;
    }

    /**
     * The string is stored as the message shown while retrying.
     */
    public RetryStateAction(ProgressDialogFragment progressDialogFragment, String str) {
        super(1);
        this.fragment = progressDialogFragment;
        this.message = str;
    }
}
