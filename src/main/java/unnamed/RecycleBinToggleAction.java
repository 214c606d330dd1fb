package unnamed;

import com.netease.boo.ui.RecycleBinActivity;

public final class RecycleBinToggleAction extends Lambda implements Function0<KotlinUnit> {
    public final RecycleBinActivity activity;

    @Override
    public KotlinUnit invoke() {
        invoke2();
        return KotlinUnit.INSTANCE;
    }

    public RecycleBinToggleAction(RecycleBinActivity recycleBinActivity) {
        super(0);
        this.activity = recycleBinActivity;
    }

    public final void invoke2() {
        // Only leaves batch mode and never enters it; the hint is shown either way.
        if (this.activity.batchMode) {
            this.activity.setBatchMode(!this.activity.batchMode);
        }
        this.activity.setHintVisibility(true);
    }
}
