/*
 * Holds references to views of one screen layout: the root ConstraintLayout, an action button, a
 * recycler view and a toolbar. The constructor takes seven views and keeps these four in final
 * fields, which are all the holder exposes.
 */
package unnamed;

import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.util.view.NavigationBarView;
import com.netease.boo.util.view.ToolbarView;

public final class LayoutBinding {

    public final ConstraintLayout rootLayout;

    public final Button actionButton;

    public final RecyclerView recyclerView;

    public final ToolbarView toolbar;

    public LayoutBinding(
            ConstraintLayout rootLayout,
            Button actionButton,
            TextView descTextView,
            RecyclerView recyclerView,
            NavigationBarView appBar,
            TextView titleTextView,
            ToolbarView toolbar
    ) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
