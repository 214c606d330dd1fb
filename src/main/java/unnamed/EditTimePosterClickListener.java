package unnamed;

import android.view.View;

import com.netease.boo.ui.EditTimePosterActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EditTimePosterClickListener extends Lambda
implements Function1 {
    public final EditTimePosterActivity activity;

    @Override
    public Object invoke(Object object) {
        Intrinsics.checkNotNullParameter((View) object, "it");
        // Click saves the poster edits. The clicked view only has to be non-null.
        EditTimePosterActivity.saveChanges(this.activity);
        return Unit.INSTANCE;
    }

    public EditTimePosterClickListener(EditTimePosterActivity editTimePosterActivity) {
        super(1);
        this.activity = editTimePosterActivity;
    }
}
