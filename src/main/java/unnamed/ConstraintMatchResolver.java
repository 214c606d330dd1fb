/*
 * Places a child widget on each axis where the widget's dimension behavior is 4 and the parent
 * layout's is not 2. Both edges are pinned to the layout's bounds minus the child's margins
 * through the measurer, and the resulting offset and size are stored on the widget. The horizontal
 * and vertical passes run independently, and the vertical pass may also pin the baseline. hasFlag
 * is a separate bit-mask helper.
 */
package unnamed;

public class ConstraintMatchResolver {

  public static boolean[] flags = new boolean[3];

  public static void resolveMatchConstraints(ResultData layout,
                                             ConstraintMeasurer system, ConstraintContainer widget) {
        // Both states start at -1 and become 2 only for an axis this method resolves, so callers
        // can tell which axes were handled.
        widget.horizontalMatchState = -1;
        widget.verticalMatchState = -1;

        if (layout.dimensionBehaviors[0] != 2
                && widget.dimensionBehaviors[0] == 4) {
            // Edges come from margins measured against the layout size: width 400 with margins 16
            // and 24 gives left 16, right 376 and width 360.
            int left = widget.left.margin;
            int right = layout.getWidth() - widget.right.margin;

            widget.left.resolvedValue =
                  system.resolveConnection(widget.left);
            widget.right.resolvedValue =
                  system.resolveConnection(widget.right);
            system.applyResolution(widget.left.resolvedValue,
                    left);
            system.applyResolution(widget.right.resolvedValue,
                    right);

            widget.horizontalMatchState = 2;

            widget.horizontalOffset = left;
            widget.width = right - left;

            // The minimum wins over the edges, so in that example a minWidth of 400 leaves width
            // at 400 even though the span is only 360.
            if (widget.width < widget.minWidth) {
                widget.width = widget.minWidth;
            }
        }

        if (layout.dimensionBehaviors[1] != 2
                && widget.dimensionBehaviors[1] == 4) {
            int top = widget.top.margin;
            int bottom = layout.getHeight() - widget.bottom.margin;

            widget.top.resolvedValue =
                  system.resolveConnection(widget.top);
            widget.bottom.resolvedValue =
                  system.resolveConnection(widget.bottom);
            system.applyResolution(widget.top.resolvedValue, top);
            system.applyResolution(widget.bottom.resolvedValue, bottom);

            // The baseline is pinned at top plus baselineMargin only when that margin is positive
            // or visibility is 8.
            if (widget.baselineMargin > 0
                    || widget.visibility == 8) {
                widget.baseline.resolvedValue =
                      system.resolveConnection(widget.baseline);
                system.applyResolution(
                        widget.baseline.resolvedValue, top + widget.baselineMargin);
            }

            widget.verticalMatchState = 2;

            widget.verticalOffset = top;
            widget.height = bottom - top;

            if (widget.height < widget.minHeight) {
                widget.height = widget.minHeight;
            }
        }

    }

    /**
     * True only when every bit of flag is also set in flags: 0b0110 with 0b0010 is true, with
     * 0b0011 it is false; a flag of 0 is always true.
     */
    public static final boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }

}
