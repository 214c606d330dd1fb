/*
 * Holds a name and a list of floats; the list reference is stored and returned as passed.
 */
package unnamed;

import java.util.List;

public abstract class NamedFloatValues {
    public final String name;
    public final List<Float> values;

    public NamedFloatValues(String str, List<Float> list) {
        this.name = str;
        this.values = list;
    }

    public List<Float> getValues() {
        return this.values;
    }

    public String getName() {
        return this.name;
    }
}
