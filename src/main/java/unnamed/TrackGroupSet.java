/*
 * Immutable set of TrackGroups. The varargs are copied into an ImmutableList, and duplicate groups
 * are logged rather than rejected. It offers indexed access, equality over length and list, and a
 * hash computed lazily and then cached.
 */
package unnamed;

/** Immutable array of {@link TrackGroup}s. */
public final class TrackGroupSet implements BaseModel {

  public static final TrackGroupSet EMPTY = new TrackGroupSet();

  /**
   * Number of groups passed to the constructor.
   */
  public final int length;

  public final ImmutableList<TrackGroup> trackGroups;
  public int hash;

  public static final BaseModel.Factory<TrackGroupSet> CREATOR = BundleCreators.TRACK_GROUP_SET;


  public TrackGroupSet(TrackGroup... trackGroups) {
    this.trackGroups = ImmutableList.copyOf(trackGroups);
    length = trackGroups.length;
    // Compares every pair of groups. A duplicate is logged with an IllegalArgumentException, both
    // copies are kept, and construction continues.
    for (int i = 0; i < this.trackGroups.size(); i++) {
      for (int j = i + 1; j < this.trackGroups.size(); j++) {
        if (this.trackGroups.get(i).equals(this.trackGroups.get(j))) {
          Logger.error(
                  "TrackGroupArray", "",
                  new IllegalArgumentException("Multiple identical TrackGroups added to one TrackGroupArray."));
        }
      }
    }
  }

  /**
   * Valid indexes run from 0 to length − 1.
   */
  public TrackGroup get(int index) {
    return trackGroups.get(index);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    TrackGroupSet other = (TrackGroupSet) obj;
    return length == other.length && trackGroups.equals(other.trackGroups);
  }

  @Override
  public int hashCode() {
    // 0 marks the hash as not yet computed. A list whose hash is itself 0 is rehashed on each
    // call, but every call still returns the same value.
    if (hash == 0) {
      hash = trackGroups.hashCode();
    }
    return hash;
  }
}
