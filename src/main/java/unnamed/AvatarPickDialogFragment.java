/*
 * Shows a dialog for picking the current user's avatar, built from a view binding that is inflated
 * lazily on first access and returned as the fragment's root view. j0 reloads the stored user's
 * avatar into the image and enables the done button only when a URL exists, and n0 wires the
 * close, avatar and done clicks. Tapping the avatar works out which storage permissions apply and
 * how they stand, then either shows a non-cancelable explanation dialog or requests them directly,
 * handing the outcome to an AvatarPermissionCallback that holds this fragment. On dismissal it
 * reports whether the stored user now has an avatar.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.boo.model.User;
import com.netease.qin.R;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Unit;
import kotlin.LazyKt;
import kotlin.Lazy;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;

public final class AvatarPickDialogFragment extends com.google.android.material.bottomsheet.b {
    public static final int REQUEST_CODE = 0;
    public Launchable pendingCallback;
    /**
     * Holds the DialogUserPickAvatarBinding; the first getValue inflates the layout and resolves
     * all nine views, and later calls reuse that same binding for this fragment instance.
     */
    public final Lazy viewBindingLazy;
    /**
     * Emptied in d0; nothing in this class adds entries to it.
     */
    public Map<Integer, View> viewCache;

    public AvatarPickDialogFragment() {
        super();
        this.viewCache = new LinkedHashMap<>();
        // Views are resolved in a fixed order, and i always holds the id being checked, so the
        // failure message names the first missing one; for example, if doneButton is absent, i is
        // R.id.doneButton when the lookup returns null.
        this.viewBindingLazy = LazyKt.lazy(() -> {
            // Inflated with no parent and attachToRoot false, so the root stays detached until b0
            // returns it as the fragment view.
            View viewInflate = this.D().inflate(R.layout.dialog_user_pick_avatar, null, false);
            int i = R.id.avatarAnchorView;
            View viewFindViewInDescendants = AppUtils2.findViewInDescendants(viewInflate, i);
            if (viewFindViewInDescendants != null) {
                i = R.id.avatarImageView;
                ImageView imageView = (ImageView) AppUtils2.findViewInDescendants(viewInflate, i);
                if (imageView != null) {
                    i = R.id.avatarTextView;
                    TextView textView = (TextView) AppUtils2.findViewInDescendants(viewInflate, i);
                    if (textView != null) {
                        i = R.id.closeImageView;
                        ImageView imageView2 = (ImageView) AppUtils2.findViewInDescendants(viewInflate, i);
                        if (imageView2 != null) {
                            i = R.id.doneButton;
                            Button button = (Button) AppUtils2.findViewInDescendants(viewInflate, i);
                            if (button != null) {
                                i = R.id.firstAnchorView;
                                View viewFindViewInDescendants8 = AppUtils2.findViewInDescendants(viewInflate, i);
                                if (viewFindViewInDescendants8 != null) {
                                    i = R.id.hintTextView;
                                    TextView textView2 = (TextView) AppUtils2.findViewInDescendants(viewInflate, i);
                                    if (textView2 != null) {
                                        i = R.id.secondAnchorView;
                                        View viewFindViewInDescendants9 = AppUtils2.findViewInDescendants(viewInflate, i);
                                        if (viewFindViewInDescendants9 != null) {
                                            i = R.id.titleTextView;
                                            TextView textView3 = (TextView) AppUtils2.findViewInDescendants(viewInflate, i);
                                            if (textView3 != null) {
                                                // The layout root is cast to ConstraintLayout, so
                                                // the layout must keep that root type or this cast
                                                // throws.
                                                return new DialogUserPickAvatarBinding((ConstraintLayout) viewInflate, viewFindViewInDescendants, imageView, textView, imageView2, button, viewFindViewInDescendants8, textView2, viewFindViewInDescendants9, textView3);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached when any lookup returns null; the resource name of the id left in i is
            // appended to the message.
            throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
        });
    }

    /**
     * Each access to a view goes through here, so the first caller pays for inflation.
     */
    public final DialogUserPickAvatarBinding getViewBinding() {
        return (DialogUserPickAvatarBinding) this.viewBindingLazy.getValue();
    }

    @Override
    public void a0(Bundle bundle) {
        super.a0(bundle);
        // Runs after the superclass call and passes 0 plus the Widget_App_BottomDialogTheme style
        // to Q0.
        this.Q0(0, R.style.Widget_App_BottomDialogTheme);
    }

    @Override
    public View b0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Returns the lazily built root, so the view handed back is the same instance on every
        // call for this fragment.
        ConstraintLayout root = this.getViewBinding().root;
        Intrinsics.checkNotNullExpressionValue(root, "viewBinding.root");
        return root;
    }

    @Override
    public void d0() {
        super.d0();
        this.viewCache.clear();
    }

    @Override
    public void j0() {
        I = true;
        FCount fcountSdk = SdkHolder.getSdk();
        // Logs a page view under the fixed page name, passing null and 2 as the remaining
        // arguments.
        FCount.logPageViewWithDefaults(fcountSdk, "设置头像 - 弹窗", null, 2);
        String uRL;
        // The URL is null both when no user is stored and when the stored user has no avatar.
        User currentUser = AppPreferences.INSTANCE.getUser2();
        if (currentUser != null) {
            uRL = currentUser.avatar;
        } else {
            uRL = null;
        }
        ImageView imageView = this.getViewBinding().avatarImageView;
        Intrinsics.checkNotNullExpressionValue(imageView, "viewBinding.avatarImageView");
        // A null URL makes the image fall back to the icon_pick_avatar drawable.
        ViewExtensionsKt.loadUrlOrPlaceholder(imageView, uRL, R.drawable.icon_pick_avatar);
        Button button = this.getViewBinding().doneButton;
        boolean z = false;
        if (uRL != null) {
            z = true;
        }
        // Enabled only for a non-null URL: with no stored user the button is disabled, while any
        // non-null URL, even an empty one, enables it.
        button.setEnabled(z);
    }

    @Override
    public void n0(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        TextView textView = this.getViewBinding().titleTextView;
        Intrinsics.checkNotNullExpressionValue(textView, "viewBinding.titleTextView");
        // The stroke is applied to the title and the done button only; the close icon just gets a
        // click action.
        ViewExtensionsKt.applyTextStroke(textView);
        Button button = this.getViewBinding().doneButton;
        Intrinsics.checkNotNullExpressionValue(button, "viewBinding.doneButton");
        ViewExtensionsKt.applyTextStroke(button);
        ImageView imageView = this.getViewBinding().closeImageView;
        Intrinsics.checkNotNullExpressionValue(imageView, "viewBinding.closeImageView");
        // Closing calls T0 and dispatches no tracking event, unlike the done button.
        ViewExtensionsKt.setClickAction(imageView, false, (o) -> {
            Intrinsics.checkNotNullParameter((View) o, "it");
            this.T0();
            return Unit.INSTANCE;
        }, 1);
        final View avatarAnchorView = this.getViewBinding().avatarAnchorView;
        Intrinsics.checkNotNullExpressionValue(avatarAnchorView, "viewBinding.avatarAnchorView");
        ViewExtensionsKt.setClickAction(avatarAnchorView, false, (o) -> {
            Intrinsics.checkNotNullParameter((View) o, "it");
            // The tracking event is dispatched before the activity check, so it is sent even when
            // the host is not a BaseActivity.
            new TrackingEvent("dialog", 9).dispatch();
            int requestCode = REQUEST_CODE;
            FragmentActivity hostActivity = this.t();
            BaseActivity activity;
            // Any host that is not a BaseActivity leaves activity null, and the click then does
            // nothing further.
            if (hostActivity instanceof BaseActivity) {
                activity = (BaseActivity) hostActivity;
            } else {
                activity = null;
            }
            if (activity != null) {
                String[] permissions;
                // On API 29 and above ACCESS_MEDIA_LOCATION is added, so every check below loops
                // over two permissions instead of one.
                if (Build.VERSION.SDK_INT >= 29) {
                    permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_MEDIA_LOCATION"};
                } else {
                    permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
                }
                // Stays true only if the activity reports every permission as already requested;
                // the first permission not yet requested ends the loop.
                boolean allRequested = true;
                for (String permission : permissions) {
                    if (!activity.hasRequestedPermission(permission)) {
                        allRequested = false;
                        break;
                    }
                }
                // Set as soon as any one permission needs a rationale according to the activity.
                boolean shouldShowRationale = false;
                for (String permission : permissions) {
                    int ignored = a2.b;
                    if (activity.shouldShowRequestPermissionRationale(permission)) {
                        shouldShowRationale = true;
                        break;
                    }
                }
                String permissionDescription = this.O(R.string.permission_storage_desc);
                String confirmText = this.O(R.string.confirm);
                String cancelText = this.O(R.string.cancel);
                // The callback receives both flags computed above, along with this fragment and
                // the activity, so it can act on the result with that context.
                AvatarPermissionCallback avatarCallback = new AvatarPermissionCallback(allRequested, this, activity, shouldShowRationale);
                Intrinsics.checkNotNullExpressionValue(permissionDescription, "getString(R.string.permission_storage_desc)");
                Intrinsics.checkNotNullParameter(activity, "activity");
                Intrinsics.checkNotNullParameter(permissions, "permissions");
                Intrinsics.checkNotNullParameter(avatarCallback, "listener");
                Intrinsics.checkNotNullParameter(permissionDescription, "requestRationale");
                // Becomes true when zu.a returns anything other than 0 for at least one
                // permission.
                boolean anyDenied = false;
                for (String permission : permissions) {
                    if (zu.a(activity, permission) != 0) {
                        anyDenied = true;
                        break;
                    }
                }
                // Explain first when a rationale is given and some permission is still missing
                if (permissionDescription.length() > 0 && anyDenied) {
                    // Made non-cancelable so the user must choose: confirm hands the activity,
                    // permissions and callback to ConfirmClickListener, and cancel hands the
                    // callback to CancelClickListener.
                    MessageDialog dialog = new MessageDialog(activity, permissionDescription);
                    PermissionHelper.CancelClickListener cancelListener = new PermissionHelper.CancelClickListener(avatarCallback);
                    dialog.negativeText = cancelText;
                    dialog.negativeListener = cancelListener;
                    PermissionHelper.ConfirmClickListener confirmListener = new PermissionHelper.ConfirmClickListener(activity, permissions, avatarCallback);
                    dialog.positiveText = confirmText;
                    dialog.positiveListener = confirmListener;
                    dialog.cancelable = false;
                    dialog.show();
                } else {
                    PermissionRequester requester = PermissionRequester.instance;
                    // Also taken when the description string is empty, so the request then goes
                    // out without any explanation dialog.
                    PermissionRequester.request(activity, permissions, avatarCallback);
                }
            }
            return Unit.INSTANCE;
        }, 1);
        Button button2 = this.getViewBinding().doneButton;
        Intrinsics.checkNotNullExpressionValue(button2, "viewBinding.doneButton");
        ViewExtensionsKt.setClickAction(button2, false, (o) -> {
            Intrinsics.checkNotNullParameter((View) o, "it");
            // Dispatches the event with "dialog" and 9 before T0, so the event is sent first.
            new UploadFailureEvent("dialog", 9).dispatchEvent();
            this.T0();
            return Unit.INSTANCE;
        }, 1);
        // Posts a ViewPostRunnable built from the root view and 1, so it runs on a later pass of
        // the view's message queue rather than inside this call.
        view.post(new ViewPostRunnable(view, 1));
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        super.onDismiss(dialogInterface);
        User currentUser = AppPreferences.INSTANCE.getUser2();
        // Reports true only when a stored user exists and that user's avatar is non-null at
        // dismissal time.
        new EventReportJsonBuilder("dialog", (currentUser != null ? currentUser.avatar : null) != null).dispatch();
    }
}
