/*
 * Turns batch mode off on RecycleBinActivity if it is on, then always shows the hint. The net
 * effect is that batch mode ends up off and the hint ends up visible.
 */
package unnamed;

import com.netease.boo.ui.RecycleBinActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RecycleBinToggleAction extends Lambda<Unit> implements Function0<Unit> {
    public final RecycleBinActivity activity;

    @Override
    public Unit invoke() {
        invoke2();
        return Unit.INSTANCE;
    }

    public RecycleBinToggleAction(RecycleBinActivity recycleBinActivity) {
        super(0);
        this.activity = recycleBinActivity;
    }

    public final void invoke2() {
        if (this.activity.getBatchMode()) {
            // Inside this branch the mode is true, so the toggle always sets it to false.
            this.activity.setBatchMode(!this.activity.getBatchMode());
        }
        this.activity.setHintVisibility(true);
    }
}
