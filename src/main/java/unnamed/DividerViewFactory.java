/*
 * Builds three image views sized from one size value and returns them as a mutable list. The first
 * is a column of full height. The other two are half-height blocks offset by the column's width at
 * the start edge, and the lower block is pushed down by one block height.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public final class DividerViewFactory implements ViewListProvider {

    public final Context context;
    public final Integer size;

    public DividerViewFactory(Context context, Integer size) {
        this.context = context;
        this.size = size;
    }

    @Override
    public List<View> getViews() {
        Integer num = this.size;
        // A null size counts as 0, giving a zero-height column and widths of 1.
        int intValue = num != null ? num.intValue() : 0;
        Integer num2 = this.size;
        float one = 1;
        // Takes half the size plus one, truncated: size 10 gives 6, and size 5 gives 3 because 2.5
        // + 1 = 3.5.
        int width = (int) ((((float) (num2 != null ? num2.intValue() : 0)) / 2.0f) + one);
        Integer num3 = this.size;
        int smallHeight = (int) ((((float) (num3 != null ? num3.intValue() : 0)) / 2.0f) + one);
        ImageView imageView = new ImageView(this.context);
        imageView.setLayoutParams(new ViewGroup.MarginLayoutParams(width, intValue));
        ViewGroup.LayoutParams layoutParams2 = imageView.getLayoutParams();
        if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layoutParams2;
        }
        ImageView imageView2 = new ImageView(this.context);
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(width, smallHeight);
        // A start margin equal to the column width places this block beside the first view.
        marginLayoutParams.setMarginStart(width);
        imageView2.setLayoutParams(marginLayoutParams);
        ImageView imageView3 = new ImageView(this.context);
        ViewGroup.MarginLayoutParams marginLayoutParams2 = new ViewGroup.MarginLayoutParams(width, smallHeight);
        marginLayoutParams2.setMarginStart(width);
        // A top margin of one block height stacks this view under the second: for size 10 the
        // blocks cover 0 to 6 and 6 to 12 beside a column 10 high.
        marginLayoutParams2.topMargin = smallHeight;
        imageView3.setLayoutParams(marginLayoutParams2);
        return GeneralUtils.mutableListOf(new View[]{imageView, imageView2, imageView3});
    }
}
