/*
 * Builds the search result rows for a media list. searchMedia sorts the media, drops those of the
 * wrong type and buckets matches into day groups, using pendingMedia, groupDay and mediaDay as
 * shared scratch state that flushGroup commits into groupedMedia. Each day group then becomes a
 * date header followed by spacers and media rows. For the "全部" keyword every media of the day is
 * listed; for any other keyword each media is filed under its first matching field and grouped by
 * equal text, with highlighted headers and matched tag chips. findCachedView keeps an id-to-view
 * cache that onDestroyView empties.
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

/**
 * 媒资列表搜索页 fragment
 */
public final class MediaGroupFragment extends QuickLocateSearchFragment {

    /**
     * Caches views by id so that repeated lookups skip findViewById; it is only valid for the
     * current view hierarchy.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public final QuickLocateResultActivity.MediaFilter defaultTab = QuickLocateResultActivity.MediaFilter.VIDEO;

    /**
     * Matches from the day currently being collected; flushGroup moves them into groupedMedia and
     * empties this list.
     */
    public final List<Media> pendingMedia = new ArrayList<>();

    /**
     * Maps a group's time in milliseconds to its media; it is rebuilt by each searchMedia call,
     * and its insertion order gives the order of the headers.
     */
    public final Map<Long, List<Media>> groupedMedia = new LinkedHashMap<>();

    /**
     * Gap in dp between a header and its media; it is converted to pixels with AppUtils.dpToPxInt
     * before use.
     */
    public final int itemSpacing = 8;

    /**
     * Larger gap in dp that closes each keyword block.
     */
    public final int sectionSpacing = 16;

    /**
     * 当前正在收集的分组对应的时间戳
     */
    public long groupDay = -1;

    /**
     * 记录当前循环到的媒资的时间戳（毫秒）
     */
    public long mediaDay = -1;

    /**
     * Only hits are cached; a missing id is looked up again on every call, and the method returns
     * null while the fragment has no view.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = viewCache;
        View view = map.get(i);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            if (view == null) {
                return null;
            }
            map.put(i, view);
        }
        return view;
    }

    @Override
    public List<QuickLocateHolder> searchMedia(String keyword, List<Media> mediaList, QuickLocateResultActivity.MediaFilter filter) {
        // sortedWith returns a new list, so the caller's list keeps its order; grouping below only
        // merges adjacent media, so same-day media must end up next to each other.
        Iterable<Media> sortedMediaList = CollectionsKt.sortedWith(mediaList, new MediaTimeComparator<Media>());

        List<QuickLocateHolder> data = new ArrayList<>();

        groupedMedia.clear();
        groupDay = -1;
        for (Media media : sortedMediaList) {
            // A null mediaType in the filter lets every type through.
            if (filter.mediaType != null && filter.mediaType != media.getMediaType()) {
                continue;
            }
            // Converts the local timestamp from microseconds to milliseconds, the unit used for
            // the day arithmetic below.
            mediaDay = media.getLocalTimeMicros() / 1000;
            // Every match branch flushes before adding, so the current media starts the new day's
            // group rather than closing the old one.
            if (!Intrinsics.areEqual(keyword, "全部")) {
                boolean shouldInclude = false;
                if (media.getDescription() != null &&
                        !Intrinsics.areEqual(StringsKt.trim(media.getDescription()).toString(), "") &&
                        StringsKt.contains(media.getDescription(), keyword, false)) {
                    // Divides by 86,400,000 ms to compare whole days. Once the first flush sets
                    // groupDay to mediaDay, the later checks for the same media are equal, so each
                    // media flushes at most once. Example: groupDay -1 gives day 0, and a media at
                    // 90,000,000 ms gives day 1, so the empty pending list is stored under -1.
                    if (groupDay / (1000 * 60 * 60 * 24) != mediaDay / (1000 * 60 * 60 * 24)) {
                        flushGroup();
                    }
                    shouldInclude = true;
                }
                // Case-sensitive search, as are the other contains calls here (ignoreCase is
                // false); a media matching several fields is still added only once, through
                // shouldInclude.
                for (Comment c : media.getComments()) {
                    if (StringsKt.contains(c.getMessage(), keyword, false)) {
                        if (groupDay / (1000 * 60 * 60 * 24) != mediaDay / (1000 * 60 * 60 * 24)) {
                            flushGroup();
                        }
                        shouldInclude = true;
                    }
                }
                if (media.getFormattedAddress() != null &&
                        StringsKt.contains(media.getFormattedAddress(), keyword, false)) {
                    if (groupDay / (1000 * 60 * 60 * 24) != mediaDay / (1000 * 60 * 60 * 24)) {
                        flushGroup();
                    }
                    shouldInclude = true;
                }
                for (String t : media.getTags()) {
                    if (StringsKt.contains(t, keyword, false)) {
                        if (groupDay / (1000 * 60 * 60 * 24) != mediaDay / (1000 * 60 * 60 * 24)) {
                            flushGroup();
                        }
                        shouldInclude = true;
                    }
                }
                if (shouldInclude) {
                    pendingMedia.add(media);
                }
            } else {
                if (groupDay / (1000 * 60 * 60 * 24) != mediaDay / (1000 * 60 * 60 * 24)) {
                    flushGroup();
                }
                pendingMedia.add(media);
            }
        }

        // Commits the last day's matches. If nothing matched, groupDay is still -1 and an empty
        // list is stored, which the next line drops together with the placeholder from the first
        // flush.
        flushGroup();
        groupedMedia.remove(-1L);

        // Each day becomes a SearchResultGroupItem header built from its millisecond key and the
        // currently selected child id.
        for (Map.Entry<Long, List<Media>> entry : groupedMedia.entrySet()) {
            long currentChildId = QuickLocateResultActivity.currentChildId;
            data.add(new SearchResultGroupItem(entry.getKey(), currentChildId));
            if (Intrinsics.areEqual(keyword, "全部")) {
                Context context = getContext();
                // Spacers need resources, so they are skipped while the fragment is detached, and
                // the row count then differs.
                if (context != null) {
                    Resources resources = context.getResources();
                    int dpToPxInt = AppUtils.dpToPxInt(resources, itemSpacing);
                    data.add(new SearchResultFillViewItem(dpToPxInt));
                }
                for (Media media : entry.getValue()) {
                    data.add(new MediaItem(media, false, 2));
                }
                Context endContext = getContext();
                if (endContext != null) {
                    Resources resources = endContext.getResources();
                    int dpToPxInt = AppUtils.dpToPxInt(resources, itemSpacing);
                    data.add(new SearchResultFillViewItem(dpToPxInt));
                }
            } else {
                // Each media goes into at most one list; the first match wins, in the order
                // description, comment, address, tag. A media matching both description and tag is
                // therefore shown under its description, with its tag as a chip.
                List<Media> descList = new ArrayList<>();
                List<Media> commentList = new ArrayList<>();
                List<Media> addressList = new ArrayList<>();
                List<Media> tagList = new ArrayList<>();

                for (Media media : entry.getValue()) {
                    if (media.getDescription() != null &&
                            !Intrinsics.areEqual(StringsKt.trim(media.getDescription()).toString(), "") &&
                            StringsKt.contains(media.getDescription(), keyword, false)) {
                        descList.add(media);
                    } else if (hasCommentContaining(media.getComments(), keyword)) {
                        commentList.add(media);
                    } else if (media.getFormattedAddress() != null &&
                            StringsKt.contains(media.getFormattedAddress(), keyword, false)) {
                        addressList.add(media);
                    } else if (hasTagContaining(media.getTags(), keyword)) {
                        tagList.add(media);
                    }
                }

                // Media with the exact same description share one header; LinkedHashMap keeps them
                // in order of first appearance.
                Map<String, List<Media>> descGrouped = new LinkedHashMap<>();
                for (Media media : descList) {
                    String desc = media.getDescription();
                    List<Media> group = descGrouped.get(desc);
                    if (group == null) {
                        group = new ArrayList<>();
                        descGrouped.put(desc, group);
                    }
                    group.add(media);
                }

                for (Map.Entry<String, List<Media>> descEntry : descGrouped.entrySet()) {
                    if (descEntry.getKey() != null) {
                        List<String> breaks = splitByKeyword(descEntry.getKey(), keyword);
                        data.add(new SearchResultDescItem(breaks, keyword));

                        if (getContext() != null) {
                            Resources resources = getContext().getResources();
                            int dpToPxInt = AppUtils.dpToPxInt(resources, itemSpacing);
                            data.add(new SearchResultFillViewItem(dpToPxInt));
                        }

                        // Tags of the whole group are merged without duplicates, in first-seen
                        // order. Example: tags [a-x, b] and [a-x, c] with keyword "x" give the set
                        // {a-x, b, c} and a single chip for a-x.
                        Set<String> tagSet = new LinkedHashSet<>();
                        for (Media media : descEntry.getValue()) {
                            tagSet.addAll(media.getTags());
                            data.add(new MediaItem(media, false, 2));
                        }

                        List<String> matchedTags = new ArrayList<>();
                        for (String tag : tagSet) {
                            if (StringsKt.contains(tag, keyword, false)) {
                                matchedTags.add(tag);
                            }
                        }

                        if (!matchedTags.isEmpty()) {
                            Iterable<String> distinctTags = CollectionsKt.distinct(matchedTags);
                            // Pre-sizes the list from the tag count, with 10 used when the size is
                            // unknown.
                            List<HighlightedLocationItem> keywordItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(distinctTags, 10));
                            for (String tag : distinctTags) {
                                List<String> tagBreaks = splitByKeyword(tag, keyword);
                                keywordItems.add(new HighlightedLocationItem(tagBreaks, keyword));
                            }
                            data.add(new SearchResultTagListItem(keywordItems));
                        }

                        if (getContext() != null) {
                            Resources resources = getContext().getResources();
                            int dpToPxInt = AppUtils.dpToPxInt(resources, sectionSpacing);
                            data.add(new SearchResultFillViewItem(dpToPxInt));
                        }
                    }
                }

                // The key is the whole comment list, so two media share a block only when their
                // comment lists are equal by List.equals.
                Map<List<Comment>, List<Media>> commentGrouped = new LinkedHashMap<>();
                for (Media media : commentList) {
                    List<Comment> comments = media.getComments();
                    List<Media> group = commentGrouped.get(comments);
                    if (group == null) {
                        group = new ArrayList<>();
                        commentGrouped.put(comments, group);
                    }
                    group.add(media);
                }

                for (Map.Entry<List<Comment>, List<Media>> commentEntry : commentGrouped.entrySet()) {
                    // One highlighted row for each comment that contains the keyword; non-matching
                    // comments in the same list are not shown.
                    for (Comment comment : commentEntry.getKey()) {
                        if (StringsKt.contains(comment.getMessage(), keyword, false)) {
                            // Prefix is the member name plus " : ", for example "Ann : "; a null
                            // name yields "null : ".
                            String joined = StringConcat.concat(comment.getMemberName(), " : ");
                            List<String> breaks = splitByKeyword(comment.getMessage(), keyword);
                            data.add(new SearchResultCommentItem(joined, breaks, keyword));
                        }
                    }

                    if (getContext() != null) {
                        Resources resources = getContext().getResources();
                        int dpToPxInt = AppUtils.dpToPxInt(resources, itemSpacing);
                        data.add(new SearchResultFillViewItem(dpToPxInt));
                    }

                    Set<String> tagSet = new LinkedHashSet<>();
                    for (Media media : commentEntry.getValue()) {
                        tagSet.addAll(media.getTags());
                        data.add(new MediaItem(media, false, 2));
                    }

                    List<String> matchedTags = new ArrayList<>();
                    for (String tag : tagSet) {
                        if (StringsKt.contains(tag, keyword, false)) {
                            matchedTags.add(tag);
                        }
                    }

                    if (!matchedTags.isEmpty()) {
                        Iterable<String> distinctTags = CollectionsKt.distinct(matchedTags);
                        List<HighlightedLocationItem> keywordItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(distinctTags, 10));
                        for (String tag : distinctTags) {
                            List<String> tagBreaks = splitByKeyword(tag, keyword);
                            keywordItems.add(new HighlightedLocationItem(tagBreaks, keyword));
                        }
                        data.add(new SearchResultTagListItem(keywordItems));
                    }

                    if (getContext() != null) {
                        Resources resources = getContext().getResources();
                        int dpToPxInt = AppUtils.dpToPxInt(resources, sectionSpacing);
                        data.add(new SearchResultFillViewItem(dpToPxInt));
                    }
                }

                // Same scheme as descriptions, keyed by the exact formatted address; the header
                // reuses HighlightedLocationItem.
                Map<String, List<Media>> addressGrouped = new LinkedHashMap<>();
                for (Media media : addressList) {
                    String address = media.getFormattedAddress();
                    List<Media> group = addressGrouped.get(address);
                    if (group == null) {
                        group = new ArrayList<>();
                        addressGrouped.put(address, group);
                    }
                    group.add(media);
                }

                for (Map.Entry<String, List<Media>> addressEntry : addressGrouped.entrySet()) {
                    if (addressEntry.getKey() != null) {
                        List<String> breaks = splitByKeyword(addressEntry.getKey(), keyword);
                        data.add(new HighlightedLocationItem(breaks, keyword));

                        if (getContext() != null) {
                            Resources resources = getContext().getResources();
                            int dpToPxInt = AppUtils.dpToPxInt(resources, itemSpacing);
                            data.add(new SearchResultFillViewItem(dpToPxInt));
                        }

                        Set<String> tagSet = new LinkedHashSet<>();
                        for (Media media : addressEntry.getValue()) {
                            tagSet.addAll(media.getTags());
                            data.add(new MediaItem(media, false, 2));
                        }

                        List<String> matchedTags = new ArrayList<>();
                        for (String tag : tagSet) {
                            if (StringsKt.contains(tag, keyword, false)) {
                                matchedTags.add(tag);
                            }
                        }

                        if (!matchedTags.isEmpty()) {
                            Iterable<String> distinctTags = CollectionsKt.distinct(matchedTags);
                            List<HighlightedLocationItem> keywordItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(distinctTags, 10));
                            for (String tag : distinctTags) {
                                List<String> tagBreaks = splitByKeyword(tag, keyword);
                                keywordItems.add(new HighlightedLocationItem(tagBreaks, keyword));
                            }
                            data.add(new SearchResultTagListItem(keywordItems));
                        }

                        if (getContext() != null) {
                            Resources resources = getContext().getResources();
                            int dpToPxInt = AppUtils.dpToPxInt(resources, sectionSpacing);
                            data.add(new SearchResultFillViewItem(dpToPxInt));
                        }
                    }
                }

                // Tag-only matches get no header or subgrouping: one spacer, all their media, then
                // the chips for that day.
                if (!tagList.isEmpty()) {
                    if (getContext() != null) {
                        Resources resources = getContext().getResources();
                        int dpToPxInt = AppUtils.dpToPxInt(resources, itemSpacing);
                        data.add(new SearchResultFillViewItem(dpToPxInt));
                    }

                    Set<String> tagSet = new LinkedHashSet<>();
                    for (Media media : tagList) {
                        tagSet.addAll(media.getTags());
                        data.add(new MediaItem(media, false, 2));
                    }

                    List<String> matchedTags = new ArrayList<>();
                    for (String tag : tagSet) {
                        if (StringsKt.contains(tag, keyword, false)) {
                            matchedTags.add(tag);
                        }
                    }

                    if (!matchedTags.isEmpty()) {
                        Iterable<String> distinctTags = CollectionsKt.distinct(matchedTags);
                        List<HighlightedLocationItem> keywordItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(distinctTags, 10));
                        for (String tag : distinctTags) {
                            List<String> tagBreaks = splitByKeyword(tag, keyword);
                            keywordItems.add(new HighlightedLocationItem(tagBreaks, keyword));
                        }
                        data.add(new SearchResultTagListItem(keywordItems));
                    }

                    if (getContext() != null) {
                        Resources resources = getContext().getResources();
                        int dpToPxInt = AppUtils.dpToPxInt(resources, sectionSpacing);
                        data.add(new SearchResultFillViewItem(dpToPxInt));
                    }
                }
            }
        }

        // Holds the rows for every day group, in the order of groupedMedia.
        return data;
    }

    @Override
    public QuickLocateResultActivity.MediaFilter getSearchScope() {
        // Always the VIDEO tab, since defaultTab is final.
        return defaultTab;
    }

    /**
     * Must run before groupDay is changed: it files the pending media under the old groupDay and
     * only then advances groupDay to mediaDay.
     */
    public final void flushGroup() {
        // Copies the list because pendingMedia is cleared and reused; storing it directly would
        // leave every stored group empty.
        List<Media> group = new ArrayList<>();
        for (Media media : pendingMedia) {
            group.add(media);
        }
        // put replaces any list already stored for the same key, so a day that shows up again
        // after another day keeps only its last run.
        groupedMedia.put(groupDay, group);
        groupDay = mediaDay;
        pendingMedia.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy; keeping them would hand out stale views
        // once the view is recreated.
        viewCache.clear();
    }

    public void clearViewCache() {
        viewCache.clear();
    }
}
