/*
 * Touch handler that turns a horizontal swipe into finishing the quick-locate activity. The raw x
 * position is stored in a shared FloatRef on ACTION_DOWN and compared with the x position on
 * ACTION_UP; a rightward travel of more than 100 pixels calls finishWithResult. Both refs are held
 * by reference, so every listener built with the same refs shares them, and DOWN must arrive
 * before UP for the distance to mean anything.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.netease.boo.ui.quickLocate.QuickLocateActivity;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

public final class QuickLocateTouchListener implements View.OnTouchListener {
    /**
     * 0 selects the mode that consumes only decisive swipes; any other value consumes every event.
     */
    public final int kind;
    public final Ref.FloatRef startX;
    public final Ref.FloatRef endX;
    public final QuickLocateActivity activity;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(this.startX, "$startX");
                Intrinsics.checkNotNullParameter(this.endX, "$endX");
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    this.startX.element = motionEvent.getRawX();
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Horizontal distance of the swipe
                    float distance = (this.endX.element = motionEvent.getRawX()) - this.startX.element;
                    // For example, DOWN at 50 and UP at 200 give 150, which finishes; UP at 120
                    // gives 70, which falls through and returns false.
                    if (distance > 100.0F) {
                        QuickLocateActivity.finishWithResult(this.activity);
                        return true;
                    }
                    // A leftward swipe of more than 50 is consumed without any action, so the
                    // view's own touch handling does not receive it.
                    if (distance < -50.0F) {
                        return true;
                    }
                }
                return false;
            }
            default: {
                Intrinsics.checkNotNullParameter(this.startX, "$startX");
                Intrinsics.checkNotNullParameter(this.endX, "$endX");
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    this.startX.element = motionEvent.getRawX();
                }
                // endX is written only on UP, and only rightward travel is checked here; leftward
                // swipes finish nothing.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && (this.endX.element = motionEvent.getRawX()) - this.startX.element > 100.0F) {
                    QuickLocateActivity.finishWithResult(this.activity);
                }
                // Returning true for every event, DOWN included, keeps this listener receiving the
                // rest of the gesture.
                return true;
            }
        }
    }

    public QuickLocateTouchListener(Ref.FloatRef floatValue, Ref.FloatRef floatValue2, QuickLocateActivity quickLocateActivity, int i) {
        this.kind = i;
        this.startX = floatValue;
        this.endX = floatValue2;
        this.activity = quickLocateActivity;
    }
}
