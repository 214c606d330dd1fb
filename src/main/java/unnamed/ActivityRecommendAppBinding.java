/*
 * Binds the app recommendation screen's layout. inflate builds the view tree and passes it to
 * bind, which finds the thirteen child views by id, fails on the first missing one, and casts each
 * view to its field's type. The constructor is private, so instances come only from bind, and
 * getRoot gives ViewBinding the top FrameLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.boo.util.view.LoadingView;
import com.netease.qin.R;

/** View binding of activity_recommend_app, in the form the Android build generates. */
public final class ActivityRecommendAppBinding implements ViewBinding {
    /**
     * Read from outside only through getRoot.
     */
    private final FrameLayout rootView;
    public final LinearLayout actionGroupLayout;
    public final LinearLayout appInfoLayout;
    public final TextView appRecommendTextView;
    public final LinearLayout editUsernameLayout;
    public final LoadingView loadingView;
    public final TextView recommendDateTextView;
    public final TextView recommendMemberTextView;
    public final TextView recommendWithWXSessionTextView;
    public final TextView recommendWithWXTimelineTextView;
    public final TextView saveImageTextView;
    public final ScrollView shareScrollView;
    public final ConstraintLayout userRecommendLayout;
    public final TextView userRecommendTextView;

    private ActivityRecommendAppBinding(FrameLayout rootView, LinearLayout actionGroupLayout, LinearLayout appInfoLayout,
            TextView appRecommendTextView, LinearLayout editUsernameLayout, LoadingView loadingView, TextView recommendDateTextView,
            TextView recommendMemberTextView, TextView recommendWithWXSessionTextView, TextView recommendWithWXTimelineTextView,
            TextView saveImageTextView, ScrollView shareScrollView, ConstraintLayout userRecommendLayout, TextView userRecommendTextView) {
        this.rootView = rootView;
        this.actionGroupLayout = actionGroupLayout;
        this.appInfoLayout = appInfoLayout;
        this.appRecommendTextView = appRecommendTextView;
        this.editUsernameLayout = editUsernameLayout;
        this.loadingView = loadingView;
        this.recommendDateTextView = recommendDateTextView;
        this.recommendMemberTextView = recommendMemberTextView;
        this.recommendWithWXSessionTextView = recommendWithWXSessionTextView;
        this.recommendWithWXTimelineTextView = recommendWithWXTimelineTextView;
        this.saveImageTextView = saveImageTextView;
        this.shareScrollView = shareScrollView;
        this.userRecommendLayout = userRecommendLayout;
        this.userRecommendTextView = userRecommendTextView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityRecommendAppBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the returned root is the layout's own
        // FrameLayout and is attached nowhere; the caller must add getRoot() to a window or parent
        // itself.
        return bind(inflater.inflate(R.layout.activity_recommend_app, null, false));
    }

    public static ActivityRecommendAppBinding bind(View rootView) {
        // The ids are listed in the constructor's parameter order: ids[i] becomes views[i], which
        // is cast and passed as argument i+1 after rootView. For example ids[4], R.id.loadingView,
        // becomes views[4], cast to LoadingView as the fifth view argument. Reordering this array
        // without the cast list below binds views to the wrong fields or throws
        // ClassCastException.
        int[] ids = {R.id.actionGroupLayout, R.id.appInfoLayout, R.id.appRecommendTextView, R.id.editUsernameLayout, R.id.loadingView,
            R.id.recommendDateTextView, R.id.recommendMemberTextView, R.id.recommendWithWXSessionTextView, R.id.recommendWithWXTimelineTextView,
            R.id.saveImageTextView, R.id.shareScrollView, R.id.userRecommendLayout, R.id.userRecommendTextView};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The loop stops at the first id not found under rootView, so a later missing id is
            // reported only once this one exists. The message carries the id's full resource name
            // from getResourceName.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // rootView must itself be a FrameLayout, or this cast throws ClassCastException.
        return new ActivityRecommendAppBinding((FrameLayout) rootView, (LinearLayout) views[0], (LinearLayout) views[1], (TextView) views[2],
            (LinearLayout) views[3], (LoadingView) views[4], (TextView) views[5], (TextView) views[6], (TextView) views[7], (TextView) views[8],
            (TextView) views[9], (ScrollView) views[10], (ConstraintLayout) views[11], (TextView) views[12]);
    }
}
