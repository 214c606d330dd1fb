/*
 * RecyclerView adapter for a growth timeline. Each record fills two rows, a moment header followed
 * by its growth card, and one footer closes the list. A position maps to its record by i / 2 and
 * to its view type by parity: even is type 1 (header), odd is type 2 (card), and the last position
 * is type 3 (footer). Binding a card shows its record, can play a one-off highlight animation, and
 * routes its click to onGrowthClick with that record.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.model.Growth;
import com.netease.boo.model.PageSource;
import com.netease.boo.util.view.GrowthView;

import java.util.List;
import java.util.TimeZone;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class GrowthTimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds one growth card. The constructor styles the card and sets its click handler once.
     * onBindViewHolder later fills growth and onClick for whichever record the holder shows.
     */
    public static final class GrowthViewHolder extends RecyclerView.ViewHolder {
        public final Launchable launchable;
        public final Integer memberId;
        public final String childId;
        public Function0<Unit> onClick;
        public Growth growth;
        public final ItemGrowthBinding binding;

        public GrowthViewHolder(Launchable launchable, Integer memberId, ItemGrowthBinding binding, String childId, Function0 function0, int mask) {
            super(binding.root);
            Intrinsics.checkNotNullParameter(launchable, "launchable");
            Intrinsics.checkNotNullParameter(childId, "childId");
            this.launchable = launchable;
            this.memberId = memberId;
            this.binding = binding;
            this.childId = childId;
            // The click action is set when a record is bound.
            this.onClick = null;
            View root = binding.root;
            Intrinsics.checkNotNullExpressionValue(root, "binding.root");
            float radius = root.getResources().getDimension(com.netease.qin.R.dimen.growth_card_radius);
            View growthView = binding.growthView;
            Intrinsics.checkNotNullExpressionValue(growthView, "binding.growthView");

            // A background or elevation already set by the layout is kept. Only a missing one gets
            // the white fill or the card elevation default.
            if (growthView.getBackground() == null) {
                growthView.setBackgroundColor(ViewExtensionsKt.getColorCompat(growthView, com.netease.qin.R.color.white));
            }
            if (growthView.getElevation() == 0.0f) {
                growthView.setElevation(growthView.getResources().getDimension(com.netease.qin.R.dimen.card_elevation_material));
            }
            // Clipping to a rounded outline of growth_card_radius rounds the card's corners,
            // including its background and children.
            growthView.setClipToOutline(true);
            growthView.setOutlineProvider(new RoundedOutlineProvider(radius));
            GrowthView clickTarget = binding.growthView;
            Intrinsics.checkNotNullExpressionValue(clickTarget, "binding.growthView");
            // The click handler receives the holder itself. It is set once here and reused across
            // every later bind.
            ViewExtensionsKt.setClickAction(clickTarget, new EditRecordClickHandler(this));
        }

    }

    /**
     * When true, the next card bound plays the highlight animation. onBindViewHolder clears it
     * after binding any card, so it applies to only one card.
     */
    public boolean animateOnBind;
    /**
     * Receives the record of a clicked card. It may be null, in which case card clicks do nothing.
     */
    public final Function1<Growth, Unit> onGrowthClick;

    public final List<Growth> growthRecords;
    public final long birthTime;
    public final String childId;
    public final PageSource childInfo;
    public final Launchable launchable;
    public final Integer selectedMemberId;

    @Override
    public int getItemCount() {
        // Two rows per record plus the footer. For example, 3 records give 7 items, and an empty
        // list gives only the footer (1).
        return (2 * this.growthRecords.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check comes first, so with 3 records position 6 is type 3 even though 6 is
        // even. Otherwise position 4 gives type 1 and position 5 gives type 2, and both show
        // record 2.
        if (getItemCount() - 1 == position) {
            return 3;
        }
        return position % 2 != 0 ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof MomentViewHolder) {
            // The header and the card of a record share index i / 2. The record time is in
            // seconds: it is turned into milliseconds and shifted by the default zone's offset at
            // that instant. For example, 1000 s becomes 1,000,000 ms, plus 28,800,000 ms in a zone
            // eight hours ahead of UTC.
            long timeMillis = this.growthRecords.get(i / 2).getTimeSeconds() * 1000;
            long localTimeMillis = timeMillis + TimeZone.getDefault().getOffset(timeMillis);
            GroupItem item = new GroupItem(this.birthTime, localTimeMillis);
            ((MomentViewHolder) holder).bind(item);
        } else if (holder instanceof GrowthViewHolder) {
            final Growth growthRecord = this.growthRecords.get(i / 2);
            GrowthViewHolder growthHolder = (GrowthViewHolder) holder;
            boolean animate = this.animateOnBind;
            Intrinsics.checkNotNullParameter(growthRecord, "growthRecord");
            growthHolder.growth = growthRecord;
            GrowthView growthView = growthHolder.binding.growthView;
            Intrinsics.checkNotNullExpressionValue(growthView, "binding.growthView");
            int initialIndex = GrowthView.initialIndex;
            growthView.setGrowth(growthRecord, false);
            // The highlight takes the background color from white to a second color and back. At
            // the same time it scales the card up to 1.03 wide and 1.04 tall and back, over 1600
            // ms with ease-in-out.
            if (animate) {
                GrowthView animatedView = growthHolder.binding.growthView;
                // The original drawable is captured before animating, because animating
                // backgroundColor calls setBackgroundColor, which can replace it. The captured
                // drawable is handed to the end listener with the view.
                Drawable background = animatedView.getBackground();
                ObjectAnimator colorAnimator = ObjectAnimator.ofObject(animatedView, "backgroundColor", new ArgbEvaluator(), Color.parseColor("#FFFFFFFF"), Color.parseColor("#41A5A5A5"), Color.parseColor("#FFFFFFFF"));
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(colorAnimator, ObjectAnimator.ofFloat(animatedView, "scaleX", 1.0f, 1.03f, 1.0f), ObjectAnimator.ofFloat(animatedView, "scaleY", 1.0f, 1.04f, 1.0f));
                animatorSet.addListener(new SetBackgroundOnEndListener(animatedView, background));
                animatorSet.setDuration(1600);
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                animatorSet.start();
            }
            // The closure captures this record, so a recycled holder always clicks through to the
            // record it was bound to last.
            growthHolder.onClick = new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    Function1<Growth, Unit> function1 = GrowthTimelineAdapter.this.onGrowthClick;
                    if (function1 != null) {
                        function1.invoke(growthRecord);
                    }
                    return Unit.INSTANCE;
                }
            };
            // Cleared after any card bind, animated or not; header binds leave the flag set.
            this.animateOnBind = false;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder;
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Type 1 builds a header row, type 2 a growth card and type 3 the footer; any other type
        // is rejected with IllegalArgumentException.
        if (i == 1) {
            holder = new MomentViewHolder(this.launchable, ViewExtensionsKt.inflateView(viewGroup, com.netease.qin.R.layout.item_main_album_group), this.childInfo);
        } else if (i == 2) {
            ItemGrowthBinding inflate = ItemGrowthBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            holder = new GrowthViewHolder(this.launchable, this.selectedMemberId, inflate, this.childId, null, 16);
        } else if (i == 3) {
            holder = new AlbumFooterViewHolder(ViewExtensionsKt.inflateView(viewGroup, com.netease.qin.R.layout.item_main_album_footer));
        } else {
            throw new IllegalArgumentException(StringConcat.concat("Unrecognized item type: ", i));
        }
        return holder;
    }

    /**
     * Only childId is null-checked. The records list is stored as passed, not copied.
     */
    public GrowthTimelineAdapter(Launchable launchable, Integer selectedMemberId, List<Growth> growthRecords, long birthTime, PageSource childInfo, String childId, Function1<? super Growth, Unit> onGrowthClick) {
        Intrinsics.checkNotNullParameter(childId, "childId");
        this.launchable = launchable;
        this.selectedMemberId = selectedMemberId;
        this.growthRecords = growthRecords;
        this.birthTime = birthTime;
        this.childInfo = childInfo;
        this.childId = childId;
        this.onGrowthClick = (Function1<Growth, Unit>) onGrowthClick;
    }
}
