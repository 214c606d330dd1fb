/*
 * Adds horizontal gaps between RecyclerView items. The first item gets an edge gap on its left,
 * and the item at lastPosition gets an edge gap on its right. Every other item gets an inner gap
 * on its right. Both sizes are resolved once, at construction.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int lastPosition;
    public final int edgeSpacing;
    public final int innerSpacing;

    public ItemSpacingDecoration(Context context, int viewCount) {
        // Compared directly with each child's layout position in getItemOffsets.
        this.lastPosition = viewCount;
        this.edgeSpacing = DimensionResolver.getDimensionByName(context, "context.resources", 16);
        this.innerSpacing = DimensionResolver.getDimensionByName(context, "context.resources", 12);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(state, "state");
        int childLayoutPosition = parent.getChildLayoutPosition(view);
        // Position 0 is checked first, so with lastPosition 0 a lone item gets the first-item
        // offsets. With lastPosition 3, positions 0 to 3 get (edge, inner), (0, inner), (0, inner)
        // and (0, edge).
        if (childLayoutPosition == 0) {
            outRect.left = edgeSpacing;
            outRect.right = innerSpacing;
        } else if (childLayoutPosition == lastPosition) {
            outRect.left = 0;
            outRect.right = edgeSpacing;
        } else {
            outRect.left = 0;
            outRect.right = innerSpacing;
        }
    }
}
