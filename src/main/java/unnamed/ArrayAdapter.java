/*
 * Writes any Java array, primitive or object, by reading each element through reflection and
 * handing it to the element adapter in index order.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Array;

import javax.annotation.Nullable;

public class ArrayAdapter extends wx1<Object> {
    public final wx1 elementAdapter;

    public ArrayAdapter(wx1 elementAdapter) {
        this.elementAdapter = elementAdapter;
    }

    @Override
    public void a(ya2 writer, @Nullable Object value) throws IOException {
        // A null array writes nothing at all.
        if (value == null) {
            return;
        }
        int size = Array.getLength(value);
        for (int i = 0; i < size; i++) {
            elementAdapter.a(writer, Array.get(value, i));
        }
    }
}
