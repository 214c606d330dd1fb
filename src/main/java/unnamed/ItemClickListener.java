/*
 * One click listener class shared by two tag adapters. The constructor chosen sets type, and
 * onClick casts owner back to that adapter and passes the stored position to its onTagClick
 * callback. Type 0 means MediaTagAdapter, and any other value is treated as TagListAdapter.
 */
package unnamed;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;
    /**
     * Position captured when the listener is created, not read again at click time, so it goes
     * stale if rows move without rebinding.
     */
    public final int position;

    public ItemClickListener(MediaTagAdapter adapter, int i) {
        this.type = 0;
        this.owner = adapter;
        this.position = i;
    }

    public ItemClickListener(TagListAdapter adapter, int i) {
        this.type = 1;
        this.owner = adapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (type) {
            case 0:
                MediaTagAdapter mediaTagAdapter = (MediaTagAdapter) owner;
                int i = position;
                Intrinsics.checkNotNullParameter(mediaTagAdapter, "this$0");
                mediaTagAdapter.onTagClick.invoke(Integer.valueOf(i));
                return;
            default:
                TagListAdapter tagListAdapter = (TagListAdapter) owner;
                int i2 = position;
                Intrinsics.checkNotNullParameter(tagListAdapter, "this$0");
                tagListAdapter.onTagClick.invoke(Integer.valueOf(i2));
                return;
        }
    }
}
