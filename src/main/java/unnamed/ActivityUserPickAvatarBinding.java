/*
 * Holds the avatar picking screen's eight views as public final fields, set once by the
 * constructor from views the caller has found. No layout is inflated here.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.boo.util.view.ToolbarView;

/** View binding of activity_user_pick_avatar, in the form the Android build generates. */
public final class ActivityUserPickAvatarBinding {
    public final ConstraintLayout rootView;
    public final ImageView avatarAnchorView;
    public final ImageView avatarImageView;
    public final TextView avatarTextView;
    public final Button doneButton;
    public final TextView secondTextView;
    public final TextView titleTextView;
    public final ToolbarView toolbarView;

    /**
     * Stores each argument as given. avatarAnchorView and avatarImageView are both ImageViews, so
     * passing them in swapped order still compiles but binds each to the other's field.
     */
    public ActivityUserPickAvatarBinding(ConstraintLayout rootView, ImageView avatarAnchorView, ImageView avatarImageView, TextView avatarTextView, Button doneButton, TextView secondTextView, TextView titleTextView, ToolbarView toolbarView) {
        this.rootView = rootView;
        this.avatarAnchorView = avatarAnchorView;
        this.avatarImageView = avatarImageView;
        this.avatarTextView = avatarTextView;
        this.doneButton = doneButton;
        this.secondTextView = secondTextView;
        this.titleTextView = titleTextView;
        this.toolbarView = toolbarView;
    }
}
