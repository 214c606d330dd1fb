/*
 * Draws a grid of square tiles, seven per row, one for each character of tileStates. A tile is
 * coloured by its character: "0" unselected, "1" selected, "2" uploaded, and anything else
 * unselected. Tiles are 6dp with 2dp gaps, converted to pixels once in the constructor. onMeasure
 * sizes the view to fit exactly seven columns and the needed rows, plus one extra gap below.
 * tileStates starts empty, which still measures as one row.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.netease.qin.R;
import kotlin.jvm.internal.Intrinsics;

public final class LocalAlbumOverviewView extends View {

    public LocalAlbumOverviewView(Context context, AttributeSet attrs, int defStyleAttr, int i) {
        // When bit 4 of i is set, defStyleAttr is ignored and 0 is passed instead.
        super(context, attrs, (i & 4) != 0 ? 0 : defStyleAttr);
        ContextUtils.checkParams(context, "context");

        float tileSize = AppUtils.dpToPxRaw(getResources(), 6);
        this.tileSize = tileSize;

        float tileGap = AppUtils.dpToPxRaw(getResources(), 2);
        this.tileGap = tileGap;

        // totalGap equals one gap and is added below the last row in onMeasure.
        totalGap = tileGap;
        colorUnselected = ViewExtensionsKt.getColorCompat(this, R.color.local_album_overview_tile_unselected);
        colorSelected = ViewExtensionsKt.getColorCompat(this, R.color.local_album_overview_tile_selected);
        colorUploaded = ViewExtensionsKt.getColorCompat(this, R.color.local_album_overview_tile_uploaded);
        tileStates = "";
        codeUnselected = "0";
        codeSelected = "1";
        codeUploaded = "2";
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorUnselected);
        this.paint = paint;
    }

    public final float tileSize;

    public final float tileGap;

    public final float totalGap;

    public final int colorUnselected;

    public final int colorSelected;

    public final int colorUploaded;

    public final String codeUnselected;

    public final String codeSelected;

    public final String codeUploaded;

    public final Paint paint;

    public String tileStates;

    // One tile per character, laid out in rows of 7.
    public final int getRows() {
        // Integer division truncates toward zero. An empty string gives -1/7+1 = 1 row, 7
        // characters give 1 row, and 8 characters give 2 rows.
        return (tileStates.length() - 1) / 7 + 1;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float startX;
        float startY;
        int length = tileStates.length();
        for (int index = 0; index < length; index++) {
            // Column is index%7 and row is index/7, each step being one tile plus one gap. For
            // example, index 9 sits in column 2 of row 1, at x = 2*(6dp+2dp) = 16dp.
            startX = (index % 7) * (tileSize + tileGap);
            startY = (index / 7) * (tileSize + tileGap);
            float endX = startX + tileSize;
            float endY = startY + tileSize;
            Paint paint = this.paint;
            // Each tile's state is its single character, compared as a string with the three
            // codes.
            String rawStatus = tileStates.substring(index, index + 1);
            int color;
            if (Intrinsics.areEqual(rawStatus, codeUnselected)) {
                color = colorUnselected;
            } else if (Intrinsics.areEqual(rawStatus, codeSelected)) {
                color = colorSelected;
            } else if (Intrinsics.areEqual(rawStatus, codeUploaded)) {
                color = colorUploaded;
            } else {
                color = colorUnselected;
            }
            paint.setColor(color);
            // With a null canvas nothing is drawn, although the paint colour is still updated.
            if (canvas != null) {
                canvas.drawRect(startX, startY, endX, endY, paint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int rows = (tileStates.length() - 1) / 7 + 1;
        // Width is seven tiles plus six gaps, 7*6+6*2 = 54dp, truncated to whole pixels. Height is
        // rows tiles plus rows gaps, so two rows give 2*6+1*2+2 = 16dp. Both replace the size from
        // super.onMeasure, whatever the measure specs ask for.
        int width = (int) (6 * tileGap + 7 * this.tileSize);
        int height = (int) ((rows - 1) * tileGap + rows * this.tileSize + totalGap);
        setMeasuredDimension(width, height);
    }

    // The row count follows from tileStates, so there is nothing to set.
    public final void setRows(int rows) {}
}
