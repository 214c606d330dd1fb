/*
 * Measures constraint widgets, and sizes and lays out a widget container. measureWidget fills one
 * shared Measure with a widget's behaviours and dimensions and passes it to a Measurer. It then
 * copies the measured size and baseline back onto the widget. layoutContainer applies a target
 * size and an optimization level, then calls layout on the stored container. collectMatchWidgets
 * gathers the children that use behaviour 3 on either axis.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

public class ConstraintMeasurer {
    /**
     * Children with horizontal or vertical behaviour 3; each collectMatchWidgets call rebuilds
     * this list from scratch.
     */
    public final ArrayList<ConstraintContainer> matchWidgets = new ArrayList<>();
    /**
     * Reused by every measureWidget call, so its results must be read before the next call
     * overwrites them.
     */
    public ConstraintMeasurer.Measure measure = new ConstraintMeasurer.Measure();
    public ConstraintWidgetContainer container;

    public final boolean measureWidget(Measurer measurer, ConstraintContainer widget, int measureIterationValue) {
        int horizontalBehavior = widget.getHorizontalBehavior();
        int verticalBehavior = widget.getVerticalBehavior();
        int horizontalDim = widget.getHorizontalDimension();
        int verticalDim = widget.getVerticalDimension();
        this.measure.horizontalBehavior = horizontalBehavior;
        this.measure.verticalBehavior = verticalBehavior;
        this.measure.horizontalDimension = horizontalDim;
        this.measure.verticalDimension = verticalDim;
        ConstraintMeasurer.Measure measure = this.measure;
        // Cleared so that isValid reflects only what the measurer sets during this call.
        measure.isValid = false;
        measure.measureIteration = measureIterationValue;
        // Behaviour 3 is match-constraints.
        boolean horizontalMatchConstraints = measure.horizontalBehavior == 3;
        boolean verticalMatchConstraints = measure.verticalBehavior == 3;
        boolean horizontalUseRatio = horizontalMatchConstraints && widget.dimensionRatio > 0.0F;
        boolean verticalUseRatio = verticalMatchConstraints && widget.dimensionRatio > 0.0F;
        // A match-constraints axis with a positive ratio and dimension behaviour 4 is measured
        // with behaviour 1 instead. For example, ratio 1.5 with horizontal behaviour 3 and
        // dimensionBehaviours[0] equal to 4 sends horizontalBehavior 1.
        if (horizontalUseRatio && widget.dimensionBehaviours[0] == 4) {
            measure.horizontalBehavior = 1;
        }

        if (verticalUseRatio && widget.dimensionBehaviours[1] == 4) {
            measure.verticalBehavior = 1;
        }

        ((ConstraintLayout.b) measurer).b(widget, measure);

        widget.setWidth(this.measure.measuredWidth);
        widget.setHeight(this.measure.measuredHeight);
        widget.hasBaseline = this.measure.hasBaseline;
        widget.setBaselineDistance(this.measure.measuredBaseline);
        // Reset after the results are copied, so a later reader of this Measure does not see this
        // call's iteration value.
        this.measure.measureIteration = 0;
        return this.measure.isValid;
    }
    
    /**
     * Saves the minimum sizes and sets both to 0. It then assigns width and height, each raised to
     * the container's current minimum, and restores the saved minima. For example, width 100
     * against a minWidth of 150 stores 150. The optimization level and the layout call go to the
     * container field, not to the argument.
     */
    public final void layoutContainer(ConstraintWidgetContainer widgetContainer, int optimizationLevel, int width, int height) {
        int prex = widgetContainer.minWidth;
        int prey = widgetContainer.minHeight;
        widgetContainer.setMinWidth(0);
        widgetContainer.setMinHeight(0);
        widgetContainer.width = width;
        int minWidth = widgetContainer.minWidth;
        if (width < minWidth) {
            widgetContainer.width = minWidth;
        }

        widgetContainer.height = height;
        int minHeight = widgetContainer.minHeight;
        if (height < minHeight) {
            widgetContainer.height = minHeight;
        }

        widgetContainer.setMinWidth(prex);
        widgetContainer.setMinHeight(prey);
        ConstraintWidgetContainer container = this.container;
        container.optimizationLevel = optimizationLevel;
        container.layout();
    }
    
    public ConstraintMeasurer(ConstraintWidgetContainer container) {
        this.container = container;
    }
    
    public void collectMatchWidgets(ConstraintWidgetContainer container) {
        this.matchWidgets.clear();
        int n = container.children.size();
        for (int i = 0; i < n; ++i) {
            ConstraintContainer it = container.children.get(i);
            if (it.getHorizontalBehavior() == 3 || it.getVerticalBehavior() == 3) {
                this.matchWidgets.add(it);
            }
        }
        container.invalidateGraph();
    }

    /**
     * Carrier between measureWidget and the Measurer. The four behaviour and dimension fields are
     * inputs; the measured size, baseline flag and value, and isValid are read back;
     * measureIteration holds the pass value only during a call.
     */
    public static class Measure
    {
        public int horizontalBehavior;
        public int verticalBehavior;
        public int horizontalDimension;
        public int verticalDimension;
        public int measuredWidth;
        public int measuredHeight;
        public int measuredBaseline;
        public boolean hasBaseline;
        public boolean isValid;
        public int measureIteration;
    }

    public interface Measurer {}
}
