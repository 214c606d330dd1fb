/*
 * Static helpers for colours, dimensions, drawables, launching activities and showing toasts.
 * createActivityLauncher binds a Context to a Launchable. That launcher starts an activity for a
 * result when the context is an Activity, and otherwise starts it in a new task. The
 * showToastDefault overloads read a bit mask to decide between the given duration and
 * Toast.LENGTH_SHORT. The shorter showToast overloads delegate to the three-argument forms with
 * LENGTH_SHORT.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Intrinsics;

public final class ViewUtils {

    public static final int getColor(Context context, int resId) {
        return androidx.core.content.ContextCompat.getColor(context, resId);
    }

    public static final int getDimensionPixelSize(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    public static final Drawable getDrawable(Context context, int id) {
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, id);
        // Throws instead of returning null, so callers always get a usable Drawable.
        Intrinsics.checkNotNull(drawable);
        return drawable;
    }

    public static final Launchable createActivityLauncher(final Context context) {
        return new Launchable() {
            // Holds the same captured context that launchActivity uses, and getContext exposes it.
            public final Context boundContext;

            {
                boundContext = context;
            }

            @Override
            public void launchActivity(Intent intent, Integer requestCode) {
                Context target = context;
                // A null request code becomes -1. A negative code starts the activity without a
                // result being delivered back to onActivityResult.
                if (target instanceof Activity) {
                    ((Activity) target).startActivityForResult(intent, requestCode != null ? requestCode.intValue() : -1);
                } else {
                    // starting from a non-activity context needs a new task
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The request code is ignored on this path, so no result is delivered to the
                    // caller.
                    context.startActivity(intent);
                }
            }

            @Override
            public Context getContext() {
                return boundContext;
            }
        };
    }

    public static final void showToast(Context context, CharSequence msg, int duration) {
        // The toast is built and shown immediately, on the thread that calls this method.
        Toast.makeText(context, msg, duration).show();
    }

    public static final void showToast(Fragment fragment, CharSequence msg, int duration) {
        // Uses the fragment's current context, so the fragment should be attached when this is
        // called.
        Toast.makeText(fragment.getContext(), msg, duration).show();
    }

    /** Kotlin callers' default duration (Toast.LENGTH_SHORT). */
    public static final void showToast(Context context, CharSequence msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static final void showToast(Fragment fragment, CharSequence msg) {
        showToast(fragment, msg, Toast.LENGTH_SHORT);
    }

    /**
     * For example, mask 3 forces LENGTH_SHORT, while mask 1 keeps the given duration. Other bits
     * of the mask have no effect.
     */
    public static void showToastDefault(Context context, CharSequence msg, int duration, int mask) {
        // When mask has the bit of value 2 set, duration is ignored and Toast.LENGTH_SHORT is
        // used.
        showToast(context, msg, (mask & 2) != 0 ? Toast.LENGTH_SHORT : duration);
    }

    public static void showToastDefault(Fragment fragment, CharSequence msg, int duration, int mask) {
        // Applies the same mask rule as the Context overload, for Fragments.
        showToast(fragment, msg, (mask & 2) != 0 ? Toast.LENGTH_SHORT : duration);
    }

    /** androidx.viewbinding.ViewBindings.findChildViewById, which callers reach through this class. */
    public static <T extends android.view.View> T findChildViewById(android.view.View rootView, int id) {
        return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    }
}
