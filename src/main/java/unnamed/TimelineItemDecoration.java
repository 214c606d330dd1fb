/*
 * Draws a vertical timeline in the left gutter of a RecyclerView: a gradient dot with connecting
 * lines beside each moment row and a plain line beside certain other rows. getItemOffsets reserves
 * the gutter and right margin, and onDraw places everything at half the start offset. The first
 * moment position seen is kept across draws so only later moments get a line above their dot.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.qin.R;
import kotlin.jvm.internal.Intrinsics;

public final class TimelineItemDecoration extends RecyclerView.ItemDecoration {
    public final boolean flushFirstItems;
    public final boolean mainTimeline;
    public final int startOffset;
    public final int endOffset;
    public final float dotRadius;
    public final float dotLineGap;
    public final int gradientStartColor;
    public final int gradientEndColor;
    public final Paint dotPaint;
    public final Paint linePaint;
    /**
     * Adapter position of the first moment drawn; -1 until one is drawn, and not reset afterwards
     * in this class.
     */
    public int firstMomentPosition;

    public TimelineItemDecoration(Context context, boolean z, boolean z2, int i) {
        // Bits 2 and 4 of the mask select the default value for the two flags.
        z = (i & 2) != 0 ? true : z;
        z2 = (i & 4) != 0 ? true : z2;
        this.flushFirstItems = z;
        this.mainTimeline = z2;
        // The main timeline uses a 28dp gutter and a 12dp right margin, other timelines 16dp on
        // both sides.
        this.startOffset = z2 ? AppUtils.dpToPxInt(context.getResources(), 28) : AppUtils.dpToPxInt(context.getResources(), 16);
        this.endOffset = z2 ? AppUtils.dpToPxInt(context.getResources(), 12) : AppUtils.dpToPxInt(context.getResources(), 16);
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        this.dotRadius = AppUtils.dpToPxRaw(resources, 4.0f);
        Resources resources2 = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources2, "context.resources");
        this.dotLineGap = AppUtils.dpToPxRaw(resources2, 4.0f);
        this.gradientStartColor = context.getColor(R.color.gradientNormal_start);
        this.gradientEndColor = context.getColor(R.color.gradientNormal_end);
        this.dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        Resources resources3 = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources3, "context.resources");
        paint.setStrokeWidth(AppUtils.dpToPxRaw(resources3, 2.0f));
        paint.setColor(context.getColor(R.color.main_album_timeline));
        this.linePaint = paint;
        this.firstMomentPosition = -1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(state, "state");
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        // With flushFirstItems, positions 0 and 1, and -1 (RecyclerView.NO_POSITION) for a view no
        // longer bound, get no left inset and leave the right inset unset here; all other rows get
        // the full offsets.
        if (!this.flushFirstItems || childAdapterPosition > 1) {
            rect.left = this.startOffset;
            rect.right = this.endOffset;
            return;
        }
        rect.left = 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(state, "state");
        int childCount = recyclerView.getChildCount();
        if (childCount <= 0) {
            return;
        }
        int i = 0;
        while (true) {
            int i2 = i + 1;
            View childAt = recyclerView.getChildAt(i);
            Intrinsics.checkNotNullExpressionValue(childAt, "getChildAt(index)");
            int childLayoutPosition = recyclerView.getChildLayoutPosition(childAt);
            RecyclerView.ViewHolder findViewHolderForAdapterPosition = recyclerView.findViewHolderForAdapterPosition(childLayoutPosition);
            if (findViewHolderForAdapterPosition == null) {
                // A child with no holder at its position ends the whole pass, so rows after it get
                // no timeline in this frame.
                return;
            }
            // Timeline x is the middle of the gutter, e.g. 14dp for a 28dp start offset.
            float f = this.startOffset / 2.0f;
            float bottom = (childAt.getBottom() + childAt.getTop()) / 2.0f;
            // The dot sits at the centre of the content area: with top 100, bottom 300, paddingTop
            // 40 and paddingBottom 0, it is 200 + 20 = 220.
            float paddingTop = ((childAt.getPaddingTop() - childAt.getPaddingBottom()) / 2.0f) + bottom;
            if (findViewHolderForAdapterPosition instanceof MomentViewHolder) {
                float f2 = f - this.dotRadius;
                float f3 = paddingTop - this.dotRadius;
                int i3 = this.firstMomentPosition;
                // Stored on first sight, so rows scrolled in later still compare against the same
                // first moment.
                if (i3 < 0) {
                    this.firstMomentPosition = childLayoutPosition;
                    i3 = childLayoutPosition;
                }
                // The gradient spans the dot's bounding square from top-left to bottom-right and
                // is rebuilt per dot because its coordinates follow the dot's position.
                this.dotPaint.setShader(new LinearGradient(f2, f3, (this.dotRadius * 2) + f2, (this.dotRadius * 2) + f3, this.gradientStartColor, this.gradientEndColor, Shader.TileMode.REPEAT));
                canvas.drawCircle(f, paddingTop, this.dotRadius, this.dotPaint);
                // No line above the first moment dot.
                if (i3 < childLayoutPosition) {
                    canvas.drawLine(f, childAt.getTop(), f, (paddingTop - this.dotRadius) - this.dotLineGap, this.linePaint);
                }
                // Every moment gets a line from just below its dot, after the gap, down to the
                // row's bottom.
                canvas.drawLine(f, paddingTop + this.dotRadius + this.dotLineGap, f, childAt.getBottom(), this.linePaint);
            } else {
                boolean z = true;
                // The growth rows' holders are left out of this test, as the timeline shows no growth rows:
                // (findViewHolderForAdapterPosition instanceof GrowthTimelineAdapter.GrowthViewHolder) || (findViewHolderForAdapterPosition instanceof GrowthRecordViewHolder) ||
                if (!((findViewHolderForAdapterPosition instanceof SimpleViewHolder) || (findViewHolderForAdapterPosition instanceof UploadStateViewHolder) || (findViewHolderForAdapterPosition instanceof UploaderViewHolder)) && !(findViewHolderForAdapterPosition instanceof MediaItemViewHolder2)) {
                    z = false;
                }
                // These rows get a full-height line only on the main timeline; other holder types
                // get nothing.
                if (z && this.mainTimeline) {
                    canvas.drawLine(f, childAt.getTop(), f, childAt.getBottom(), this.linePaint);
                }
            }
            if (i2 >= childCount) {
                return;
            }
            i = i2;
        }
    }
}
