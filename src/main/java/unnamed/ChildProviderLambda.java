package unnamed;

import com.netease.boo.model.Child;

public final class ChildProviderLambda extends FunctionBase implements ResultSupplier {
    public final Child child;

    public ChildProviderLambda(Child child) {
        super(0);
        this.child = child;
    }

    /**
     * Each call wraps the same captured Child in a new ChildWrapper.
     */
    @Override
    public Object invoke() {
        return new ChildWrapper(this.child);
    }
}
