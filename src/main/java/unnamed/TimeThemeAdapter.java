/*
 * Supplies a grid list of time themes followed by a load-more row, or a single feedback row when
 * isEmpty is set. Each position maps to one of three view types. onAttachedToRecyclerView installs
 * a span lookup and saves the grid manager, and onBindViewHolder later queries that lookup to pick
 * text sizes for each theme. A click on the load-more row sets loadState to 0 and asks
 * TimeThemeRepository for more themes. appendItems inserts further themes and rebinds the last
 * row, while setItems replaces the whole list.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.model.server.timeTheme.TimeMedia;
import com.netease.boo.model.server.timeTheme.TimeTheme;
import com.netease.boo.ui.TimeSubActivity;
import com.netease.boo.ui.WebActivity;
import com.netease.qin.R;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class TimeThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stays null until onAttachedToRecyclerView sees a GridLayoutManager. While it is null, every
     * theme binds with the large text sizes.
     */
    public GridLayoutManager layoutManager;
    public final Launchable launchable;
    /**
     * When true, exactly one row exists, the feedback row, and timeThemeItems is ignored for
     * counting and for view types.
     */
    public boolean isEmpty;
    /**
     * Bound into the last row. It is 0 when a load-more click starts, 1 when fewer than 200 themes
     * are held or an append brings an empty list, and 2 otherwise.
     */
    public int loadState;
    /**
     * The three view type ids are the distinct constants 10, 11 and 12, and onCreateViewHolder
     * matches against them.
     */
    public final int viewTypeFeedback;
    public final int viewTypeHint;
    public final int viewTypeTheme;
    /**
     * The constructor keeps the caller's list itself, and setItems and appendItems change it in
     * place. It must therefore be mutable, and the caller sees those changes.
     */
    public final List<ItemThemeSection> timeThemeItems;

    public TimeThemeAdapter(final Launchable launchable, final List<ItemThemeSection> timeThemeItems, final boolean isEmpty) {
        this.launchable = launchable;
        this.timeThemeItems = timeThemeItems;
        this.isEmpty = isEmpty;
        this.viewTypeFeedback = 10;
        this.viewTypeTheme = 11;
        this.viewTypeHint = 12;
        int loadState;
        // With 199 themes loadState starts at 1; with 200 or more it starts at 2. setItems applies
        // the same rule.
        if (timeThemeItems.size() < 200) {
            loadState = 1;
        }
        else {
            loadState = 2;
        }
        this.loadState = loadState;
    }

    @Override
    public int getItemCount() {
        int n;
        // One extra row follows the themes. For 3 themes that gives 4 rows: positions 0 to 2 hold
        // themes and position 3 holds the hint.
        if (this.isEmpty) {
            n = 1;
        }
        else {
            n = this.timeThemeItems.size() + 1;
        }
        return n;
    }

    @Override
    public int getItemViewType(final int n) {
        int n2;
        if (this.isEmpty) {
            n2 = this.viewTypeFeedback;
        }
        else if (n == this.getItemCount() - 1) {
            n2 = this.viewTypeHint;
        }
        else {
            n2 = this.viewTypeTheme;
        }
        return n2;
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        // Only a GridLayoutManager gets the span lookup; with any other manager this.layoutManager
        // stays null.
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // checkNotNull throws if the RecyclerView has no adapter set.
        Intrinsics.checkNotNull((Object)adapter);
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager2 = (GridLayoutManager)layoutManager;
            layoutManager2.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                // Every fifth theme, and a last theme that would otherwise sit alone in its row, spans the full width.
                @Override
                public int getSpanSize(int n) {
                    // The feedback row and the trailing hint row both take the whole row width.
                    if (TimeThemeAdapter.this.isEmpty) {
                        n = ((GridLayoutManager)layoutManager).getSpanCount();
                    }
                    else if (n == adapter.getItemCount() - 1) {
                        n = ((GridLayoutManager)layoutManager).getSpanCount();
                    }
                    else {
                        final int size = TimeThemeAdapter.this.timeThemeItems.size();
                        final boolean b = false;
                        // n2 is the position's place in a cycle of five, running 1 to 4 and then
                        // 0. Positions 4, 9 and 14 therefore get n2 = 0 and take the full width.
                        final int n2 = (n + 1) % 5;
                        int n3 = b ? 1 : 0;
                        Label_0169: {
                            Label_0152: {
                                if (n2 != 0) {
                                    // size - n equals 1 only for the last theme. That theme takes
                                    // the full width only when n2 is 1 or 3. With 6 themes, the
                                    // last n is 5 and n2 is 1, so it spans fully. With 7 themes,
                                    // the last n is 6 and n2 is 2, so it shares a row with
                                    // position 5 and takes span 1.
                                    if (size - n != 1) {
                                        break Label_0152;
                                    }
                                    n3 = (b ? 1 : 0);
                                    if (n2 != 1) {
                                        n3 = (b ? 1 : 0);
                                        if (n2 != 3) {
                                            break Label_0152;
                                        }
                                    }
                                }
                                n3 = 1;
                                break Label_0169;
                            }
                            // This line is reached through break Label_0152 when neither rule
                            // matched, which gives span 1.
                            n3 = 0;
                        }
                        if (n3 != 0) {
                            n = ((GridLayoutManager)layoutManager).getSpanCount();
                        }
                        else {
                            n = 1;
                        }
                    }
                    return n;
                }
            });
            // Saved so onBindViewHolder can ask the same lookup for a position's span.
            this.layoutManager = layoutManager2;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int intValue) {
        Intrinsics.checkNotNullParameter((Object)holder, "holder");
        // Only theme holders need item data. LoadMoreViewHolder just receives loadState, and the
        // feedback holder has nothing to bind.
        if (holder instanceof ThemeViewHolder) {
            final ThemeViewHolder themeViewHolder = (ThemeViewHolder)holder;
            // The position is always a theme index here, because the hint row never creates a
            // ThemeViewHolder and isEmpty allows no theme rows.
            final ItemThemeSection itemThemeSection = this.timeThemeItems.get(intValue);
            final GridLayoutManager layoutManager = this.layoutManager;
            Integer value = null;
            if (layoutManager != null) {
                final GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
                if (spanSizeLookup != null) {
                    // Calls the lookup directly to learn whether this theme takes a single span or
                    // the full row.
                    value = spanSizeLookup.getSpanSize(intValue);
                }
            }
            Intrinsics.checkNotNullParameter((Object)itemThemeSection, "timeThemeItem");
            // timeTheme must be set before the reads below. Each read rechecks it and throws
            // UninitializedPropertyAccessException if it is null, and ThemeClickAction reads the
            // same field.
            themeViewHolder.timeTheme = itemThemeSection.timeTheme;
            // Any result other than exactly 1, including a missing lookup, gives 32/16 sp text;
            // single-span cells get 18/12 sp.
            if (value == null || value != 1) {
                ((TextView)themeViewHolder.viewBinding.thirdView).setTextSize(32.0f);
                ((TextView)themeViewHolder.viewBinding.secondView).setTextSize(16.0f);
            }
            else {
                ((TextView)themeViewHolder.viewBinding.thirdView).setTextSize(18.0f);
                ((TextView)themeViewHolder.viewBinding.secondView).setTextSize(12.0f);
            }
            final TextView textView = (TextView)themeViewHolder.viewBinding.thirdView;
            final TimeTheme timeTheme = themeViewHolder.timeTheme;
            if (timeTheme == null) {
                Intrinsics.throwUninitializedPropertyAccessException("timeTheme");
                throw null;
            }
            // thirdView shows the config title and secondView the config description.
            textView.setText((CharSequence)timeTheme.themeInfo.config.title);
            final TextView textView2 = (TextView)themeViewHolder.viewBinding.secondView;
            final TimeTheme timeTheme2 = themeViewHolder.timeTheme;
            if (timeTheme2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("timeTheme");
                throw null;
            }
            textView2.setText((CharSequence)timeTheme2.themeInfo.config.desc);
            final TimeTheme timeTheme3 = themeViewHolder.timeTheme;
            if (timeTheme3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("timeTheme");
                throw null;
            }
            // Only the first media entry is shown, and an empty media list throws
            // IndexOutOfBoundsException.
            final TimeMedia timeMedia = timeTheme3.themeInfo.media.get(0);
            final ImageView imageView = (ImageView)themeViewHolder.viewBinding.eventName;
            Intrinsics.checkNotNullExpressionValue((Object)imageView, "viewBinding.thumbnailImageView");
            final TimeTheme timeTheme4 = themeViewHolder.timeTheme;
            if (timeTheme4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("timeTheme");
                throw null;
            }
            // intValue is reused to hold the first entry of config.resolution, which is passed on
            // to buildMediaUrl.
            intValue = ((Number)timeTheme4.themeInfo.config.resolution.get(0)).intValue();
            Intrinsics.checkNotNullParameter((Object)timeMedia, "timeMedia");
            // Casting height to long makes the pixel count use long arithmetic, so 50000 × 50000 =
            // 2,500,000,000 does not wrap as an int product would.
            ViewExtensionsKt.loadImage(imageView, new MediaInfoForLoading(MediaUtil.INSTANCE.buildMediaUrl(timeMedia.getMediaType(), timeMedia.getMimeType(), timeMedia.getMediaInfo().getWidth() * (long)timeMedia.getMediaInfo().getHeight(), timeMedia.getUrl(), timeMedia.getCoverUrl(), intValue, "2"), timeMedia.getId(), ""), themeViewHolder.placeholderDrawable);
        }
        else if (holder instanceof LoadMoreViewHolder) {
            ((LoadMoreViewHolder)holder).updateLoadState(this.loadState);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        Intrinsics.checkNotNullParameter((Object)viewGroup, "parent");
        // Each view type id maps to exactly one holder kind; an unknown id throws
        // IllegalArgumentException.
        if (n == this.viewTypeFeedback) {
            final PosterEventBinding inflate = PosterEventBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            return new FeedbackViewHolder(this.launchable, inflate);
        }
        if (n == this.viewTypeTheme) {
            final View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_time_theme, viewGroup, false);
            // Theme rows inflate item_time_theme and wrap it with PosterEventBinding.bindTheme,
            // whereas the feedback row uses PosterEventBinding.inflate.
            return new ThemeViewHolder(this.launchable, PosterEventBinding.bindTheme(inflate2));
        }
        if (n == this.viewTypeHint) {
            final LoadMoreBinding inflate3 = LoadMoreBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            final TextView textView = inflate3.hintTextView;
            Intrinsics.checkNotNullExpressionValue((Object)textView, "viewBinding.hintTextView");
            final class LoadMoreClickAction extends Lambda implements Function1 {
                LoadMoreClickAction() {
                    super(1);
                }

                @Override
                public final Object invoke(final Object o) {
                    Intrinsics.checkNotNullParameter((View) o, "it");
                    final TimeThemeAdapter adapter = TimeThemeAdapter.this;
                    // Marks the row as loading and rebinds the hint row before the repository is
                    // asked for more themes.
                    adapter.loadState = 0;
                    adapter.notifyItemChanged(adapter.getItemCount() - 1);
                    TimeThemeRepository.INSTANCE.loadMoreThemes(new AppendThemesCallback(TimeThemeAdapter.this));
                    return Unit.INSTANCE;
                }
            }
            ViewExtensionsKt.setClickAction((View)textView, new LoadMoreClickAction());
            return new LoadMoreViewHolder(inflate3);
        }
        throw new IllegalArgumentException("Unknown view type: " + n);
    }

    public final void setItems(final List<ItemThemeSection> list, final boolean isEmpty) {
        Intrinsics.checkNotNullParameter((Object)list, "timeThemeItems");
        // Clears and refills the same list instance, so the constructor's list object stays the
        // adapter's storage.
        this.timeThemeItems.clear();
        this.timeThemeItems.addAll(list);
        this.isEmpty = isEmpty;
        int loadState;
        // This is the same threshold as the constructor: fewer than 200 themes gives 1, otherwise
        // 2.
        if (this.timeThemeItems.size() < 200) {
            loadState = 1;
        }
        else {
            loadState = 2;
        }
        this.loadState = loadState;
        // A full refresh, because the item count, the view types and the spans may all change.
        this.notifyDataSetChanged();
    }
    
    public final void appendItems(final List<ItemThemeSection> list) {
        // Starts at 2, which a null or non-empty list keeps; only an empty list sets 1.
        int loadState = 2;
        if (list != null) {
            if (list.isEmpty()) {
                loadState = 1;
            }
            else {
                this.timeThemeItems.addAll(list);
                // The inserted range starts at the old size. For 200 themes plus 20, positions 200
                // to 219 are inserted and the hint row moves to 220.
                final int n = this.timeThemeItems.size() - list.size();
                final int size = list.size();
                notifyItemRangeInserted(n, size);
            }
        }
        this.loadState = loadState;
        // Rebinds the hint row at its new last position so it shows the new loadState.
        this.notifyItemChanged(this.getItemCount() - 1);
    }

    /**
     * Holder for the lone feedback row; a click on its params view opens WebActivity through
     * launchable.
     */
    public static final class FeedbackViewHolder extends RecyclerView.ViewHolder {
        public final Launchable launchable;

        public FeedbackViewHolder(final Launchable launchable, final PosterEventBinding posterEventBinding) {
            super(posterEventBinding.getRoot());
            Intrinsics.checkNotNullParameter((Object)launchable, "launchable");
            this.launchable = launchable;
            final TextView params = (TextView)posterEventBinding.params;
            Intrinsics.checkNotNullExpressionValue((Object)params, "");
            ViewExtensionsKt.setClickAction((View)params, new FeedbackClickAction(params));
        }

        private final class FeedbackClickAction extends Lambda implements Function1 {
            private final TextView titleView;

            FeedbackClickAction(final TextView titleView) {
                super(1);
                this.titleView = titleView;
            }

            @Override
            public final Object invoke(final Object o) {
                Intrinsics.checkNotNullParameter((View) o, "it");
                final WebActivity.Companion companion = WebActivity.Companion;
                final Launchable launchable = FeedbackViewHolder.this.launchable;
                final TextView view = this.titleView;
                Intrinsics.checkNotNullExpressionValue((Object)view, "");
                // Starts WebActivity with a fixed feedback page address and the feedback_title
                // string read through the clicked view, passing null as the last argument.
                WebActivity.Companion.start(launchable, "https://feedback.example/html/feedback_static_detail.html?id=121", ViewExtensionsKt.getStringRes((View)view, R.string.feedback_title), null);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Holder for one theme cell. onBindViewHolder fills timeTheme and the views, and a click opens
     * that theme.
     */
    public static final class ThemeViewHolder extends RecyclerView.ViewHolder {
        public final Launchable launchable;
        public final Drawable placeholderDrawable;
        public TimeTheme timeTheme;
        public final PosterEventBinding viewBinding;

        public ThemeViewHolder(final Launchable launchable, final PosterEventBinding viewBinding) {
            super(viewBinding.getRoot());
            Intrinsics.checkNotNullParameter((Object)launchable, "launchable");
            final View itemView = this.itemView;
            this.launchable = launchable;
            this.viewBinding = viewBinding;
            // Loaded once per holder and reused on every bind; the null argument applies no theme
            // when the drawable is loaded.
            this.placeholderDrawable = itemView.getResources().getDrawable(R.drawable.image_placeholder_round_corner_12, null);
            final TextView textView = (TextView)viewBinding.thirdView;
            Intrinsics.checkNotNullExpressionValue((Object)textView, "viewBinding.themeTextView");
            // Both text views get their stroke once, when the holder is created, rather than on
            // each bind.
            ViewExtensionsKt.applyTextStroke(textView);
            final TextView textView2 = (TextView)viewBinding.secondView;
            Intrinsics.checkNotNullExpressionValue((Object)textView2, "viewBinding.themeInfoTextView");
            ViewExtensionsKt.applyTextStroke(textView2);
            final ImageView imageView = (ImageView)viewBinding.eventName;
            // Clipping is switched on once here, so every thumbnail loaded later is cut to the
            // round outline.
            imageView.setClipToOutline(true);
            imageView.setOutlineProvider(OutlineProviders.INSTANCE.getRoundOutline());
            final ConstraintLayout root = viewBinding.getRoot();
            Intrinsics.checkNotNullExpressionValue((Object)root, "");
            ViewExtensionsKt.setClickAction((View)root, new ThemeClickAction());
        }

        private final class ThemeClickAction extends Lambda implements Function1 {
            ThemeClickAction() {
                super(1);
            }

            @Override
            public final Object invoke(final Object o) {
                Intrinsics.checkNotNullParameter((View) o, "it");
                final ThemeViewHolder holder = ThemeViewHolder.this;
                final Launchable launchable = holder.launchable;
                final TimeTheme timeTheme = holder.timeTheme;
                // A click before the first bind finds timeTheme null and throws; otherwise
                // TimeSubActivity opens for that theme's id.
                if (timeTheme == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("timeTheme");
                    throw null;
                }
                TimeSubActivity.launch(launchable, timeTheme.id);
                return Unit.INSTANCE;
            }
        }
    }
}
