/*
 * Turns a media list plus optional growth records into the flat row list of a timeline.
 * buildTimeline sorts both lists, then walks the media and splits it into day buckets by local
 * time. Each bucket gets a GroupItem header, an optional DescriptionItem, its layout rows, the
 * growth record for that day if there is one, and an optional UploaderItem. Growth records that
 * match no media day get their own header with no media.
 */
package unnamed;

import com.netease.boo.model.Growth;
import com.netease.boo.model.Media;
import com.netease.boo.util.view.ViewType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import kotlin.collections.EmptyList;
import kotlin.Pair;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TimelineBuilder {
    public static final TimelineBuilder INSTANCE = new TimelineBuilder();

    /**
     * Collects at most two distinct pairs of modifier name and description, taken only from media
     * where both strings are non-blank, in first-seen order. Returns null when no media qualifies.
     */
    public final DescriptionItem collectPeople(List<Media> list) {
        LinkedHashSet linkedHashSet = new LinkedHashSet(2);
        Iterator<Media> it = list.iterator();
        while (it.hasNext()) {
            Media next = it.next();
            // This check runs before each element, so collection stops at two pairs and the
            // remaining media are not scanned.
            if (linkedHashSet.size() == 2) {
                break;
            }
            String str = next.getDescription();
            boolean z = true;
            if (!(str == null || StringsKt.isBlank(str))) {
                String str2 = next.getModifyMemberName();
                if (str2 != null && !StringsKt.isBlank(str2)) {
                    z = false;
                }
                if (!z) {
                    String str3 = next.getModifyMemberName();
                    String str4 = next.getDescription();
                    linkedHashSet.add(new Pair(str3, str4));
                }
            }
        }
        if (!linkedHashSet.isEmpty()) {
            return new DescriptionItem(CollectionsKt.toList(linkedHashSet));
        }
        return null;
    }

    /**
     * Sorts the media and splits it into rows. Style ordinal 0 puts the first item alone as
     * TYPE_ONE, then takes triples whose view type cycles through the six-entry pattern. It ends
     * with a TYPE_FIVE pair when two items remain, or a TYPE_ONE single when one remains. Ordinal
     * 1 cuts rows of three, all TYPE_NINE_SQUARE, with any remainder in a shorter last row.
     */
    public final List<MediaItemSelection> groupMediaByLayout(List<Media> list, PhotoGridStyle photoGridStyle) {
        ArrayList arrayList;
        List sortedMedia = CollectionsKt.sortedWith(list, new MediaTimeComparator());
        int ordinal = photoGridStyle.ordinal();
        if (ordinal == 0) {
            ViewType viewType = ViewType.TYPE_ONE;
            ArrayList arrayList2 = new ArrayList();
            int size = sortedMedia.size();
            List listOf = GeneralUtils.listOf(ViewType.TYPE_FOUR, ViewType.TYPE_TWO, ViewType.TYPE_FOUR, ViewType.TYPE_FOUR, ViewType.TYPE_THREE, ViewType.TYPE_FOUR);
            int i = 0;
            int i2 = 0;
            while (i < size) {
                if (i == 0) {
                    arrayList2.add(new MediaItemSelection(GeneralUtils.singletonList((Media) sortedMedia.get(i)), false, false, viewType, 6));
                } else {
                    // With 6 items, index 0 stands alone and indices 1 to 3 take TYPE_FOUR. Then i
                    // = 4 equals size - 2, so items 4 and 5 form the TYPE_FIVE pair. With 5 items,
                    // i = 4 equals size - 1 and becomes a single instead.
                    if (i == size - 2) {
                        arrayList2.add(new MediaItemSelection(GeneralUtils.listOf((Media) sortedMedia.get(i), (Media) sortedMedia.get(i + 1)), false, false, ViewType.TYPE_FIVE, 6));
                        i += 2;
                        continue;
                    }
                    if (i != size - 1) {
                        arrayList2.add(new MediaItemSelection(GeneralUtils.listOf((Media) sortedMedia.get(i), (Media) sortedMedia.get(i + 1), (Media) sortedMedia.get(i + 2)), false, false, (ViewType) listOf.get(i2 % listOf.size()), 6));
                        // The continue skips the shared i++ at the end of the loop, because i has
                        // already moved past the row's items.
                        i += 3;
                        i2++;
                        continue;
                    }
                    arrayList2.add(new MediaItemSelection(GeneralUtils.singletonList((Media) sortedMedia.get(i)), false, false, viewType, 6));
                }
                i++;
            }
            arrayList = arrayList2;
        } else if (ordinal == 1) {
            ViewType viewType2 = ViewType.TYPE_NINE_SQUARE;
            arrayList = new ArrayList();
            int size2 = sortedMedia.size();
            // For example, 7 items give two full rows (indices 0 to 5) and a remainder of 1, so
            // the last row holds index 6.
            int i3 = size2 / 3;
            int i4 = size2 % 3;
            for (int i5 = 0; i5 < i3; i5++) {
                ArrayList arrayList3 = new ArrayList();
                for (int i6 = 0; i6 < 3; i6++) {
                    arrayList3.add(sortedMedia.get((i5 * 3) + i6));
                }
                arrayList.add(new MediaItemSelection(arrayList3, false, false, viewType2, 6));
            }
            if (i4 > 0) {
                ArrayList arrayList4 = new ArrayList();
                for (int i7 = i4; i7 > 0; i7--) {
                    arrayList4.add(sortedMedia.get(size2 - i7));
                }
                arrayList.add(new MediaItemSelection(arrayList4, false, false, viewType2, 6));
            }
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return arrayList;
    }

    /**
     * Kotlin default-argument entry point. If bit 2 of i is set, list2 is replaced by null; bit 16
     * forces descriptions on; bit 32 forces uploader summaries on. All other parameters are used
     * as passed.
     */
    public static List buildTimeline(TimelineBuilder timelineBuilder, List list, List list2, long j, PhotoGridStyle photoGridStyle, boolean z, boolean z2, int i) {
        List growths;
        if ((i & 2) != 0) {
            growths = null;
        } else {
            growths = list2;
        }
        boolean showUploader = true;
        if ((i & 16) != 0) {
            z = true;
        }
        if ((i & 32) == 0) {
            showUploader = z2;
        }
        Intrinsics.checkNotNullParameter(list, "mediaList");
        ArrayList arrayList = new ArrayList();
        ArrayList<Media> arrayList2 = new ArrayList<>();
        Iterable sortedMedia = CollectionsKt.sortedWith(list, new MediaTimeComparator());
        List list3;
        if (growths != null) {
            list3 = CollectionsKt.sortedWith(growths, new GrowthComparator());
        } else {
            list3 = EmptyList.INSTANCE;
        }
        Growth growth = (Growth) CollectionsKt.firstOrNull(list3);
        // j3 holds the seconds of the media item that opened the current bucket. j6 holds the next
        // growth record's time in seconds, or -1 when there are no growth records.
        long j3 = -1L;
        long j6 = growth != null ? growth.getTimeSeconds() : -1L;
        int index = 0;
        for (Media media : (Iterable<Media>) sortedMedia) {
            long j10 = media.getLocalTimeMicros() / 1000000L;
            // Day numbers are seconds divided by 86400, so two items share a bucket only when
            // their whole-day counts match.
            long j5 = j3 / 86400L;
            long j2 = j10 / 86400L;
            if (j5 != j2) {
                if (arrayList2.size() > 0) {
                    if (z) {
                        DescriptionItem collectPeople = TimelineBuilder.INSTANCE.collectPeople(arrayList2);
                        if (collectPeople != null) {
                            arrayList.add(collectPeople);
                        }
                    }
                    TimelineBuilder instance = TimelineBuilder.INSTANCE;
                    arrayList.addAll(instance.groupMediaByLayout(arrayList2, photoGridStyle));
                    // Adds at most one growth record per bucket: the next unread one, and only if
                    // its day equals the finished bucket's day. After advancing, j6 takes the next
                    // record's time, clamped to the last record once all have been read. From then
                    // on, the index check stops any further output.
                    if (j6 / 86400L == j5 && index < list3.size()) {
                        arrayList.add(new GrowthItem((Growth) list3.get(index)));
                        index++;
                        j6 = ((Growth) list3.get(Math.min(index, list3.size() - 1))).getTimeSeconds();
                    }
                    if (showUploader) {
                        UploaderItem uploaderSummary = instance.uploaderSummary(arrayList2);
                        if (uploaderSummary != null) {
                            arrayList.add(uploaderSummary);
                        }
                    }
                    arrayList2.clear();
                }
                // Growth records whose day number is greater than the incoming media's day come
                // first. Each gets its own GroupItem with hasMedia false, and its time is
                // converted from seconds to milliseconds.
                for (; j6 / 86400L > j2 && index < list3.size(); index++, j6 = ((Growth) list3.get(Math.min(index, list3.size() - 1))).getTimeSeconds()) {
                    GroupItem groupItem5 = new GroupItem(j, j6 * 1000L);
                    groupItem5.hasMedia = false;
                    arrayList.add(groupItem5);
                    arrayList.add(new GrowthItem((Growth) list3.get(index)));
                }
                arrayList.add(new GroupItem(j, media.getLocalTimeMillis()));
                j3 = j10;
            }
            arrayList2.add(media);
        }
        // The loop never flushes the last bucket, so that happens here. With empty media,
        // collectPeople and uploaderSummary return null and groupMediaByLayout yields no rows.
        if (z) {
            DescriptionItem collectPeople2 = timelineBuilder.collectPeople(arrayList2);
            if (collectPeople2 != null) {
                arrayList.add(collectPeople2);
            }
        }
        arrayList.addAll(timelineBuilder.groupMediaByLayout(arrayList2, photoGridStyle));
        if (j6 / 86400 == j3 / 86400 && index < list3.size()) {
            arrayList.add(new GrowthItem((Growth) list3.get(index)));
            index++;
            j6 = ((Growth) list3.get(Math.min(index, list3.size() - 1))).getTimeSeconds();
        }
        if (showUploader) {
            UploaderItem uploaderSummary = timelineBuilder.uploaderSummary(arrayList2);
            if (uploaderSummary != null) {
                arrayList.add(uploaderSummary);
            }
        }
        // Any growth records still unread after the last bucket each get a header with no media,
        // followed by their GrowthItem, in sorted order.
        while (index < list3.size()) {
            GroupItem groupItem52 = new GroupItem(j, j6 * 1000);
            groupItem52.hasMedia = false;
            arrayList.add(groupItem52);
            arrayList.add(new GrowthItem((Growth) list3.get(index)));
            index++;
            j6 = ((Growth) list3.get(Math.min(index, list3.size() - 1))).getTimeSeconds();
        }
        return arrayList;
    }

    public final UploaderItem uploaderSummary(List<Media> list) {
        String str;
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        Iterator<Media> it = list.iterator();
        while (it.hasNext()) {
            Media media = it.next();
            String str2 = media.getUploadMemberName();
            if (!(str2 == null || StringsKt.isBlank(str2))) {
                linkedHashSet.add(media.getUploadMemberName());
            }
        }
        if (linkedHashSet.isEmpty()) {
            str = "";
        } else {
            str = StringConcat.concat(CollectionsKt.joinToString(linkedHashSet, "\u3001", "", "", -1, "...", null), "上传");
        }
        if (!StringsKt.isBlank(str)) {
            return new UploaderItem("", str);
        }
        return null;
    }
}
