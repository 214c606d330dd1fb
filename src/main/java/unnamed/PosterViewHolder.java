/*
 * RecyclerView holder for one poster template. Its root is clipped to a rounded rectangle drawn
 * inside the padding. A tap on the poster marks the bound item selected and passes its template to
 * onPosterClick. setSelected only swaps the root's foreground between the selected and unselected
 * border drawables. The item field must be assigned before any tap, otherwise the click action
 * throws UninitializedPropertyAccessException.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.model.server.timeposter.PosterTemplate;
import com.netease.boo.util.view.TimePosterView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class PosterViewHolder extends RecyclerView.ViewHolder {
    /**
     * Starts as null and is set by the binding code. The click action reads it, and the outline
     * and selection code do not.
     */
    public PosterItem item;
    public final StringQuery viewBinding;
    public final Function1<PosterTemplate, Unit> onPosterClick;

    public PosterViewHolder(StringQuery viewBinding, Function1<? super PosterTemplate, Unit> onPosterClick) {
        super(viewBinding.getRoot());
        this.viewBinding = viewBinding;
        this.onPosterClick = (Function1<PosterTemplate, Unit>) onPosterClick;
        // Without outline clipping, the provider below would only shape shadows and would not cut
        // the content's corners.
        viewBinding.getRoot().setClipToOutline(true);
        viewBinding.getRoot().setOutlineProvider(new ViewOutlineProvider() {
            public final float outlineRadius;

            {
                Resources resources = PosterViewHolder.this.viewBinding.getRoot().getResources();
                // The radius is converted from 7dp once, when the holder is created, using the
                // root's resources.
                outlineRadius = Toolkit.dpToPxRaw(resources, 7.0F);
            }

            @Override
            public void getOutline(View view, Outline outline) {
                // The rounded rectangle excludes the padding. For example, width 100 with left and
                // right padding of 4 gives a rectangle from 4 to 96.
                outline.setRoundRect(view.getPaddingLeft(), view.getPaddingTop(),
                        view.getWidth() - view.getPaddingRight(), view.getHeight() - view.getPaddingBottom(), outlineRadius);
            }
        });
        TimePosterView posterView = (TimePosterView) viewBinding.posterView;

        final class PosterClickAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                PosterViewHolder holder = PosterViewHolder.this;
                PosterItem item = holder.item;
                if (item == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("item");
                    throw null;
                }
                // Only the model flag changes here. The border is not redrawn until setSelected is
                // called.
                item.selected = true;
                holder.onPosterClick.invoke(item.template);
                return Unit.INSTANCE;
            }

            public PosterClickAction() {
                super(1);
            }
        }

        ViewExtensionsKt.setClickActionWithDefaults(posterView, false, new PosterClickAction(), 1);
    }

    /**
     * Changes only the drawable and leaves item.selected unchanged, so callers must keep the two
     * in step.
     */
    public final void setSelected(boolean selected) {
        if (selected) {
            FrameLayout root = viewBinding.getRoot();
            FrameLayout rootView = viewBinding.getRoot();
            root.setForeground(ViewExtensionsKt.getDrawableCompat(rootView, com.netease.qin.R.drawable.border_corners_6_selected, null, 2));
        } else {
            FrameLayout root = viewBinding.getRoot();
            FrameLayout rootView = viewBinding.getRoot();
            root.setForeground(ViewExtensionsKt.getDrawableCompat(rootView, com.netease.qin.R.drawable.border_corners_6_unselected, null, 2));
        }
    }
}
