/*
 * Factory that ignores its config and returns a new, empty ArrayList on every create call.
 */
package unnamed;

import java.util.ArrayList;

public class ArrayListFactory implements ObjectFactory<Object> {
    public ArrayListFactory(Config config) {
    }

    @Override
    public Object create() {
        return new ArrayList<>();
    }
}
