/*
 * RecyclerView holder that keeps its item view and a non-null Launchable; the constructor throws
 * before storing either field if launchable is null.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class LaunchableViewHolder extends RecyclerView.ViewHolder {
    public final Launchable launchable;
    public final View view;

    public LaunchableViewHolder(View view, Launchable launchable) {
        super(view);
        Intrinsics.checkNotNullParameter(launchable, "launchable");
        this.view = view;
        this.launchable = launchable;
    }
}
