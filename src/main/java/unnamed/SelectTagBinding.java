/*
 * Holds the tag picker screen's views in public final fields, set once by the constructor from
 * views the caller has already found. Nothing in this class inflates a layout or looks up a view,
 * so the caller must supply every view in the constructor's order.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.boo.ui.tag.MediaTagFlowLayout;
import com.netease.boo.util.view.LoadingView;
import com.netease.boo.util.view.NavigationBarView;
import com.netease.boo.util.view.ToolbarView;

/** View binding of activity_select_tag.xml (the tag picker). */
public final class SelectTagBinding {
    public final ConstraintLayout root;
    public final Button addTagConfirmButton;
    public final TextView addTagTextView;
    public final View diverView;
    public final LoadingView loadingView;
    public final ScrollView posterScrollView;
    /**
     * Three fields share the MediaTagFlowLayout type, so swapping their constructor arguments
     * still compiles. The order is recommend, selected, then user.
     */
    public final MediaTagFlowLayout recommendTagFlowLayout;
    public final MediaTagFlowLayout selectedTagFlowLayout;
    public final NavigationBarView tagNavigationBarView;
    public final TextView tagTipTextView;
    public final ToolbarView toolbarView;
    public final MediaTagFlowLayout userTagFlowLayout;

    /**
     * Each argument is stored as given, with no null check, so a missing view shows up only when
     * its field is first used.
     */
    public SelectTagBinding(ConstraintLayout root, Button addTagConfirmButton, TextView addTagTextView, View diverView,
            LoadingView loadingView, ScrollView posterScrollView, MediaTagFlowLayout recommendTagFlowLayout,
            MediaTagFlowLayout selectedTagFlowLayout, NavigationBarView tagNavigationBarView, TextView tagTipTextView,
            ToolbarView toolbarView, MediaTagFlowLayout userTagFlowLayout) {
        this.root = root;
        this.addTagConfirmButton = addTagConfirmButton;
        this.addTagTextView = addTagTextView;
        this.diverView = diverView;
        this.loadingView = loadingView;
        this.posterScrollView = posterScrollView;
        this.recommendTagFlowLayout = recommendTagFlowLayout;
        this.selectedTagFlowLayout = selectedTagFlowLayout;
        this.tagNavigationBarView = tagNavigationBarView;
        this.tagTipTextView = tagTipTextView;
        this.toolbarView = toolbarView;
        this.userTagFlowLayout = userTagFlowLayout;
    }

    /**
     * Returns the same object as the public root field.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
