/*
 * RecyclerView view holder that only stores a launchable, an index, its item view and a click
 * callback taking an Integer. The constructor rejects a null launchable.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LaunchableViewHolder2 extends RecyclerView.ViewHolder {

    public static final int DEFAULT;

    public final Launchable launchable;

    public final int index;

    public final View view;

    public final Function1<Integer, Unit> onItemClick;

    static {
        DEFAULT = 0;
    }

    public LaunchableViewHolder2(Launchable launchable, int i, View view, Function1<? super Integer, Unit> onItemClick) {
        super(view);
        Intrinsics.checkNotNullParameter(launchable, "launchable");
        this.launchable = launchable;
        this.index = i;
        this.view = view;
        // The cast drops the wildcard. A function accepting any supertype of Integer can take the
        // Integer it will be given.
        this.onItemClick = (Function1<Integer, Unit>) onItemClick;
    }
}
