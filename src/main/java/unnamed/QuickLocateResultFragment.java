/*
 * Builds the row list for a quick-locate search over media. searchMedia filters by media type and
 * then keeps either every item or only items whose description, comments, address or tags contain
 * the keyword. It groups the kept items into runs by day, using flushGroup and the shared
 * pendingMedia, groupedMedia, groupDay and mediaDay fields. Each day group becomes a header row
 * followed by match sections and spacers. findCachedView caches views until onDestroyView clears
 * them.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.netease.boo.model.Comment;
import com.netease.boo.model.Media;
import com.netease.boo.ui.quickLocate.QuickLocateResultActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class QuickLocateResultFragment extends QuickLocateSearchFragment {

    /**
     * Maps view ids to views found under this fragment's root; the entries belong to the current
     * view hierarchy only.
     */
    public Map<Integer, View> viewCache15 = new LinkedHashMap<>();

    /**
     * Returns the cached view, or finds it under the root view and caches it; with no root view or
     * no match it returns null and caches nothing, so the next call looks again.
     */
    public View findCachedView(int viewId) {
        Map<Integer, View> viewCache = this.viewCache15;
        View view = viewCache.get(viewId);
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(viewId);
                if (view != null) {
                    viewCache.put(viewId, view);
                }
            }
        }
        return view;
    }

    /**
     * A final field returned by getSearchScope, so this fragment's scope stays the image filter.
     */
    public final QuickLocateResultActivity.MediaFilter selectedTab = QuickLocateResultActivity.MediaFilter.IMAGE;
    /**
     * Spacer height in dp used after each section header, before a tag-only section, and around
     * each group's rows in the plain listing.
     */
    public final int itemSpacing = 8;
    /**
     * Spacer height in dp that closes each match section.
     */
    public final int sectionSpacing = 16;
    /**
     * Millisecond time of the first item of the group being filled; -1 marks that no group has
     * started yet.
     */
    public long groupDay = -1;

    public final List<Media> pendingMedia = new ArrayList<>();

    /**
     * Day groups in flush order, keyed by each group's first item time; the insertion order sets
     * the order of the rows built later.
     */
    public final Map<Long, List<Media>> groupedMedia = new LinkedHashMap<>();

    /**
     * Written for every item that passes the type filter, whether or not it matches.
     */
    public long mediaDay = -1;

    /**
     * Rebuilds groupedMedia on each call and returns the rows; the day fields keep this call's
     * values afterwards.
     */
    @Override
    public List<QuickLocateHolder> searchMedia(String keyword, List<Media> mediaList, QuickLocateResultActivity.MediaFilter tab) {
        // Day groups form only from consecutive items, so the grouping depends on this sort
        // keeping each day's items next to one another.
        Iterable<Media> sourceList = CollectionsKt.sortedWith(mediaList, new MediaTimeComparator<>());
        List<QuickLocateHolder> result = new ArrayList<>();
        // With groupDay at -1, the first kept item normally falls on a different day and flushes
        // an empty list under key -1, which is removed after the loop.
        this.groupedMedia.clear();
        this.groupDay = -1L;

        for (Media media : sourceList) {

            // A null mediaType means no type restriction; otherwise any item of another type is
            // skipped before mediaDay is updated.
            if (tab.mediaType != null && tab.mediaType != media.getMediaType()) {
                continue;
            }
            // Micros divided by 1000 give milliseconds, and dividing by 86400000 below gives a day
            // index: 1700000000123456 µs → 1700000000123 ms → day 19675.
            this.mediaDay = media.getLocalTimeMicros() / 1000;
            boolean isFind = false;
            // When the keyword equals this literal, matching is skipped and every item that passed
            // the type filter is kept.
            if (Intrinsics.areEqual(keyword, "全部")) {
                // Flushing before the add makes this item the first of a new group, whose key
                // becomes its own time.
                if (this.groupDay / 86400000 != this.mediaDay / 86400000) {
                    flushGroup();
                }
                this.pendingMedia.add(media);
                continue;
            }
            if (media.getDescription() != null && !Intrinsics.areEqual(StringsKt.trim(media.getDescription()).toString(), "") && StringsKt.contains(media.getDescription(), keyword, false)) {
                // Each matching field repeats this check, but the first flush sets groupDay to
                // mediaDay, so later checks for the same item see the same day and do not flush
                // again.
                if (this.groupDay / 86400000 != this.mediaDay / 86400000) {
                    flushGroup();
                }
                isFind = true;
            }

            List<Comment> filterComments = media.getComments();
            // Every comment is scanned even after a hit, and a further hit only sets isFind again,
            // so the item is still added once.
            for (final Comment comment : filterComments) {
                if (StringsKt.contains(comment.getMessage(), keyword, false)) {
                    if (this.groupDay / 86400000 != this.mediaDay / 86400000) {
                        flushGroup();
                    }
                    isFind = true;
                }
            }

            if (media.getFormattedAddress() != null && StringsKt.contains(media.getFormattedAddress(), keyword, false)) {
                if (this.groupDay / 86400000 != this.mediaDay / 86400000) {
                    flushGroup();
                }
                isFind = true;
            }

            for (final String tag : media.getTags()) {
                if (StringsKt.contains(tag, keyword, false)) {
                    if (this.groupDay / 86400000 != this.mediaDay / 86400000) {
                        flushGroup();
                    }
                    isFind = true;
                }
            }

            if (isFind) {
                this.pendingMedia.add(media);
            }
        }

        // The last group has no day change after it, so this call stores it; when nothing was
        // kept, it stores an empty list under -1.
        flushGroup();
        // Removes the placeholder group, so each remaining group holds at least one item; with an
        // empty input the result is an empty list.
        this.groupedMedia.remove(Long.valueOf(-1));

        // For each group, a header row comes first, then either the plain listing or the
        // description, comment, location and tag sections, in that order.
        for (Map.Entry<Long, List<Media>> entry : this.groupedMedia.entrySet()) {
            long childId = QuickLocateResultActivity.currentChildId;
            // The header carries the group key together with the child id read from a static field
            // on QuickLocateResultActivity.
            result.add(new SearchResultGroupItem(entry.getKey(), childId));

            if (Intrinsics.areEqual(keyword, "全部")) {
                // Spacers need a Context for the dp conversion; while the fragment is detached
                // they are left out, but the media rows are still added.
                Context context = getContext();
                if (context != null) {
                    Resources res = context.getResources();
                    Intrinsics.checkNotNullExpressionValue(res, "it.resources");
                    int px = AppUtils.dpToPxInt(res, itemSpacing);
                    result.add(new SearchResultFillViewItem(px));
                }

                for (Media itemMedia : entry.getValue()) {
                    result.add(new MediaItem(itemMedia, false, 2));
                }

                Context context2 = getContext();
                if (context2 != null) {
                    Resources res = context2.getResources();
                    Intrinsics.checkNotNullExpressionValue(res, "it.resources");
                    int px = AppUtils.dpToPxInt(res, itemSpacing);
                    result.add(new SearchResultFillViewItem(px));
                }
                // Skips the section building, which would otherwise test these unfiltered items
                // against the literal.
                continue;
            }

            // Each item lands in exactly one list, tested in the order description, comment,
            // address, tag, so an item matching several fields shows only under its first match.
            List<Media> descMatchList = new ArrayList<>();
            List<Media> commentMatchList = new ArrayList<>();
            List<Media> locationMatchList = new ArrayList<>();
            List<Media> tagMatchList = new ArrayList<>();

            for (Media itemMedia : entry.getValue()) {
                if (itemMedia.getDescription() != null && !Intrinsics.areEqual(StringsKt.trim(itemMedia.getDescription()).toString(), "") && StringsKt.contains(itemMedia.getDescription(), keyword, false)) {
                    descMatchList.add(itemMedia);
                } else if (this.hasCommentContaining(itemMedia.getComments(), keyword)) {
                    commentMatchList.add(itemMedia);
                } else if (itemMedia.getFormattedAddress() != null
                        && StringsKt.contains(itemMedia.getFormattedAddress(), keyword, false)) {
                    locationMatchList.add(itemMedia);
                } else if (this.hasTagContaining(itemMedia.getTags(), keyword)) {
                    tagMatchList.add(itemMedia);
                }
            }

            {
                // Items with equal descriptions share one section: three photos described "beach
                // day" yield one header followed by three media rows.
                LinkedHashMap<String, List<Media>> descMap = new LinkedHashMap<>();
                for (final Media element : descMatchList) {
                    String desc = element.getDescription();
                    List<Media> group = descMap.get(desc);
                    if (group == null) {
                        group = new ArrayList<>();
                        descMap.put(desc, group);
                    }
                    group.add(element);
                }
                for (Map.Entry<String, List<Media>> descEntry : descMap.entrySet()) {
                    if (descEntry.getKey() != null) {
                        // The header row pairs the pieces returned by splitByKeyword with the
                        // keyword.
                        List<String> fragments = splitByKeyword(descEntry.getKey(), keyword);
                        result.add(new SearchResultDescItem(fragments, keyword));
                        if (this.getContext() != null) {
                            Context context = this.getContext();
                            Intrinsics.checkNotNull(context);
                            int px = AppUtils.dpToPxInt(context.getResources(), itemSpacing);
                            result.add(new SearchResultFillViewItem(px));
                        }
                        // Tags of the section's items are gathered in first-seen order; only tags
                        // containing the keyword become a tag row after the media rows, and if
                        // there are none, no tag row is added.
                        Set<String> tagSet = new LinkedHashSet<>();
                        for (Media itemMedia : descEntry.getValue()) {
                            tagSet.addAll(itemMedia.getTags());
                            result.add(new MediaItem(itemMedia, false, 2));
                        }
                        List<String> matchedTags = new ArrayList<>();
                        for (String tagItem : tagSet) {
                            if (StringsKt.contains(tagItem, keyword, false)) {
                                matchedTags.add(tagItem);
                            }
                        }
                        if (!matchedTags.isEmpty()) {
                            Iterable<String> uniqueTags = CollectionsKt.distinct(matchedTags);
                            ArrayList<HighlightedLocationItem> tagResults = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(uniqueTags, 10));
                            for (String tagItem : uniqueTags) {
                                List<String> tagFragments = splitByKeyword(tagItem, keyword);
                                tagResults.add(new HighlightedLocationItem(tagFragments, keyword));
                            }
                            result.add(new SearchResultTagListItem(tagResults));
                        }
                        if (this.getContext() != null) {
                            Context context = this.getContext();
                            Intrinsics.checkNotNull(context);
                            int px = AppUtils.dpToPxInt(context.getResources(), sectionSpacing);
                            result.add(new SearchResultFillViewItem(px));
                        }
                    }
                }
            }

            {
                // Keyed by the whole comment list, so items share a section only when their lists
                // are equal under List.equals.
                LinkedHashMap<List<Comment>, List<Media>> commentMap = new LinkedHashMap<>();
                for (final Media element : commentMatchList) {
                    List<Comment> comments = element.getComments();
                    List<Media> group = commentMap.get(comments);
                    if (group == null) {
                        group = new ArrayList<>();
                        commentMap.put(comments, group);
                    }
                    group.add(element);
                }
                for (Map.Entry<List<Comment>, List<Media>> commentEntry : commentMap.entrySet()) {
                    // Each matching comment in the shared list gets its own row, prefixed with the
                    // member name and " : ", while non-matching comments produce no row.
                    for (Comment comment : commentEntry.getKey()) {
                        if (StringsKt.contains(comment.getMessage(), keyword, false)) {
                            String prefix = StringConcat.concat(comment.getMemberName(), " : ");
                            List<String> fragments = this.splitByKeyword(comment.getMessage(), keyword);
                            result.add(new SearchResultCommentItem(prefix, fragments, keyword));
                        }
                    }
                    if (this.getContext() != null) {
                        Context context = this.getContext();
                        Intrinsics.checkNotNull(context);
                        int px = AppUtils.dpToPxInt(context.getResources(), itemSpacing);
                        result.add(new SearchResultFillViewItem(px));
                    }
                    Set<String> tagSet = new LinkedHashSet<>();
                    for (Media itemMedia : commentEntry.getValue()) {
                        tagSet.addAll(itemMedia.getTags());
                        result.add(new MediaItem(itemMedia, false, 2));
                    }

                    List<String> matchedTags = new ArrayList<>();
                    for (String tagItem : tagSet) {
                        if (StringsKt.contains(tagItem, keyword, false)) {
                            matchedTags.add(tagItem);
                        }
                    }
                    if (!matchedTags.isEmpty()) {
                        Iterable<String> uniqueTags = CollectionsKt.distinct(matchedTags);
                        ArrayList<HighlightedLocationItem> tagResults = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(uniqueTags, 10));
                        for (String tagItem : uniqueTags) {
                            List<String> tagFragments = splitByKeyword(tagItem, keyword);
                            tagResults.add(new HighlightedLocationItem(tagFragments, keyword));
                        }
                        result.add(new SearchResultTagListItem(tagResults));
                    }

                    if (this.getContext() != null) {
                        Context context = this.getContext();
                        Intrinsics.checkNotNull(context);
                        int px = AppUtils.dpToPxInt(context.getResources(), sectionSpacing);
                        result.add(new SearchResultFillViewItem(px));
                    }
                }
            }

            {
                // Items with the same formatted address share one section headed by a
                // HighlightedLocationItem built from that address.
                LinkedHashMap<String, List<Media>> locationMap = new LinkedHashMap<>();
                for (final Media element : locationMatchList) {
                    String address = element.getFormattedAddress();
                    List<Media> group = locationMap.get(address);
                    if (group == null) {
                        group = new ArrayList<>();
                        locationMap.put(address, group);
                    }
                    group.add(element);
                }
                for (Map.Entry<String, List<Media>> locEntry : locationMap.entrySet()) {
                    if (locEntry.getKey() != null) {
                        List<String> fragments = splitByKeyword(locEntry.getKey(), keyword);
                        result.add(new HighlightedLocationItem(fragments, keyword));
                        if (this.getContext() != null) {
                            Context context = this.getContext();
                            Intrinsics.checkNotNull(context);
                            int px = AppUtils.dpToPxInt(context.getResources(), itemSpacing);
                            result.add(new SearchResultFillViewItem(px));
                        }
                        Set<String> tagSet = new LinkedHashSet<>();
                        for (Media itemMedia : locEntry.getValue()) {
                            tagSet.addAll(itemMedia.getTags());
                            result.add(new MediaItem(itemMedia, false, 2));
                        }
                        List<String> matchedTags = new ArrayList<>();
                        for (String tagItem : tagSet) {
                            if (StringsKt.contains(tagItem, keyword, false)) {
                                matchedTags.add(tagItem);
                            }
                        }
                        if (!matchedTags.isEmpty()) {
                            Iterable<String> uniqueTags = CollectionsKt.distinct(matchedTags);
                            ArrayList<HighlightedLocationItem> tagResults = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(uniqueTags, 10));
                            for (String tagItem : uniqueTags) {
                                List<String> tagFragments = splitByKeyword(tagItem, keyword);
                                tagResults.add(new HighlightedLocationItem(tagFragments, keyword));
                            }
                            result.add(new SearchResultTagListItem(tagResults));
                        }
                        if (this.getContext() != null) {
                            Context context = this.getContext();
                            Intrinsics.checkNotNull(context);
                            int px = AppUtils.dpToPxInt(context.getResources(), sectionSpacing);
                            result.add(new SearchResultFillViewItem(px));
                        }
                    }
                }
            }

            // Tag-only matches form one unheaded section per day group: a spacer, the items, the
            // matching tags, then the closing spacer.
            if (!tagMatchList.isEmpty()) {
                if (this.getContext() != null) {
                    Context context = this.getContext();
                    Intrinsics.checkNotNull(context);
                    int px = AppUtils.dpToPxInt(context.getResources(), itemSpacing);
                    result.add(new SearchResultFillViewItem(px));
                }
                Set<String> tagSet = new LinkedHashSet<>();
                for (Media itemMedia : tagMatchList) {
                    tagSet.addAll(itemMedia.getTags());
                    result.add(new MediaItem(itemMedia, false, 2));
                }
                List<String> matchedTags = new ArrayList<>();
                for (String tagItem : tagSet) {
                    if (StringsKt.contains(tagItem, keyword, false)) {
                        matchedTags.add(tagItem);
                    }
                }
                if (!matchedTags.isEmpty()) {
                    Iterable<String> uniqueTags = CollectionsKt.distinct(matchedTags);
                    ArrayList<HighlightedLocationItem> tagResults = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(uniqueTags, 10));
                    for (String tagItem : uniqueTags) {
                        List<String> tagFragments = splitByKeyword(tagItem, keyword);
                        tagResults.add(new HighlightedLocationItem(tagFragments, keyword));
                    }
                    result.add(new SearchResultTagListItem(tagResults));
                }
                if (this.getContext() != null) {
                    Context context = this.getContext();
                    Intrinsics.checkNotNull(context);
                    int px = AppUtils.dpToPxInt(context.getResources(), sectionSpacing);
                    result.add(new SearchResultFillViewItem(px));
                }
            }
        }
        return result;
    }

    @Override
    public QuickLocateResultActivity.MediaFilter getSearchScope() {
        return this.selectedTab;
    }

    /**
     * Copies pendingMedia into a fresh list stored under groupDay, so clearing pendingMedia
     * afterwards leaves the stored group intact. It then starts the next group at mediaDay, so
     * mediaDay must already hold the time of the item that opens that group. A put under a key
     * that is already present replaces that group.
     */
    public final void flushGroup() {
        List<Media> pending = new ArrayList<>();
        for (Media it : this.pendingMedia) {
            pending.add(it);
        }
        this.groupedMedia.put(Long.valueOf(this.groupDay), pending);
        this.groupDay = this.mediaDay;
        this.pendingMedia.clear();
    }

    @Override
    public void onDestroyView() {
        // Clearing after super means findCachedView never returns views from the destroyed
        // hierarchy once a new view exists.
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() {
        this.viewCache15.clear();
    }
}
