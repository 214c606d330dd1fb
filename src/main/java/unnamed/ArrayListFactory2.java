package unnamed;

import java.util.ArrayList;

/**
 * Factory that creates a new, empty {@link ArrayList} on every call.
 */
public class ArrayListFactory2 implements ObjectPools.Factory {

    /**
     * Every call returns a new list, so pooled lists never share contents.
     */
    @Override
    public Object create() {
        return new ArrayList<>();
    }
}
