/*
 * Click handler for the search result media preview: on each click it calls start on every drawing
 * callback the activity holds, in iteration order.
 */
package unnamed;

import android.view.View;

import com.netease.boo.ui.quickLocate.SearchResultMediaPreviewActivity;

import java.util.Iterator;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class SearchResultMediaClickHandler extends Lambda implements Function1 {
    public final SearchResultMediaPreviewActivity activity;

    @Override // unnamed.SingleArgFunction
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        Iterator<DrawingCallback> it = this.activity.drawingCallbacks.iterator();
        // Each element must be a BaseDrawingCallback or the cast throws ClassCastException; an
        // empty list makes the click do nothing.
        while (it.hasNext()) {
            ((BaseDrawingCallback) it.next()).start();
        }
        return Unit.INSTANCE;
    }

    public SearchResultMediaClickHandler(SearchResultMediaPreviewActivity searchResultMediaPreviewActivity) {
        super(1);
        this.activity = searchResultMediaPreviewActivity;
    }
}
