/*
 * A one-argument Kotlin function object for a view click: invoke ignores its argument, opens
 * EditChildInfoActivity for the info screen's child and returns Unit, as Kotlin callers expect.
 */
package unnamed;

import android.content.Intent;
import com.netease.boo.ui.ChildInfoActivity;
import com.netease.boo.ui.EditChildInfoActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** The child's header on the info screen opens the editor for that child. */
public final class ChildInfoLayoutClickAction extends Lambda implements Function1 {
    public final ChildInfoActivity activity;

    public ChildInfoLayoutClickAction(ChildInfoActivity activity) {
        // super(1) gives the lambda an arity of one for Kotlin's function machinery.
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o) {
        Intent intent = new Intent(activity, EditChildInfoActivity.class);
        intent.putExtra("child_id", activity.getChildId());
        activity.launchActivity(intent, null);
        return Unit.INSTANCE;
    }
}
