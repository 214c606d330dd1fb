/*
 * Aspect-ratio frame layout that inflates one of two media item layouts into itself and caches
 * child lookups by id. The constructor chooses by type: 1 gives the local-album layout on a flat
 * background colour, and any other value gives the batch layout on a rounded-corner drawable.
 * getCachedView lets callers look up the same child again without repeating findViewById.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.netease.boo.util.view.AspectRatioFrameLayout;
import com.netease.qin.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class BatchMediaFrameLayout extends AspectRatioFrameLayout {

    /**
     * Filled lazily by getCachedView. Misses are not stored, so an id with no view is searched
     * again on every call.
     */
    public Map<Integer, View> viewCache;

    public BatchMediaFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int type) {
        super(context, attrs, defStyleAttr);
        this.viewCache = new LinkedHashMap<>();
        if (type != 1) {
            Intrinsics.checkNotNullParameter(context, "context");
            LayoutInflater.from(context).inflate(R.layout.item_batch_media, this, true);
            setBackgroundResource(R.drawable.bg_media_rounded_corner);
        } else {
            Intrinsics.checkNotNullParameter(context, "context");
            LayoutInflater.from(context).inflate(R.layout.item_local_album_media, this, true);
            setBackgroundColor(ViewExtensionsKt.getColorCompat(this, R.color.local_album_media_bg));
        }
    }

    // Applies the default style attribute when bit 4 of the mask is set.
    public BatchMediaFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, int type) {
        // attrs is always dropped here, and type is collapsed so that 1 stays 1 and any other
        // value becomes 0. For example, type 5 gets the batch layout.
        this(context, null, (defaultsMask & 4) != 0 ? 0 : defStyleAttr, type != 1 ? 0 : 1);
    }

    public View getCachedView(int i) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(i);
        if(view == null) {
            view = findViewById(i);
            if(view != null) {
                cache.put(i, view);
            } else {
                view = null;
            }

        }
        return view;
    }

}
