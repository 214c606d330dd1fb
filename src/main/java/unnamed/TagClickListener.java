/*
 * Click listener bound to one tag view in a TagFlowLayout. It captures the layout, the tag's
 * container and its position when it is created. On click it forwards all three to the layout's
 * tagClickListener.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.netease.boo.ui.upload.TagFlowLayout;
import kotlin.jvm.internal.Intrinsics;

public final class TagClickListener implements View.OnClickListener {
    public final TagFlowLayout tagLayout;
    public final FrameLayout container;
    /**
     * Fixed at creation, so the position reported is the one the tag had when this listener was
     * built.
     */
    public final int position;

    public TagClickListener(TagFlowLayout tagLayout2, FrameLayout container2, int position2) {
        this.tagLayout = tagLayout2;
        this.container = container2;
        this.position = position2;
    }

    @Override
    public final void onClick(View view) {
        TagFlowLayout tagLayout = this.tagLayout;
        FrameLayout container = this.container;
        int position = this.position;
        Intrinsics.checkNotNullParameter(tagLayout, "this$0");
        Intrinsics.checkNotNullParameter(container, "$finalTagViewContainer");
        // Read at click time, so a listener set or cleared after this object was built is used.
        // When none is set, the click does nothing.
        TagFlowLayout.OnTagClickListener listener = tagLayout.tagClickListener;
        if (listener != null) {
            Intrinsics.checkNotNull(listener);
            listener.onTagClick(container, position, tagLayout);
        }
    }
}
