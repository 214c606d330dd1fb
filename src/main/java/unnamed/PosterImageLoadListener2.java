/*
 * Glide listener that reveals a poster once its image is ready: it hides the poster view, fades in
 * the child views of matching elements, then fades the whole poster in over 400 ms and sets the
 * loaded image as the animation starts. Failures are left to Glide's default handling.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.netease.boo.model.posterelement.QRCodeElement;
import com.netease.boo.util.view.TimePosterView;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;

public final class PosterImageLoadListener2 implements RequestListener<Drawable> {
	public final ImageView imageView;
    public final TimePosterView posterView;

    public PosterImageLoadListener2(TimePosterView timePosterView, ImageView imageView) {
        this.posterView = timePosterView;
        this.imageView = imageView;
    }

	@Override
	public boolean onLoadFailed(GlideException glideException, Object obj, Target<Drawable> target, boolean z) {
		// False lets Glide carry on with its own failure handling.
		return false;
	}

	@Override
	public boolean onResourceReady(Drawable resource, Object obj2, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean z) {
		// Starts at 1, so child 0 of the poster view is never faded in by this loop.
		int childIndex = 1;
		this.posterView.setAlpha(0.0f);
		for (NamedFloatValues namedFloatValues : this.posterView.getElements()) {
			String elementType = namedFloatValues.getName();
			// Only qr_code, image and text elements own a child view, so only they advance the
			// index. Example: elements text, other, qr_code, image map to children 1, none, 2, 3;
			// child 2 gets no fade if it is a QRCodeElement.
			if ("qr_code".equals(elementType) || "image".equals(elementType) || "text".equals(elementType)) {
				if (!(namedFloatValues instanceof QRCodeElement)) {
					View childAt = this.posterView.getChildAt(childIndex);
					ViewExtensionsKt.fadeIn(childAt);
				}
				childIndex++;
			}
		}
		// The drawable is set when the animation starts, so the image appears together with the
		// fade-in and not before it.
		this.posterView.animate().alpha(1.0f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(400L).withStartAction(() -> this.imageView.setImageDrawable(resource)).start();
		// True tells Glide the resource was handled here, so Glide does not put it on the target
		// itself.
		return true;
	}
}
