/*
 * Fades an image view from its current drawable to a newly loaded one, using a TransitionDrawable
 * with the configured duration.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

public class CrossFadeTransition implements ResultMatcher {
    public final int durationMs;
    public final boolean crossFade;

    public CrossFadeTransition(int durationMs, boolean crossFade) {
        this.durationMs = durationMs;
        this.crossFade = crossFade;
    }

    @Override
    public boolean matches(Object result, ResultMatcher.Options options) {
        final Drawable drawable = (Drawable) result;
        // options must be an AnimatableImageViewTarget whose view is an ImageView; any other type
        // makes these casts throw ClassCastException.
        final ViewTarget target = (AnimatableImageViewTarget) options;

        final Drawable sourceDrawable = ((ImageView) target.view).getDrawable();

        // With no current drawable, a transparent ColorDrawable of color 0 is used so the
        // transition still has two layers.
        final Drawable actualStartDrawable =
                sourceDrawable == null ? new ColorDrawable(0) : sourceDrawable;

        final TransitionDrawable transition =
                new TransitionDrawable(new Drawable[]{actualStartDrawable, drawable});
        // With cross fade off, the first layer stays fully drawn while the second fades in over
        // it; with it on, the first fades out during the same durationMs, for example 300.
        transition.setCrossFadeEnabled(crossFade);
        transition.startTransition(durationMs);
        ((ImageView) target.view).setImageDrawable(transition);
        return true;
    }
}
