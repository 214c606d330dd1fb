/*
 * Supplies a one-item list holding an empty ImageView sized from the stored width, height and
 * shape. Rectangles use both dimensions; any other shape gets a square from width alone.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public final class ImagePlaceholder implements ViewListProvider {
    public final Context context;
    public final Integer height;
    public final Shape shape;
    public final Integer width;

    public ImagePlaceholder(Context context, Integer width, Integer height, Shape shape) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.shape = shape;
    }

    @Override // unnamed.ViewListProvider
    public List<View> getViews() {
        ImageView imageView;
        // A null width or height here becomes a size of 0.
        if (this.shape == Shape.RECTANGLE) {
            Integer num = this.width;
            Integer num2 = this.height;
            imageView = new ImageView(this.context);
            imageView.setLayoutParams(new ViewGroup.MarginLayoutParams(num != null ? num.intValue() : 0, num2 != null ? num2.intValue() : 0));
        } else {
            Integer width = this.width;
            // Height is ignored for non-rectangles: width 40 with height 80 gives a 40 by 40 view.
            int size = width != null ? width.intValue() : 0;
            ImageView imageView2 = new ImageView(this.context);
            imageView2.setLayoutParams(new ViewGroup.MarginLayoutParams(size, size));
            imageView = imageView2;
        }
        return GeneralUtils.mutableListOf(new View[]{imageView});
    }

    /**
     * Unlike the plain constructor, this one is driven by a bit mask and keeps null values when
     * their bit is clear.
     */
    public ImagePlaceholder(Context context, Integer width, Integer height, Shape shape, int defaultsMask) {
        // Only the values flagged in defaultsMask receive a default; the others keep the passed value
        Integer zero = 0;
        // Bit 8 gives SQUARE, bit 2 gives width 0, bit 4 gives height 0. For example, mask 10
        // yields SQUARE with width 0 and the passed height.
        Shape resolvedShape = (defaultsMask & 8) != 0 ? Shape.SQUARE : shape;
        Integer resolvedWidth = (defaultsMask & 2) != 0 ? zero : width;
        // The test is inverted compared with width, but the outcome matches: bit 4 set gives 0.
        Integer resolvedHeight = (defaultsMask & 4) == 0 ? height : zero;
        this.context = context;
        this.width = resolvedWidth;
        this.height = resolvedHeight;
        this.shape = resolvedShape;
    }
}
