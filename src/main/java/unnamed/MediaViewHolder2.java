/*
 * RecyclerView view holder whose item view is the binding's AspectRatioFrameLayout. The
 * constructor attaches click lambdas to two image views; each forwards the value of f() to its
 * callback. bindMedia loads the URL from MediaUtil.resolveMediaUrl into the thumbnail view,
 * passing thumbnailSize, a 6 dp value computed once per holder.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.model.Media;
import com.netease.boo.util.view.AspectRatioFrameLayout;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class MediaViewHolder2 extends RecyclerView.ViewHolder {
    public final FragmentStore viewBinding;

    /**
     * May be null; the thumbnail listener checks it before calling.
     */
    public final Function1<Integer, Unit> onThumbnailClick;

    /**
     * Invoked with no null check, so callers must pass a non-null callback.
     */
    public final Function1<Integer, Unit> onUnselectedClick;

    public final int thumbnailSize;

    public static final int NO_SELECTION;

    static {
        NO_SELECTION = 0;
    }

    final class UnselectedClickListener extends Lambda implements Function1 {

        UnselectedClickListener() {
            super(1);
        }

        @Override
        public Object invoke(Object view) {
            Intrinsics.checkNotNullParameter((View) view, "it");
            // The value comes from f() at click time, not at bind time.
            onUnselectedClick.invoke(MediaViewHolder2.this.f());
            return Unit.INSTANCE;
        }
    }

    final class ThumbnailClickListener extends Lambda implements Function1 {

        ThumbnailClickListener() {
            super(1);
        }

        @Override
        public Object invoke(Object view) {
            Intrinsics.checkNotNullParameter((View) view, "it");
            Function1<Integer, Unit> callback = onThumbnailClick;
            if (callback != null) {
                callback.invoke(MediaViewHolder2.this.f());
            }

            return Unit.INSTANCE;
        }
    }

    public MediaViewHolder2(FragmentStore viewBinding, Function1<? super Integer, Unit> onThumbnailClick,
                     Function1<? super Integer, Unit> onUnselectedClick) {
        // The root must really be an AspectRatioFrameLayout, or this cast throws
        // ClassCastException before any field is set.
        super((AspectRatioFrameLayout) viewBinding.addedFragments);
        this.viewBinding = viewBinding;
        this.onThumbnailClick = (Function1)onThumbnailClick;
        this.onUnselectedClick = (Function1)onUnselectedClick;
        Resources resources = ((AspectRatioFrameLayout)viewBinding.addedFragments).getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "viewBinding.root.resources");
        // Converts 6 dp using the device density: at density 3.0 this stores 18 px.
        this.thumbnailSize = AppUtils.dpToPxInt(resources, 6);
        ImageView imageView = (ImageView)viewBinding.callbacks;
        Intrinsics.checkNotNullExpressionValue(imageView, "viewBinding.unselectedImageView");
        // Clicks on this image view run UnselectedClickListener, which passes f() to
        // onUnselectedClick.
        ViewExtensionsKt.setClickActionWithDefaults$default(imageView, false, new UnselectedClickListener(), 1);
        ImageView imageView2 = (ImageView)viewBinding.activeFragments;
        Intrinsics.checkNotNullExpressionValue(imageView2, "viewBinding.thumbnailImageView");

        ViewExtensionsKt.setClickActionWithDefaults$default(imageView2, false, new ThumbnailClickListener(), 1);
    }

    public final void bindMedia(Media media, int index) {
        ImageView imageView = (ImageView)this.viewBinding.activeFragments;
        Intrinsics.checkNotNullExpressionValue(imageView, "viewBinding.thumbnailImageView");
        // The index given to bindMedia goes to resolveMediaUrl together with the media. The null
        // arguments leave those loader options unset.
        ViewExtensionsKt.loadImageWithRadiusDefaults(imageView, MediaUtil.INSTANCE.resolveMediaUrl(media, index, "3"), null, null, this.thumbnailSize, null, 16);
    }
}
