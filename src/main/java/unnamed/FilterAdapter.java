/*
 * Constraint controller built on the shared binding's tracker. Work specs whose constraints are
 * marked required are relevant, and a false state counts as not selected.
 */
package unnamed;

import android.content.Context;

public class FilterAdapter extends ConstraintController {
    public FilterAdapter(Context context, MetricsProvider metrics) {
        super((StateTracker) MediaSelectorBinding.getInstance(context, metrics).tracker);
    }

    @Override
    public boolean isRelevant(WorkSpec workSpec) {
        return workSpec.constraints.required;
    }

    @Override
    public boolean isNotSelected(Object obj) {
        return !((Boolean) obj).booleanValue();
    }
}
