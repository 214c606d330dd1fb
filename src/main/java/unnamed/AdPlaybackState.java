package unnamed;

import android.net.Uri;

import java.util.Arrays;

/** Represents ad group times and information on the state and URIs of individual ads within each ad group. */
public final class AdPlaybackState implements BaseModel {
    /**
     * Empty state with no ad groups, no removed groups and resume position 0. Its content duration
     * is the same value that REMOVED_AD_GROUP uses to pad ad durations.
     */
    public static final AdPlaybackState NONE = new AdPlaybackState(/* adsId= */ null, /* adGroups= */ new AdGroup[0], /* adResumePositionUs= */ 0, /* contentDurationUs= */ -9223372036854775807L, /* removedAdGroupCount= */ 0);

    /** The ad group returned for indices of removed ad groups. */
    public static final AdGroup REMOVED_AD_GROUP;

    static {
        // A group with an unknown ad count, copied with its ad count set to zero
        AdGroup group = new AdGroup(0, -1, new int[0], new Uri[0], new long[0], 0, false);
        // The source group has no ads, so every copy below has length 0 and each fill covers an
        // empty range.
        int[] states = group.states;
        int statesLength = states.length;
        int statesCount = Math.max(0, statesLength);
        int[] newStates = Arrays.copyOf(states, statesCount);
        Arrays.fill(newStates, statesLength, statesCount, 0);
        long[] durationsUs = group.durationsUs;
        int durationsLength = durationsUs.length;
        int durationsCount = Math.max(0, durationsLength);
        long[] newDurationsUs = Arrays.copyOf(durationsUs, durationsCount);
        Arrays.fill(newDurationsUs, durationsLength, durationsCount, -9223372036854775807L);
        Uri[] newUris = Arrays.copyOf(group.uris, 0);
        // Keeps the source timeUs, offset and flag but forces count to 0. So hasUnplayedAds
        // returns false for it, and getNextAdIndexToPlay(k) returns k + 1.
        REMOVED_AD_GROUP = new AdGroup(group.timeUs, 0, newStates, newUris, newDurationsUs, group.contentResumeOffsetUs, group.isServerSideInserted);
    }

    public final Object adsId = null;

    /** The number of ad groups. */
    public final int adGroupCount;

    /** Returns the {@link AdGroup} at index {@code adGroupIndex}. */
    public AdGroup getAdGroup(int adGroupIndex) {
        // Indices below removedAdGroupCount all share REMOVED_AD_GROUP, and later ones are
        // shifted. Example: with 2 removed, index 3 reads adGroups[1]. An index of adGroupCount or
        // more throws ArrayIndexOutOfBoundsException.
        return adGroupIndex < removedAdGroupCount ? REMOVED_AD_GROUP : adGroups[adGroupIndex - removedAdGroupCount];
    }

    public final long adResumePositionUs;

    public final long contentDurationUs;

    public final AdGroup[] adGroups;

    /** The number of ad groups removed, indicating the index of the first remaining group in {@link #adGroups}. */
    public final int removedAdGroupCount;

    public AdPlaybackState(
            Object adsId,
            AdGroup[] adGroups,
            long adResumePositionUs,
            long contentDurationUs,
            int removedAdGroupCount) {
        this.adResumePositionUs = adResumePositionUs;
        this.contentDurationUs = contentDurationUs;
        // The count includes removed groups: 2 removed plus 3 remaining gives 5. A null adGroups
        // throws NullPointerException here.
        this.adGroupCount = removedAdGroupCount + adGroups.length;
        // The array is stored as given, so changing it later changes this state and its equality.
        this.adGroups = adGroups;
        this.removedAdGroupCount = removedAdGroupCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AdPlaybackState other = (AdPlaybackState) o;
        return AudioUtil.a(adsId, other.adsId)
                && adGroupCount == other.adGroupCount
                && adResumePositionUs == other.adResumePositionUs
                && contentDurationUs == other.contentDurationUs
                && removedAdGroupCount == other.removedAdGroupCount
                && Arrays.equals(adGroups, other.adGroups);
    }

    @Override
    public int hashCode() {
        int result = adGroupCount;
        result = 31 * result + (adsId == null ? 0 : adsId.hashCode());
        // Only the low 32 bits of each long are used. Equal states still hash equally, which keeps
        // hashCode consistent with equals.
        result = 31 * result + (int) adResumePositionUs;
        result = 31 * result + (int) contentDurationUs;
        result = 31 * result + removedAdGroupCount;
        result = 31 * result + Arrays.hashCode(adGroups);
        return result;
    }

    @Override
    public String toString() {
        // Lists only the remaining groups; contentDurationUs and removedAdGroupCount are not
        // printed.
        StringBuilder stringBuilder = StringBuilders2.create("AdPlaybackState(adsId=").append(adsId);
        stringBuilder.append(", adResumePositionUs=").append(adResumePositionUs);
        stringBuilder.append(", adGroups=[");
        for (int adGroupIndex = 0; adGroupIndex < adGroups.length; adGroupIndex++) {
            stringBuilder.append("adGroup(timeUs=");
            stringBuilder.append(adGroups[adGroupIndex].timeUs);
            stringBuilder.append(", ads=[");
            for (int adIndex = 0; adIndex < adGroups[adGroupIndex].states.length; adIndex++) {
                stringBuilder.append("ad(state=");
                // Each known state code prints one character, and any other value prints '?'.
                switch (adGroups[adGroupIndex].states[adIndex]) {
                    case 0:
                        stringBuilder.append('_');
                        break;
                    case 4:
                        stringBuilder.append('!');
                        break;
                    case 1:
                        stringBuilder.append('R');
                        break;
                    case 2:
                        stringBuilder.append('S');
                        break;
                    case 3:
                        stringBuilder.append('P');
                        break;
                    default:
                        stringBuilder.append('?');
                        break;
                }
                stringBuilder.append(", durationUs=");
                // durationsUs is indexed by the states index, so it must be at least as long as
                // states or this throws.
                stringBuilder.append(adGroups[adGroupIndex].durationsUs[adIndex]);
                stringBuilder.append(')');
                if (adIndex < adGroups[adGroupIndex].states.length - 1) {
                    stringBuilder.append(", ");
                }
            }
            stringBuilder.append("])");
            if (adGroupIndex < adGroups.length - 1) {
                stringBuilder.append(", ");
            }
        }
        stringBuilder.append("])");
        return stringBuilder.toString();
    }

    /** Represents a group of ads, with information about their states. */
    public static final class AdGroup implements BaseModel {
        public final long timeUs;

        /** The number of ads in the ad group, or -1 if it is not known. */
        public final int count;

        /** The URI of each ad in the ad group. */
        public final Uri[] uris;

        /** The state of each ad in the ad group. */
        public final int[] states;

        /** The durations of each ad in the ad group, in microseconds. */
        public final long[] durationsUs;

        public final long contentResumeOffsetUs;

        public final boolean isServerSideInserted;

        public AdGroup(
                long timeUs,
                int count,
                int[] states,
                Uri[] uris,
                long[] durationsUs,
                long contentResumeOffsetUs,
                boolean isServerSideInserted) {
            ra.a(states.length == uris.length);
            this.timeUs = timeUs;
            this.count = count;
            // The arrays are kept by reference. Later changes show up in equals, hashCode and the
            // play queries.
            this.states = states;
            this.uris = uris;
            this.durationsUs = durationsUs;
            this.contentResumeOffsetUs = contentResumeOffsetUs;
            this.isServerSideInserted = isServerSideInserted;
        }

        /**
         * Returns the index of the first ad after {@code lastPlayedAdIndex} whose state is 0 or 1, or simply
         * the next index if this group is server-side inserted. If there is no such ad, an index not less
         * than the number of states is returned.
         */
        public int getNextAdIndexToPlay(int lastPlayedAdIndex) {
            // A lastPlayedAdIndex of -1 starts the search at 0. In a server-side inserted group,
            // the next index is returned whatever its state.
            int i = lastPlayedAdIndex + 1;
            for (; i < states.length; i++) {
                if (isServerSideInserted || states[i] == 0 || states[i] == 1) {
                    return i;
                }
            }
            // No match yields states.length, or lastPlayedAdIndex + 1 if that is larger. Callers
            // must bounds-check the result.
            return i;
        }

        /**
         * Returns whether the ad count is unknown or any of the first {@link #count} ads has state 0 or 1.
         */
        public boolean hasUnplayedAds() {
            // An unknown count (-1) is treated as still having ads to play.
            if (this.count == -1) {
                return true;
            }
            // Reads the first count states, so states must hold at least count entries.
            for (int i = 0; i < count; i++) {
                if (states[i] == 0 || states[i] == 1) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            AdGroup adGroup = (AdGroup) obj;
            return timeUs == adGroup.timeUs
                    && count == adGroup.count
                    && Arrays.equals(uris, adGroup.uris)
                    && Arrays.equals(states, adGroup.states)
                    && Arrays.equals(durationsUs, adGroup.durationsUs)
                    && contentResumeOffsetUs == adGroup.contentResumeOffsetUs
                    && isServerSideInserted == adGroup.isServerSideInserted;
        }

        @Override
        public int hashCode() {
            int result = count;
            result = 31 * result + (int) (timeUs ^ (timeUs >>> 32));
            result = 31 * result + Arrays.hashCode(uris);
            result = 31 * result + Arrays.hashCode(states);
            result = 31 * result + Arrays.hashCode(durationsUs);
            result =
                    31 * result + (int) (contentResumeOffsetUs ^ (contentResumeOffsetUs >>> 32));
            result = 31 * result + (isServerSideInserted ? 1 : 0);
            return result;
        }

        public static final BaseModel.Factory<AdGroup> CREATOR = vk0.f;

        public static String keyForField(int field) {
            // Base 36: field 10 gives "a", 35 gives "z" and 36 gives "10".
            return Integer.toString(field, Character.MAX_RADIX);
        }
    }

    public static final BaseModel.Factory<AdPlaybackState> CREATOR = af0.f;

    public static String keyForField(int field) {
        // Same base-36 key scheme as AdGroup.keyForField.
        return Integer.toString(field, Character.MAX_RADIX);
    }
}
