/*
 * Builds the rows of a quick-locate search result. searchMedia walks the media in
 * MediaTimeComparator order, drops those outside the scope's media type, and keeps those matching
 * the key. It gathers them into day groups through the shared fields groupMedia, groupTime,
 * mediaTime and groups, with flushGroup closing each group. Each group then becomes a header
 * followed by either every media row, for the literal key 全部, or sections per match kind:
 * description, comments, address, then tags. Each section carries media rows, matching tags and dp
 * gaps. viewCache memoizes view lookups and is cleared when the view is destroyed.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.netease.boo.model.Comment;
import com.netease.boo.model.Media;
import com.netease.boo.model.MediaType;
import com.netease.boo.ui.quickLocate.QuickLocateResultActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MediaSearchFragment extends QuickLocateSearchFragment {
    /**
     * Maps view ids to views found by findCachedViewById. Only non-null lookups are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public final QuickLocateResultActivity.MediaFilter filter = QuickLocateResultActivity.MediaFilter.ALL;
    public final List<Media> groupMedia = new ArrayList();
    /**
     * Maps a group's start time in milliseconds to its media. The map is insertion-ordered, so
     * groups come out in the order the sorted media produced them.
     */
    public final Map<Long, List<Media>> groups = new LinkedHashMap();
    /**
     * Gap sizes in dp, converted to pixels with AppUtils.dpToPx when each gap row is added.
     */
    public final int smallGapDp = 8;
    public final int largeGapDp = 16;
    /**
     * -1 marks that no group has started yet. The group flushed under this key is removed after
     * the scan.
     */
    public long groupTime = -1;
    public long mediaTime = -1;

    @Override // unnamed.QuickLocateSearchFragment
    public QuickLocateResultActivity.MediaFilter getSearchScope() {
        return this.filter;
    }

    @Override // unnamed.QuickLocateSearchFragment
    public List<QuickLocateHolder> searchMedia(String key, List<Media> list, QuickLocateResultActivity.MediaFilter searchScope) {
        Intrinsics.checkNotNullParameter(searchScope, "tab");
        // Day groups come from comparing each media's day with the current group's day. Media of
        // one day form a single group only when they sit next to each other in this order.
        Iterable sortedMedia = CollectionsKt.sortedWith(list, new MediaTimeComparator<>());
        ArrayList<QuickLocateHolder> items = new ArrayList<>();
        // groups and groupTime are reset here, but groupMedia is not. It is expected empty because
        // the final flushGroup of the previous call cleared it.
        this.groups.clear();
        this.groupTime = -1;
        for (Media media : (Iterable<Media>) sortedMedia) {
            // A scope with no media type accepts every type.
            MediaType mediaType = searchScope.mediaType;
            if (mediaType != null && mediaType != media.getMediaType()) {
                continue;
            }
            // Microseconds become milliseconds. For example, 90,000,000,000 µs gives 90,000,000
            // ms, which lies in day index 1 (90,000,000 / 86,400,000).
            this.mediaTime = media.getLocalTimeMicros() / 1000;
            boolean matched = false;
            // a new group starts whenever the day (86400000 ms) changes
            if (Intrinsics.areEqual(key, "全部")) {
                // The flush has to come before the add so this media opens the new group instead
                // of closing out the old one. For instance, with groupTime -1 (day index 0) and
                // mediaTime 90,000,000 (day index 1), the indices differ, so flushGroup runs and
                // groupTime becomes 90,000,000.
                if (this.groupTime / 86400000 != this.mediaTime / 86400000) {
                    flushGroup();
                }
                this.groupMedia.add(media);
            } else {
                String description = media.getDescription();
                // A description counts only if it is non-blank after trimming. Matching is
                // case-sensitive, since ignoreCase is false.
                if (description != null && !Intrinsics.areEqual(StringsKt.trim(description).toString(), "") && StringsKt.contains(media.getDescription(), key, false)) {
                    if (this.groupTime / 86400000 != this.mediaTime / 86400000) {
                        flushGroup();
                    }
                    matched = true;
                }
                // Once one source has triggered a flush, groupTime equals mediaTime, so later
                // matches on the same media never flush again. The media is still added only once,
                // through matched.
                Iterator<Comment> commentIterator = media.getComments().iterator();
                while (commentIterator.hasNext()) {
                    if (StringsKt.contains(commentIterator.next().getMessage(), key, false)) {
                        if (this.groupTime / 86400000 != this.mediaTime / 86400000) {
                            flushGroup();
                        }
                        matched = true;
                    }
                }
                String address = media.getFormattedAddress();
                if (address != null && StringsKt.contains(address, key, false)) {
                    if (this.groupTime / 86400000 != this.mediaTime / 86400000) {
                        flushGroup();
                    }
                    matched = true;
                }
                Iterator<String> tagIterator = media.getTags().iterator();
                while (tagIterator.hasNext()) {
                    if (StringsKt.contains(tagIterator.next(), key, false)) {
                        if (this.groupTime / 86400000 != this.mediaTime / 86400000) {
                            flushGroup();
                        }
                        matched = true;
                    }
                }
                if (matched) {
                    this.groupMedia.add(media);
                }
            }
        }
        // Stores the last open group. It also empties groupMedia, which the next call relies on.
        flushGroup();
        // Drops the entry stored by the first flush, which ran while groupTime still held the -1
        // marker.
        this.groups.remove(-1L);
        for (Map.Entry<Long, List<Media>> entry : this.groups.entrySet()) {
            // The header takes the group's start time and the activity's static currentChildId.
            long childId = QuickLocateResultActivity.currentChildId;
            long longValue = entry.getKey().longValue();
            items.add(new SearchResultGroupItem(longValue, childId));
            // With key 全部 there are no match sections. Each group gets a small gap, all its media
            // rows, and another small gap. Each gap is added only while the fragment has a
            // context.
            if (Intrinsics.areEqual(key, "全部")) {
                Context context = getContext();
                if (context != null) {
                    Resources resources = context.getResources();
                    Intrinsics.checkNotNullExpressionValue(resources, "it.resources");
                    items.add(new SearchResultFillViewItem(AppUtils.dpToPx(resources, this.smallGapDp)));
                }
                for (Media groupedMedia : entry.getValue()) {
                    items.add(new MediaItem(groupedMedia, false, 2));
                }
                Context context1 = getContext();
                if (context1 != null) {
                    Resources resources = context1.getResources();
                    Intrinsics.checkNotNullExpressionValue(resources, "it.resources");
                    items.add(new SearchResultFillViewItem(AppUtils.dpToPx(resources, this.smallGapDp)));
                }
            } else {
                ArrayList<Media> descriptionMatches = new ArrayList();
                ArrayList<Media> commentMatches = new ArrayList();
                ArrayList<Media> addressMatches = new ArrayList();
                ArrayList<Media> tagMatches = new ArrayList();
                // Each media lands in exactly one category, and the first match wins, in the order
                // description, comments, address, tags. A media whose description and a tag both
                // contain the key goes only into descriptionMatches.
                for (Media groupedMedia : entry.getValue()) {
                    String description = groupedMedia.getDescription();
                    if (description != null && !Intrinsics.areEqual(StringsKt.trim(description).toString(), "") && StringsKt.contains(groupedMedia.getDescription(), key, false)) {
                        descriptionMatches.add(groupedMedia);
                    } else if (hasCommentContaining(groupedMedia.getComments(), key)) {
                        commentMatches.add(groupedMedia);
                    } else {
                        String address = groupedMedia.getFormattedAddress();
                        if (address != null && StringsKt.contains(address, key, false)) {
                            addressMatches.add(groupedMedia);
                        } else if (hasTagContaining(groupedMedia.getTags(), key)) {
                            tagMatches.add(groupedMedia);
                        }
                    }
                }
                // Groups description matches by equal description text, in first-seen order, so
                // each distinct description gets one header row.
                LinkedHashMap byDescription = new LinkedHashMap();
                for (Object obj : descriptionMatches) {
                    String description = ((Media) obj).getDescription();
                    Object group = byDescription.get(description);
                    if (group == null) {
                        group = new ArrayList();
                        byDescription.put(description, group);
                    }
                    ((List) group).add(obj);
                }
                for (Map.Entry descriptionEntry : (Set<Map.Entry>) byDescription.entrySet()) {
                    if (descriptionEntry.getKey() != null) {
                        Object description = descriptionEntry.getKey();
                        Intrinsics.checkNotNull(description);
                        // The header is built from splitByKeyword's pieces of the description
                        // together with the key. A small gap separates it from the media rows.
                        items.add(new SearchResultDescItem(splitByKeyword((String) description, key), key));
                        if (getContext() != null) {
                            Context context = getContext();
                            Intrinsics.checkNotNull(context);
                            Resources resources = context.getResources();
                            Intrinsics.checkNotNullExpressionValue(resources, "context!!.resources");
                            items.add(new SearchResultFillViewItem(AppUtils.dpToPx(resources, this.smallGapDp)));
                        }
                        // The LinkedHashSet merges the tags of every media in the section, with no
                        // duplicates and in first-seen order. Only tags containing the key make it
                        // into the single tag-list row. For example, tags [k1, y] and [k1] with
                        // key "k" give one row holding k1.
                        LinkedHashSet tagSet = new LinkedHashSet();
                        Iterator mediaIterator = ((Iterable) descriptionEntry.getValue()).iterator();
                        while (mediaIterator.hasNext()) {
                            Media groupedMedia = (Media) mediaIterator.next();
                            tagSet.addAll(groupedMedia.getTags());
                            items.add(new MediaItem(groupedMedia, false, 2));
                        }
                        ArrayList matchingTags = new ArrayList();
                        Iterator tagIterator = tagSet.iterator();
                        while (tagIterator.hasNext()) {
                            Object tag = tagIterator.next();
                            if (StringsKt.contains((String) tag, key, false)) {
                                matchingTags.add(tag);
                            }
                        }
                        if (!matchingTags.isEmpty()) {
                            Iterable tagList = CollectionsKt.toList(matchingTags);
                            ArrayList<HighlightedLocationItem> keywordItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tagList, 10));
                            for (String tag : (Iterable<String>) tagList) {
                                keywordItems.add(new HighlightedLocationItem(splitByKeyword(tag, key), key));
                            }
                            items.add(new SearchResultTagListItem(keywordItems));
                        }
                        if (getContext() != null) {
                            Context context = getContext();
                            Intrinsics.checkNotNull(context);
                            Resources resources = context.getResources();
                            Intrinsics.checkNotNullExpressionValue(resources, "context!!.resources");
                            // A large gap closes each section, while small gaps sit between a
                            // header and its media.
                            items.add(new SearchResultFillViewItem(AppUtils.dpToPx(resources, this.largeGapDp)));
                        }
                    }
                }
                // Comment matches are keyed by the comment list itself. Media share a section only
                // when their comment lists compare equal.
                LinkedHashMap byComments = new LinkedHashMap();
                for (Object obj : commentMatches) {
                    List<Comment> comments = ((Media) obj).getComments();
                    Object group = byComments.get(comments);
                    if (group == null) {
                        group = new ArrayList();
                        byComments.put(comments, group);
                    }
                    ((List) group).add(obj);
                }
                for (Map.Entry commentsEntry : (Set<Map.Entry>) byComments.entrySet()) {
                    // This section has no single header. Instead, each comment containing the key
                    // becomes its own row, labelled with the member name plus " : ".
                    Iterator commentIterator = ((Iterable) commentsEntry.getKey()).iterator();
                    while (commentIterator.hasNext()) {
                        Comment comment = (Comment) commentIterator.next();
                        if (StringsKt.contains(comment.getMessage(), key, false)) {
                            String memberLabel = StringConcat.concat(comment.getMemberName(), " : ");
                            items.add(new SearchResultCommentItem(memberLabel, splitByKeyword(comment.getMessage(), key), key));
                        }
                    }
                    if (getContext() != null) {
                        Context context = getContext();
                        Intrinsics.checkNotNull(context);
                        Resources resources = context.getResources();
                        Intrinsics.checkNotNullExpressionValue(resources, "context!!.resources");
                        items.add(new SearchResultFillViewItem(AppUtils.dpToPx(resources, this.smallGapDp)));
                    }
                    LinkedHashSet tagSet = new LinkedHashSet();
                    Iterator mediaIterator = ((Iterable) commentsEntry.getValue()).iterator();
                    while (mediaIterator.hasNext()) {
                        Media groupedMedia = (Media) mediaIterator.next();
                        tagSet.addAll(groupedMedia.getTags());
                        items.add(new MediaItem(groupedMedia, false, 2));
                    }
                    ArrayList matchingTags = new ArrayList();
                    Iterator tagIterator = tagSet.iterator();
                    while (tagIterator.hasNext()) {
                        Object tag = tagIterator.next();
                        if (StringsKt.contains((String) tag, key, false)) {
                            matchingTags.add(tag);
                        }
                    }
                    if (!matchingTags.isEmpty()) {
                        Iterable tagList = CollectionsKt.toList(matchingTags);
                        ArrayList<HighlightedLocationItem> keywordItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tagList, 10));
                        for (String tag : (Iterable<String>) tagList) {
                            keywordItems.add(new HighlightedLocationItem(splitByKeyword(tag, key), key));
                        }
                        items.add(new SearchResultTagListItem(keywordItems));
                    }
                    if (getContext() != null) {
                        Context context = getContext();
                        Intrinsics.checkNotNull(context);
                        Resources resources = context.getResources();
                        Intrinsics.checkNotNullExpressionValue(resources, "context!!.resources");
                        items.add(new SearchResultFillViewItem(AppUtils.dpToPx(resources, this.largeGapDp)));
                    }
                }
                // Address matches follow the description pattern: one highlighted address header
                // per distinct formatted address, then media rows, matching tags and a large gap.
                LinkedHashMap byAddress = new LinkedHashMap();
                for (Object obj : addressMatches) {
                    String address = ((Media) obj).getFormattedAddress();
                    Object group = byAddress.get(address);
                    if (group == null) {
                        group = new ArrayList();
                        byAddress.put(address, group);
                    }
                    ((List) group).add(obj);
                }
                for (Map.Entry addressEntry : (Set<Map.Entry>) byAddress.entrySet()) {
                    if (addressEntry.getKey() != null) {
                        Object address = addressEntry.getKey();
                        Intrinsics.checkNotNull(address);
                        items.add(new HighlightedLocationItem(splitByKeyword((String) address, key), key));
                        if (getContext() != null) {
                            Context context = getContext();
                            Intrinsics.checkNotNull(context);
                            Resources resources = context.getResources();
                            Intrinsics.checkNotNullExpressionValue(resources, "context!!.resources");
                            items.add(new SearchResultFillViewItem(AppUtils.dpToPx(resources, this.smallGapDp)));
                        }
                        LinkedHashSet tagSet = new LinkedHashSet();
                        Iterator mediaIterator = ((Iterable) addressEntry.getValue()).iterator();
                        while (mediaIterator.hasNext()) {
                            Media groupedMedia = (Media) mediaIterator.next();
                            tagSet.addAll(groupedMedia.getTags());
                            items.add(new MediaItem(groupedMedia, false, 2));
                        }
                        ArrayList matchingTags = new ArrayList();
                        Iterator tagIterator = tagSet.iterator();
                        while (tagIterator.hasNext()) {
                            Object tag = tagIterator.next();
                            if (StringsKt.contains((String) tag, key, false)) {
                                matchingTags.add(tag);
                            }
                        }
                        if (!matchingTags.isEmpty()) {
                            Iterable tagList = CollectionsKt.toList(matchingTags);
                            ArrayList<HighlightedLocationItem> keywordItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tagList, 10));
                            for (String tag : (Iterable<String>) tagList) {
                                keywordItems.add(new HighlightedLocationItem(splitByKeyword(tag, key), key));
                            }
                            items.add(new SearchResultTagListItem(keywordItems));
                        }
                        if (getContext() != null) {
                            Context context = getContext();
                            Intrinsics.checkNotNull(context);
                            Resources resources = context.getResources();
                            Intrinsics.checkNotNullExpressionValue(resources, "context!!.resources");
                            items.add(new SearchResultFillViewItem(AppUtils.dpToPx(resources, this.largeGapDp)));
                        }
                    }
                }
                // Tag-only matches form one section per group with no header, opened by a small
                // gap. It is emitted only when at least one such media exists.
                if (!tagMatches.isEmpty()) {
                    if (getContext() != null) {
                        Context context = getContext();
                        Intrinsics.checkNotNull(context);
                        Resources resources = context.getResources();
                        Intrinsics.checkNotNullExpressionValue(resources, "context!!.resources");
                        items.add(new SearchResultFillViewItem(AppUtils.dpToPx(resources, this.smallGapDp)));
                    }
                    LinkedHashSet tagSet = new LinkedHashSet();
                    for (Media groupedMedia : tagMatches) {
                        tagSet.addAll(groupedMedia.getTags());
                        items.add(new MediaItem(groupedMedia, false, 2));
                    }
                    ArrayList matchingTags = new ArrayList();
                    Iterator tagIterator = tagSet.iterator();
                    while (tagIterator.hasNext()) {
                        Object tag = tagIterator.next();
                        if (StringsKt.contains((String) tag, key, false)) {
                            matchingTags.add(tag);
                        }
                    }
                    if (!matchingTags.isEmpty()) {
                        Iterable tagList = CollectionsKt.toList(matchingTags);
                        ArrayList<HighlightedLocationItem> keywordItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tagList, 10));
                        for (String tag : (Iterable<String>) tagList) {
                            keywordItems.add(new HighlightedLocationItem(splitByKeyword(tag, key), key));
                        }
                        items.add(new SearchResultTagListItem(keywordItems));
                    }
                    if (getContext() != null) {
                        Context context = getContext();
                        Intrinsics.checkNotNull(context);
                        Resources resources = context.getResources();
                        Intrinsics.checkNotNullExpressionValue(resources, "context!!.resources");
                        items.add(new SearchResultFillViewItem(AppUtils.dpToPx(resources, this.largeGapDp)));
                    }
                }
            }
        }
        // The list is empty when no media matched or when no media passed the type filter.
        return items;
    }

    /** Stores the collected media under the current group time and starts a new group. */
    public final void flushGroup() {
        // groupMedia is copied because it is cleared below. Storing the list itself would leave
        // every group empty.
        List<Media> groupCopy = new ArrayList();
        for (Media media : this.groupMedia) {
            groupCopy.add(media);
        }
        // The group is keyed by groupTime, the time of the media that opened it.
        this.groups.put(Long.valueOf(this.groupTime), groupCopy);
        // The media that triggered this flush becomes the first member of the next group, so its
        // time keys that group.
        this.groupTime = this.mediaTime;
        this.groupMedia.clear();
    }

    @Override
    public void onDestroyView() {
        // The cache is dropped along with the view hierarchy, so views from a destroyed hierarchy
        // are never handed out again.
        super.onDestroyView();
        this.viewCache.clear();
    }

    /**
     * Returns the cached view if there is one. Otherwise it looks the id up in the fragment's root
     * view and caches the result. It returns null, caching nothing, when there is no root view or
     * the id is not found.
     */
    public View findCachedViewById(int i) {
        View findViewById;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View rootView = getView();
            if (rootView == null || (findViewById = rootView.findViewById(i)) == null) {
                return null;
            }
            map.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    public void clearFindViewByIdCache() {
        this.viewCache.clear();
    }
}
