/*
 * Holder for a growth card. The constructor styles the card once, giving it a white background if
 * it has none, a default elevation if it is zero, and a clipped rounded outline at the
 * growth_card_radius dimension. It then installs a click action that opens
 * GrowthRecordInfoActivity through launchable, passing the bound item's growth time in seconds.
 * item must be assigned before the card can be clicked, because the listener reads it only at
 * click time.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.ui.growthRecord.GrowthRecordInfoActivity;
import com.netease.boo.util.view.GrowthView;
import com.netease.qin.R;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GrowthRecordViewHolder extends RecyclerView.ViewHolder {
    /**
     * Read only inside the click handler, so it can change between binds. If it is null when the
     * card is clicked, the handler throws a NullPointerException.
     */
    public GrowthItem item;

    public final Launchable launchable;

    public final ItemGrowthBinding binding;

    public GrowthRecordViewHolder(Launchable launchable, ItemGrowthBinding binding) {
        super(binding.root);
        this.launchable = launchable;
        this.binding = binding;
        View root = binding.root;
        float radius = root.getResources().getDimension(R.dimen.growth_card_radius);
        View card = binding.growthView;
        // Only fills in defaults, so a background or elevation already set on the view is kept.
        if (card.getBackground() == null) {
            card.setBackgroundColor(ViewExtensionsKt.getColorCompat(card, R.color.white));
        }
        if (card.getElevation() == 0.0F) {
            card.setElevation(card.getResources().getDimension(R.dimen.card_elevation_material));
        }
        // Clipping to the rounded outline makes the card's content follow the corner radius.
        card.setClipToOutline(true);
        OutlineProviders outlineProviders = OutlineProviders.INSTANCE;
        card.setOutlineProvider(new RoundedOutlineProvider(radius));
        GrowthView growthView = binding.growthView;
        final class GrowthCardClickListener extends Lambda implements Function1 {
            @Override
            public Object invoke(Object clicked) {
                GrowthRecordInfoActivity.Companion companion = GrowthRecordInfoActivity.Companion;
                GrowthRecordViewHolder holder = GrowthRecordViewHolder.this;
                Launchable target = holder.launchable;
                GrowthItem growthItem = holder.item;
                // The holder and its current item are looked up at click time, so a rebound holder
                // launches for whatever item it now shows.
                companion.launch(target, null, growthItem.growth.getTimeSeconds(), null);
                return Unit.INSTANCE;
            }

            public GrowthCardClickListener() {
                super(1);
            }
        }
        ViewExtensionsKt.setClickAction(growthView, new GrowthCardClickListener());
    }
}
