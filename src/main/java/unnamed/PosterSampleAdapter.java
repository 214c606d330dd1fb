/*
 * A RecyclerView adapter that shows poster sample images from a list of URLs. onCreateViewHolder
 * inflates the item layout, finds the poster image view, and wraps both in a binding that a
 * ViewHolder keeps along with the Launchable. onBindViewHolder loads the URL at the given position
 * into that image view through Glide, center-cropped with 12 dp rounded corners. The URL list is
 * held as passed, so its size and contents drive the item count and binding directly.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import android.graphics.Bitmap;
import androidx.viewbinding.ViewBindings;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.netease.qin.R;

import java.util.List;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import kotlin.jvm.internal.Intrinsics;

public final class PosterSampleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Launchable launchable;
    public final List<String> urls;

    public PosterSampleAdapter(Launchable launchable, List<String> urls) {
        this.launchable = launchable;
        this.urls = urls;
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ViewHolder viewHolder = (ViewHolder) holder;
        String url = urls.get(position);
        // A null entry in the list fails this check and throws.
        Intrinsics.checkNotNullParameter(url, "url");
        Context context = viewHolder.binding.root.getContext();
        // CenterCrop is listed before RoundedCorners, so the corners are rounded on the
        // already-cropped bitmap and stay visible at its edges.
        Transformation<Bitmap>[] transformations = new Transformation[2];
        transformations[0] = new CenterCrop();
        Resources resources = context.getResources();
        // The 12 dp radius is converted with the context's resources and truncated to whole
        // pixels.
        int radius = (int) AppUtils.dpToPxRaw(resources, 12.0F);
        transformations[1] = new RoundedCorners(radius);
        Glide.with(context).load(url).transform(transformations).into(viewHolder.binding.posterImageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Launchable launchable = this.launchable;
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_time_poster_sample_image, parent, false);
        ImageView posterImageView = ViewBindings.findChildViewById(view, R.id.posterImageView);
        // A layout without the poster view fails here with the resource name in the message,
        // rather than later at bind time.
        if (posterImageView == null) {
            String message = "Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.posterImageView));
            throw new NullPointerException(message);
        }
        // The cast requires the inflated root to be a ConstraintLayout.
        ConstraintLayout layout = (ConstraintLayout) view;
        ItemTimePosterSampleImageBinding binding = new ItemTimePosterSampleImageBinding(layout, posterImageView);
        return new ViewHolder(launchable, binding);
    }

    /**
     * Keeps the binding for onBindViewHolder and the Launchable passed down from the adapter. Its
     * item view is the binding root.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final Launchable launchable;
        public final ItemTimePosterSampleImageBinding binding;

        public ViewHolder(Launchable launchable, ItemTimePosterSampleImageBinding binding) {
            super(binding.root);
            this.launchable = launchable;
            this.binding = binding;
        }
    }
}
