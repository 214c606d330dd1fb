package unnamed;

import com.netease.boo.model.Child;
import kotlin.jvm.functions.Function0;

public final class ChildProviderLambda extends FunctionBase implements Function0 {
    public final Child child;

    public ChildProviderLambda(Child child) {
        super(0);
        this.child = child;
    }

    /**
     * Each call wraps the same captured Child in a new ChildRemovedEvent.
     */
    @Override
    public Object invoke() {
        return new ChildRemovedEvent(this.child);
    }
}
