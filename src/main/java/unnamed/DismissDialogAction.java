/*
 * One-argument Kotlin lambda used as a view action: it ignores its argument, records an
 * AnalyticsEvent4 built with 5, then dismisses the held BackKeyDialog.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DismissDialogAction extends Lambda implements Function1 {

    public final BackKeyDialog dialog;

    public DismissDialogAction(BackKeyDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object view) {
        new AnalyticsEvent4(5).track();
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }

}
