/*
 * Returns an interval of 6 for frame index 7 and 3 for every other index.
 */
package unnamed;

public class SkipIntervalProvider implements IntervalProvider {
  @Override
  public int pickInterval(int frameIndex) {
    return frameIndex == 7 ? 6 : 3;
  }
}
