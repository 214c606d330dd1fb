/*
 * Creates a new anti-aliased white stroke Paint on each call, using the text view's badgeOffset at
 * that moment as the stroke width.
 */
package unnamed;

import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.netease.boo.util.view.BooTextView;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import android.graphics.Color;

public final class StrokePaintFactory extends Lambda implements Function0 {

    public final BooTextView textView;

    public StrokePaintFactory(final BooTextView textView) {
        super(0);
        this.textView = textView;
    }

    @NonNull
    @Override
    public Object invoke() {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final BooTextView view = this.textView;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(view.badgeOffset);
        return (Object) paint;
    }
}
