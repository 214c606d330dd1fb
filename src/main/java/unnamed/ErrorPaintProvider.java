/*
 * Builds a new anti-aliased, solid-fill Paint on each call, coloured with the error colour
 * resource resolved through the text view it holds.
 */
package unnamed;

import android.graphics.Paint;

import com.netease.boo.util.view.BooTextView;
import com.netease.qin.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ErrorPaintProvider extends Lambda implements Function0 {
    public final BooTextView view;

    public ErrorPaintProvider(BooTextView view) {
        super(0);
        this.view = view;
    }

    @Override
    public Object invoke() {
        // Anti-aliased, so the fill edges are smoothed.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BooTextView booTextView = this.view;
        // The colour is read each time invoke runs, not when the provider is built.
        paint.setColor(ViewExtensionsKt.getColorCompat(booTextView, R.color.error));
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }
}
