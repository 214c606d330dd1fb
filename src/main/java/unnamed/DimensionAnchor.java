/*
 * A layout anchor for one widget's width or height, typed horizontal or vertical by the widget's
 * class. It resolves once to a fixed value, notifies its listeners, and ignores every later
 * resolve.
 */
package unnamed;

public class DimensionAnchor extends AnchorNode {
    public int dimension;

    public DimensionAnchor(LayoutWidget widget) {
        super(widget);
        if (widget instanceof HorizontalLayoutWidget) {
            this.type = Type.HORIZONTAL_DIMENSION;
        } else {
            this.type = Type.VERTICAL_DIMENSION;
        }
    }

    @Override
    public void resolve(int i) {
        if (this.finalized) {
            return;
        }
        this.finalized = true;
        this.finalValue = i;
        for (ChangeListener listener : this.listeners) {
            listener.onChanged(listener);
        }
    }
}
