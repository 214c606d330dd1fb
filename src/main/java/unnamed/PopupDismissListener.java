/*
 * Restores the window behind a child picker popup once it closes, animating the window's
 * transparency from the dialog's backgroundAlpha back to fully opaque over 300 ms. Each animation
 * frame goes to a WindowAlphaListener built from the window's layout attributes and the dialog.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import kotlin.jvm.internal.Intrinsics;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
	public final ChildPickerDialog owner;

    public PopupDismissListener(ChildPickerDialog childPickerDialog) {
        this.owner = childPickerDialog;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        ChildPickerDialog this$0 = this.owner;
        // Throws if the listener was built with a null dialog, before the window is read.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Window window = this$0.window;
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Starts from the dialog's current backgroundAlpha, so the animation picks up from
        // whatever dimming is in effect.
        ValueAnimator duration = ValueAnimator.ofFloat(this$0.backgroundAlpha, 1.0f).setDuration(300L);
        duration.addUpdateListener(new WindowAlphaListener(attributes, this$0));
        duration.start();
    }
}
