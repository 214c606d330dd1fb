/*
 * Runs the avatar step where the user picks a profile picture. The layout is inflated lazily
 * through a binding. onCreate sets the text stroke and wires two actions. Tapping the avatar
 * anchor goes through AvatarPermissionRequester, and the done button runs AvatarDoneClick.
 * onResume reloads the avatar from the stored user each time the screen becomes visible, so a
 * picture saved while away shows on return. finish reports an analytics event that records whether
 * the stored user ends up with an avatar.
 */
package com.netease.boo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.boo.model.User;
import com.netease.boo.util.view.ToolbarView;
import com.netease.qin.R;

import unnamed.ActivityUserPickAvatarBinding;
import unnamed.AnalyticsEvent3;
import unnamed.AppPreferences;
import unnamed.AvatarPermissionRequester;
import unnamed.AvatarDoneClick;
import unnamed.LockCheckActivity;
import unnamed.ViewExtensionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import androidx.viewbinding.ViewBindings;

public final class UserPickAvatarActivity extends LockCheckActivity {

    public static final int NONE = 0;

    /**
     * Each required child is looked up in order. The variable i tracks the ID being looked up, so
     * the exception below can name the first missing one.
     */
    public final Lazy viewBindingHolder = LazyKt.lazy(new Function0() {
        @Override
        public ActivityUserPickAvatarBinding invoke() {
            View inflate = getLayoutInflater().inflate(R.layout.activity_user_pick_avatar, null, false);
            int i = R.id.avatarAnchorView;
            ImageView avatarAnchorView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.avatarAnchorView);
            if (avatarAnchorView != null) {
                i = R.id.avatarImageView;
                ImageView avatarImageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.avatarImageView);
                if (avatarImageView != null) {
                    i = R.id.avatarTextView;
                    TextView avatarTextView = (TextView) ViewBindings.findChildViewById(inflate, R.id.avatarTextView);
                    if (avatarTextView != null) {
                        i = R.id.doneButton;
                        Button doneButton = (Button) ViewBindings.findChildViewById(inflate, R.id.doneButton);
                        if (doneButton != null) {
                            i = R.id.secondTextView;
                            TextView secondTextView = (TextView) ViewBindings.findChildViewById(inflate, R.id.secondTextView);
                            if (secondTextView != null) {
                                i = R.id.titleTextView;
                                TextView titleTextView = (TextView) ViewBindings.findChildViewById(inflate, R.id.titleTextView);
                                if (titleTextView != null) {
                                    i = R.id.toolbarView;
                                    ToolbarView toolbarView = (ToolbarView) ViewBindings.findChildViewById(inflate, R.id.toolbarView);
                                    if (toolbarView != null) {
                                        return new ActivityUserPickAvatarBinding((ConstraintLayout) inflate, avatarAnchorView, avatarImageView, avatarTextView, doneButton, secondTextView, titleTextView, toolbarView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Only reached when a lookup returned null. For example, a missing doneButton leaves i
            // as R.id.doneButton.
            String resourceName = inflate.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    });

    public final ActivityUserPickAvatarBinding getViewBinding() {
        return (ActivityUserPickAvatarBinding) viewBindingHolder.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This first call to getViewBinding inflates the layout, and the root becomes the content
        // view.
        setContentView(getViewBinding().rootView);

        TextView titleTextView = getViewBinding().titleTextView;
        Intrinsics.checkNotNullExpressionValue(titleTextView, "viewBinding.titleTextView");
        ViewExtensionsKt.applyTextStroke(titleTextView);

        Button doneButton = getViewBinding().doneButton;
        Intrinsics.checkNotNullExpressionValue(doneButton, "viewBinding.doneButton");
        ViewExtensionsKt.applyTextStroke(doneButton);

        ImageView avatarAnchorView = getViewBinding().avatarAnchorView;
        Intrinsics.checkNotNullExpressionValue(avatarAnchorView, "viewBinding.avatarAnchorView");
        // The tap target is the anchor view, not avatarImageView. Picking therefore starts from
        // the anchor.
        ViewExtensionsKt.setClickAction(avatarAnchorView, new AvatarPermissionRequester(UserPickAvatarActivity.this));

        Button doneButton2 = getViewBinding().doneButton;
        Intrinsics.checkNotNullExpressionValue(doneButton2, "viewBinding.doneButton");
        ViewExtensionsKt.setClickAction(doneButton2, new AvatarDoneClick(UserPickAvatarActivity.this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is read in onResume rather than onCreate, so the avatar is reloaded from
        // AppPreferences every time the screen comes back to the foreground.
        ImageView avatarImageView = getViewBinding().avatarImageView;
        Intrinsics.checkNotNullExpressionValue(avatarImageView, "viewBinding.avatarImageView");
        User user = AppPreferences.INSTANCE.getUser2();
        String user2 = user != null ? user.getAvatar() : null;
        // With no stored user, or a user without an avatar, null is passed together with the
        // icon_pick_avatar drawable.
        ViewExtensionsKt.loadUrlOrPlaceholder(avatarImageView, user2, R.drawable.icon_pick_avatar);
    }

    @Override
    public void finish() {
        // The event is built after super.finish. Any path that closes the screen through finish
        // reports it.
        super.finish();
        User user = AppPreferences.INSTANCE.getUser2();
        // Only true when a stored user exists and that user's avatar is non-null.
        boolean isCompleted = (user != null ? user.getAvatar() : null) != null;
        new AnalyticsEvent3("link", isCompleted).report();
    }
}
