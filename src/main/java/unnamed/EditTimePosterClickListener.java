package unnamed;

import android.view.View;

import com.netease.boo.ui.EditTimePosterActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class EditTimePosterClickListener extends Lambda
implements Function1 {
    public final EditTimePosterActivity activity;

    @Override
    public Object invoke(Object object) {
        Intrinsics.checkNotNullParameter((View) object, "it");
        // A template's click in the list: the view carries its option, and the poster takes that
        // template.
        this.activity.chooseTemplate((TimePosterTemplateOption) ((View) object).getTag());
        return Unit.INSTANCE;
    }

    public EditTimePosterClickListener(EditTimePosterActivity editTimePosterActivity) {
        super(1);
        this.activity = editTimePosterActivity;
    }
}
