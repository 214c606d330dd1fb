/*
 * Glide target that receives one loaded drawable for a media item and stores it under the item's
 * id in a map supplied by the caller. A GIF is reduced to a still BitmapDrawable of its first
 * frame before it is stored. A callback that leaves the map holding exactly expectedCount entries
 * clears the loading view and launches the poster share page with the collected drawables. A load
 * failure clears the loading view and shows a toast instead.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.netease.boo.model.Media;
import com.netease.boo.ui.MediaPosterShareActivity;
import com.netease.boo.ui.MultiMediaShareActivity;

import java.util.HashMap;
import java.util.List;
import kotlin.text.StringsKt;

/**
 * Collects the loaded drawables and opens the poster share page once all of them are ready.
 */
public final class ImageLoadTarget extends CustomTarget<Drawable> {
    public final Media media;
    public final MultiMediaShareActivity activity;
    /**
     * Keyed by media id, so a repeated id replaces an entry and does not raise the count.
     */
    public final HashMap<String, Drawable> drawables;
    public final int expectedCount;

    public ImageLoadTarget(final Media media, final MultiMediaShareActivity activity, final HashMap<String, Drawable> drawables, final int expectedCount) {
        this.media = media;
        this.activity = activity;
        this.drawables = drawables;
        this.expectedCount = expectedCount;
    }

    @Override
    public void onLoadStarted(final Drawable placeHolder) {
        //do nothing
    }

    @Override
    public void onResourceReady(final Drawable resource, final Transition<? super Drawable> glideAnimation) {
        final Drawable drawable0 = resource;

        final Drawable drawable;
        // Both suffix checks are case-sensitive, so "gif" and "GIF" match but "Gif" does not. The
        // cast expects Glide to have delivered a GifDrawable for such media.
        if (StringsKt.endsWith(media.getMimeType(), "gif", false) || StringsKt.endsWith(media.getMimeType(), "GIF", false)) {
            drawable = new BitmapDrawable(activity.getResources(), ((GifDrawable) drawable0).getFirstFrame());
        } else {
            drawable = drawable0;
        }

        drawables.put(media.getId(), drawable);
        // This is checked after every put, so the launch below runs on each callback that leaves
        // the size equal to expectedCount, not only the first one.
        if (drawables.size() == expectedCount) {
            List<Media> mediaList = MultiMediaShareActivity.selectedMedia;
            activity.getViewBinding().loadingView.setLoaded();
            MediaPosterShareActivity.Companion companion = MediaPosterShareActivity.Companion;
            // Hands over the activity's selected media list together with the same map instance
            // that this target fills.
            companion.launch(activity, null, activity.selectedMediaList, drawables);
        }
    }

    @Override
    public void onLoadFailed(final Drawable errorDrawable) {
        // The failure path stops the loading indicator but leaves the drawables already collected
        // in the map.
        List<Media> mediaList = MultiMediaShareActivity.selectedMedia;
        activity.getViewBinding().loadingView.setLoaded();
        // The message is a fixed user-facing error text telling the user to try again later.
        ViewUtils.showToast(activity, "加载照片出错，请稍后再试");
    }

    @Override
    public void onLoadCleared(final Drawable placeHolder) {
        //do nothing
    }
}
