/*
 * Subclass of eb3.b whose b and c read and write a view's value through eb3.m, casting written
 * values to Boolean; f negates a on the old and new values.
 */
package unnamed;

import android.view.View;

public class BooleanViewProperty extends eb3.b {

    public BooleanViewProperty(int id, Class type, int changeFlags) {
        super(id, type, changeFlags);
    }

    @Override
    public Object b(View view) {
        return eb3.m.d(view);
    }

    @Override
    public void c(View view, Object value) {
        eb3.m.i(view, (Boolean) value);
    }

    @Override
    public boolean f(Object old, Object off) {
        return !a((Boolean) old, (Boolean) off);
    }
}
