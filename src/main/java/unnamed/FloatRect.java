/*
 * Mutable rectangle holding float left, top, right and bottom edges, with its base constructed
 * from 0.
 */
package unnamed;

public class FloatRect extends BaseRect implements Cloneable {

    public float left;

    public float top;

    public float right;

    public float bottom;

    protected FloatRect() {
        super(0);
    }
}
