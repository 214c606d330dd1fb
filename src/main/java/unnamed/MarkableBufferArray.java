/*
 * Container whose update ignores the result data and sets the marked flag on every non-null widget
 * among the first widgetCount slots.
 */
package unnamed;

public class MarkableBufferArray extends WidgetContainer {

    @Override
    public void update(ResultData resultData) {
        for (int i = 0; i < widgetCount; i++) {
            Widget child = widgets[i];
            if (child == null)
                continue;
            child.marked = true;
        }
    }
}
