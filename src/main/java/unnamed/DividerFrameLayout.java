/*
 * Lays out children side by side in one horizontal row and draws a vertical divider line between
 * neighbours. Either every child gets the same width, or each child keeps its measured width plus
 * an equal share of the free space. onMeasure sizes the children and, in the unequal mode, records
 * each one's width in childWidths. onLayout reads those widths to place the children and writes
 * the divider x positions that onDraw paints. Only the first getVisibleChildCount() children, by
 * index, are measured and placed, which matches the prefix that setVisibleChildCount makes
 * visible.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public class DividerFrameLayout extends FrameLayout {

    /**
     * Share of a child width (equal mode) or of the extra space unit (unequal mode) set aside as
     * outer margin or spread over the gaps; defaults to 0.5.
     */
    public float dividerWeight;
    public float dividerSpacing;
    public boolean equalSize;

    public Paint dividerPaint = new Paint();
    public int dividerWidth;
    public int dividerMargin;

    /**
     * Measured width of each placed child, indexed like the children; used only when equalSize is
     * false and filled during onMeasure before onLayout reads it.
     */
    public final ArrayList<Integer> childWidths;

    /**
     * X coordinates of the divider centres, rebuilt on each layout pass with the entry after the
     * last child removed.
     */
    public List<Integer> dividerPositions = new ArrayList<>();

    public DividerFrameLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DividerFrameLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        ContextUtils.checkParams(context, "context");
        // Style indices 0 to 5 map to divider colour, margin, width, equal-size flag, spacing and
        // weight. The width and margin defaults are the current field values, which are 0. The
        // finally block recycles the TypedArray even if a read throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.TabView, defStyle, 0);
        Intrinsics.checkNotNullExpressionValue(typedArray, "context.theme.obtainStyl…TabView, defStyleAttr, 0)");
        try {
            this.dividerWeight = typedArray.getFloat(5, 0.5f);
            this.dividerSpacing = typedArray.getDimension(4, 0.0f);
            this.equalSize = typedArray.getBoolean(3, true);
            this.dividerPaint.setColor(typedArray.getColor(0, 0));
            this.dividerWidth = typedArray.getDimensionPixelSize(2, this.dividerWidth);
            this.dividerMargin = typedArray.getDimensionPixelOffset(1, this.dividerMargin);
        } finally {
            typedArray.recycle();
        }
        // With no divider width nothing needs painting, so onDraw is skipped entirely.
        setWillNotDraw(this.dividerWidth == 0);
        this.childWidths = new ArrayList<>();
    }

    /**
     * Counts children whose visibility is VISIBLE (0); INVISIBLE and GONE children are both left
     * out.
     */
    public final int getVisibleChildCount() {
        int i = 0;
        for (Integer num : CollectionUtilsKt.rangeTo(0, getChildCount())) {
            View childAt = getChildAt(num.intValue());
            Intrinsics.checkNotNullExpressionValue(childAt, "this.getChildAt(it)");
            List<CenterCropTransform> list = ViewExtensionsKt.defaultTransforms;
            Intrinsics.checkNotNullParameter(childAt, "<this>");
            if (childAt.getVisibility() == 0) {
                i++;
            }
        }
        return i;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        if (this.dividerWidth != 0) {
            // Integer half of the width, so an odd width leans right: width 3 gives a rect from
            // x-1 to x+2.
            float intValue = this.dividerWidth / 2;
            // Dividers span the full height minus dividerMargin at the top and at the bottom.
            float height = this.dividerMargin;
            float height2 = ((float) getHeight()) - ((float) this.dividerMargin);
            for (Integer num : this.dividerPositions) {
                float intValue2 = (float) num.intValue();
                canvas.drawRect(intValue2 - intValue, height, intValue2 + (((float) this.dividerWidth) - intValue), height2, this.dividerPaint);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are selected by index below this count, not by their own visibility, so the
        // visible ones must come first.
        int visibleChildCount = getVisibleChildCount();
        if (visibleChildCount != 0) {
            int paddingTop = getPaddingTop();
            // Children fill the padded vertical space: top at paddingTop, bottom at height minus
            // paddingBottom.
            int b2 = (b - t) - getPaddingBottom();
            this.dividerPositions.clear();
            // Equal mode: width = (W - spacing*(n-1) - padding) / (n + 2*weight). Example: W 400,
            // no padding, spacing 10, n 3, weight 0.5 gives 380/4 = 95. The first left is 47.5,
            // and children sit at 47.5–142.5, 152.5–247.5 and 257.5–352.5, leaving 47.5 on the
            // right.
            if (this.equalSize) {
                int width = (int) (((((((float) getWidth()) - (this.dividerSpacing * ((float) (visibleChildCount - 1)))) - ((float) getPaddingLeft())) - ((float) getPaddingRight())) / ((this.dividerWeight * 2.0f) + ((float) visibleChildCount))));
                float paddingLeft = (this.dividerWeight * ((float) width)) + ((float) getPaddingLeft());
                for (Integer num : CollectionUtilsKt.rangeTo(0, getChildCount())) {
                    int intValue = num.intValue();
                    View childAt = getChildAt(intValue);
                    Intrinsics.checkNotNullExpressionValue(childAt, "this.getChildAt(it)");
                    if (intValue < visibleChildCount) {
                        float f = ((float) width) + paddingLeft;
                        childAt.layout(GeneralUtils.roundToInt(paddingLeft), paddingTop, GeneralUtils.roundToInt(f), b2);
                        // The divider sits half the spacing past the truncated right edge: 5 + 142
                        // = 147 in the example above.
                        this.dividerPositions.add(Integer.valueOf(((int) this.dividerSpacing) / 2 + ((int) f)));
                        paddingLeft = f + this.dividerSpacing;
                    }
                }
            } else {
                int totalChildWidth = CollectionsKt.sumOfInt(this.childWidths);
                // Unequal mode: extra unit = (W - spacing*(n-1) - padding - sum of widths) / (2n +
                // weight). Example: W 400, spacing 10, widths 60, 80 and 100, weight 0.5 gives
                // 140/6.5 ≈ 21.54. Each child is widened by 2 units, about 43.
                float width2 = ((((((float) getWidth()) - (this.dividerSpacing * ((float) (visibleChildCount - 1)))) - ((float) getPaddingLeft())) - ((float) getPaddingRight())) - ((float) totalChildWidth)) / ((((float) visibleChildCount) * 2.0f) + this.dividerWeight);
                int usedWidth = 0;
                for (Integer num2 : CollectionUtilsKt.rangeTo(0, getChildCount())) {
                    int intValue2 = num2.intValue();
                    View childAt2 = getChildAt(intValue2);
                    Intrinsics.checkNotNullExpressionValue(childAt2, "this.getChildAt(it)");
                    if (intValue2 < visibleChildCount) {
                        int paddingLeft2 = getPaddingLeft();
                        // Child i is shifted by 2i units plus i/(n-1) of the weight unit, so the
                        // first child starts at paddingLeft and the weight space spreads over the
                        // gaps. In the example, child 1 gets (0.25 + 2) * 21.54 ≈ 48.46.
                        float gapWidth = ((((float) intValue2) * this.dividerWeight / ((float) Math.max(1, visibleChildCount - 1))) + ((float) (intValue2 * 2))) * width2;
                        // Left edge = spacing*i + shift + widths of earlier children +
                        // paddingLeft. In the example this gives about 0, 118 and 257, and the
                        // last child ends near 400.
                        int left = GeneralUtils.roundToInt((this.dividerSpacing * ((float) Math.max(0, intValue2))) + gapWidth + ((float) usedWidth)) + paddingLeft2;
                        childAt2.layout(left, paddingTop,
                                GeneralUtils.roundToInt(this.childWidths.get(intValue2).floatValue() + ((2.0f * width2) + ((float) left))), b2);
                        usedWidth += this.childWidths.get(intValue2).intValue();
                        this.dividerPositions.add(Integer.valueOf(((int) this.dividerSpacing) / 2 + childAt2.getRight()));
                    }
                }
            }
            // Drops the entry past the last child, so dividers appear only between children.
            if (!this.dividerPositions.isEmpty()) {
                List<Integer> list = this.dividerPositions;
                list.remove(list.size() - 1);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childWidthSpec;
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int visibleChildCount = getVisibleChildCount();
        // Exact child width spec for equal mode, using the same formula as onLayout with the given
        // width; 1073741824 is MeasureSpec.EXACTLY.
        int makeMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((((((float) size) - (this.dividerSpacing * ((float) (visibleChildCount - 1)))) - ((float) getPaddingLeft())) - ((float) getPaddingRight())) / ((this.dividerWeight * 2.0f) + ((float) visibleChildCount))), 1073741824);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size2 = MeasureSpec.getSize(heightMeasureSpec);
        int mode2 = MeasureSpec.getMode(widthMeasureSpec);
        if (!this.equalSize) {
            // Pads childWidths with zero entries from its size up to the visible count, then calls
            // removeRange with that count, so that set(i) below has a slot for each placed child.
            for (Integer num : CollectionUtilsKt.rangeTo(this.childWidths.size(), visibleChildCount)) {
                num.intValue();
                this.childWidths.add(0);
            }
            CollectionUtilsKt.removeRange(this.childWidths, visibleChildCount);
        }
        // Integer.MIN_VALUE is AT_MOST and 0 is UNSPECIFIED: the height follows the tallest child.
        if (mode == Integer.MIN_VALUE || mode == 0) {
            if (mode == Integer.MIN_VALUE) {
                // The bound is shrunk by vertical padding, never below 0, so children fit inside
                // it.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, size2 - getPaddingTop() - getPaddingBottom()), Integer.MIN_VALUE);
            }
            if (this.equalSize) {
                int maxHeight = 0;
                // Two passes: the first finds the tallest child, and the second re-measures every
                // child at exactly that height so all share one height.
                for (Integer num2 : CollectionUtilsKt.rangeTo(0, getChildCount())) {
                    int intValue = num2.intValue();
                    View childAt = getChildAt(intValue);
                    Intrinsics.checkNotNullExpressionValue(childAt, "this.getChildAt(it)");
                    if (intValue < visibleChildCount) {
                        childAt.measure(makeMeasureSpec, heightMeasureSpec);
                        maxHeight = Math.max(maxHeight, childAt.getMeasuredHeight());
                    }
                }
                int measuredHeight = maxHeight + getPaddingTop() + getPaddingBottom();
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, 1073741824);
                for (Integer num3 : CollectionUtilsKt.rangeTo(0, getChildCount())) {
                    int intValue2 = num3.intValue();
                    View childAt2 = getChildAt(intValue2);
                    Intrinsics.checkNotNullExpressionValue(childAt2, "this.getChildAt(it)");
                    if (intValue2 < visibleChildCount) {
                        childAt2.measure(makeMeasureSpec, heightMeasureSpec);
                    }
                }
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), measuredHeight);
                return;
            }
            // For an AT_MOST or EXACTLY width, children may wrap up to the inner width; an
            // UNSPECIFIED spec is passed through unchanged.
            if (mode2 == Integer.MIN_VALUE || mode2 == 1073741824) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(size - getPaddingLeft() - getPaddingRight(), Integer.MIN_VALUE);
            } else {
                childWidthSpec = widthMeasureSpec;
            }
            int maxHeight = 0;
            for (Integer num4 : CollectionUtilsKt.rangeTo(0, getChildCount())) {
                int intValue3 = num4.intValue();
                View childAt3 = getChildAt(intValue3);
                Intrinsics.checkNotNullExpressionValue(childAt3, "this.getChildAt(it)");
                if (intValue3 < visibleChildCount) {
                    childAt3.measure(childWidthSpec, heightMeasureSpec);
                    // Records the natural width that onLayout and the second pass below build on.
                    this.childWidths.set(intValue3, childAt3.getMeasuredWidth());
                    maxHeight = Math.max(maxHeight, childAt3.getMeasuredHeight());
                }
            }
            int paddingTop = maxHeight + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, 1073741824);
            int totalChildWidth = CollectionsKt.sumOfInt(this.childWidths);
            // Free space is shared only when the width is EXACTLY; AT_MOST or UNSPECIFIED gives 0,
            // so children keep their natural widths.
            float freeWidth = (mode2 == Integer.MIN_VALUE || mode2 == 0) ? 0.0f : (mode2 == 1073741824 ? (((((float) size) - (this.dividerSpacing * ((float) (visibleChildCount - 1)))) - ((float) getPaddingLeft())) - ((float) getPaddingRight())) - ((float) totalChildWidth) : 0.0f);
            float width = freeWidth / ((((float) visibleChildCount) * 2.0f) + this.dividerWeight);
            for (Integer num5 : CollectionUtilsKt.rangeTo(0, getChildCount())) {
                int intValue4 = num5.intValue();
                View childAt4 = getChildAt(intValue4);
                Intrinsics.checkNotNullExpressionValue(childAt4, "this.getChildAt(it)");
                if (intValue4 < visibleChildCount) {
                    // The second pass fixes each child at its natural width plus two extra units,
                    // matching the width onLayout gives it.
                    childAt4.measure(MeasureSpec.makeMeasureSpec(this.childWidths.get(intValue4) + GeneralUtils.roundToInt(width * 2.0f), 1073741824), heightMeasureSpec);
                }
            }
            // The reported width is natural widths + free space + spacing + padding, rounded up;
            // for an EXACTLY width this comes back to about the given size.
            setMeasuredDimension(GeneralUtils.ceilToInt((((float) (visibleChildCount - 1)) * this.dividerSpacing) + (freeWidth + ((float) totalChildWidth)) + ((float) getPaddingLeft()) + ((float) getPaddingRight())), paddingTop);
        } else if (mode == 1073741824) {
            if (this.equalSize) {
                int makeMeasureSpec2 = MeasureSpec.makeMeasureSpec(size2 - getPaddingTop() - getPaddingBottom(), 1073741824);
                for (Integer num6 : CollectionUtilsKt.rangeTo(0, getChildCount())) {
                    int intValue5 = num6.intValue();
                    View childAt5 = getChildAt(intValue5);
                    Intrinsics.checkNotNullExpressionValue(childAt5, "this.getChildAt(it)");
                    if (intValue5 < visibleChildCount) {
                        childAt5.measure(makeMeasureSpec, makeMeasureSpec2);
                    }
                }
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), size2);
                return;
            }
            if (mode2 == Integer.MIN_VALUE || mode2 == 1073741824) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(size - getPaddingLeft() - getPaddingRight(), Integer.MIN_VALUE);
            } else {
                childWidthSpec = widthMeasureSpec;
            }
            int makeMeasureSpec3 = MeasureSpec.makeMeasureSpec(size2 - getPaddingTop() - getPaddingBottom(), 1073741824);
            for (Integer num7 : CollectionUtilsKt.rangeTo(0, getChildCount())) {
                int intValue6 = num7.intValue();
                View childAt6 = getChildAt(intValue6);
                Intrinsics.checkNotNullExpressionValue(childAt6, "this.getChildAt(it)");
                if (intValue6 < visibleChildCount) {
                    childAt6.measure(childWidthSpec, makeMeasureSpec3);
                    this.childWidths.set(intValue6, childAt6.getMeasuredWidth());
                }
            }
            int totalChildWidth2 = CollectionsKt.sumOfInt(this.childWidths);
            float freeWidth2 = (mode2 == Integer.MIN_VALUE || mode2 == 0) ? 0.0f : (mode2 == 1073741824 ? (((((float) size) - (this.dividerSpacing * ((float) (visibleChildCount - 1)))) - ((float) getPaddingLeft())) - ((float) getPaddingRight())) - ((float) totalChildWidth2) : 0.0f);
            float width2 = freeWidth2 / ((((float) visibleChildCount) * 2.0f) + this.dividerWeight);
            for (Integer num8 : CollectionUtilsKt.rangeTo(0, getChildCount())) {
                int intValue7 = num8.intValue();
                View childAt7 = getChildAt(intValue7);
                Intrinsics.checkNotNullExpressionValue(childAt7, "this.getChildAt(it)");
                if (intValue7 < visibleChildCount) {
                    childAt7.measure(MeasureSpec.makeMeasureSpec(this.childWidths.get(intValue7) + GeneralUtils.roundToInt(width2 * 2.0f), 1073741824), makeMeasureSpec3);
                }
            }
            setMeasuredDimension(GeneralUtils.ceilToInt((((float) (visibleChildCount - 1)) * this.dividerSpacing) + (freeWidth2 + ((float) totalChildWidth2)) + ((float) getPaddingLeft()) + ((float) getPaddingRight())), size2);
        }
    }

    /**
     * Makes the first i children VISIBLE (0) and the rest GONE (8), giving the prefix the layout
     * assumes. Asking for more than the defined children throws before any visibility changes.
     */
    public final void setVisibleChildCount(int i) throws IllegalAccessException {
        if (i > getChildCount()) {
            throw new IllegalAccessException("too many children required, too few are defined");
        }
        for (Integer num : CollectionUtilsKt.rangeTo(0, getChildCount())) {
            getChildAt(num.intValue()).setVisibility(num.intValue() < i ? 0 : 8);
        }
    }

    @Override
    public final void setWillNotDraw(boolean z) {
        super.setWillNotDraw(z);
    }
}
