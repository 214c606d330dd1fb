/*
 * Geometry rules for moving focus in one of the four View.FOCUS_* directions; any other direction
 * value makes each direction method throw IllegalArgumentException. A candidate rect is judged
 * against a source rect by overlap on the axis across the direction of travel (the beam), by the
 * gap along the direction, and by how far it reaches. isBetterCandidate combines beam overlap with
 * gaps to decide whether a candidate replaces the current best. The comparator orders items for
 * traversal from their bounds.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import java.util.Comparator;

/**
 * Geometry helpers for choosing the next focus target in a given direction.
 */
public class FocusFinder {
    /**
     * The comparator casts its provider to FocusHelper.BoundsAdapter, so implementations passed to
     * it must also be of that type or compare throws ClassCastException.
     */
    public interface RectProvider<T> {

    }

    public interface DirectionMarker<T, V> {

    }

    /**
     * Compare two rects for the candidate for next focus.
     */
    public static class RectDistanceComparator<T> implements Comparator<T> {
        /**
         * Flips only the left and right comparisons; top and bottom always sort ascending.
         */
        public final boolean reversed;
        public final RectProvider<T> rectProvider;

        /**
         * Scratch rects filled on every compare to avoid allocating while sorting, so one
         * comparator instance serves one sort at a time.
         */
        public final Rect tempRectA = new Rect();
        public final Rect tempRectB = new Rect();

        public RectDistanceComparator(boolean reversed, RectProvider<T> rectProvider) {
            this.reversed = reversed;
            this.rectProvider = rectProvider;
        }

        @Override
        public int compare(T viewA, T viewB) {
            final Rect a = tempRectA;
            final Rect b = tempRectB;
            ((FocusHelper.BoundsAdapter) rectProvider).obtainBounds(viewA, a);
            ((FocusHelper.BoundsAdapter) rectProvider).obtainBounds(viewB, b);

            // Keys in order: top, left, bottom, right. Example: both tops 0, lefts 10 and 20 give
            // -1, or 1 when reversed.
            if (a.top < b.top) {
                return -1;
            } else if (a.top > b.top) {
                return 1;
            }

            if (a.left < b.left) {
                return reversed ? 1 : -1;
            } else if (a.left > b.left) {
                return reversed ? -1 : 1;
            }

            if (a.bottom < b.bottom) {
                return -1;
            } else if (a.bottom > b.bottom) {
                return 1;
            }

            if (a.right < b.right) {
                return reversed ? 1 : -1;
            } else if (a.right > b.right) {
                return reversed ? -1 : 1;
            }
            return 0;
        }
    }

    /**
     * Whether {@code candidate} beats {@code best} because it overlaps the beam of
     * {@code source} in the given direction while {@code best} does not.
     */
    public static boolean isBetterCandidate(
            int direction, Rect source, Rect candidate, Rect best) {
        // Beam membership for both rects decides the outcome; if both or neither are in the beam,
        // the method returns false.
        boolean candidateInBeam = beamsOverlap(direction, source, candidate);
        boolean bestInBeam = beamsOverlap(direction, source, best);
        if (!bestInBeam && candidateInBeam) {
            // Whether best lies entirely in the given direction of source.
            boolean bestInDirection;
            switch (direction) {
                case View.FOCUS_LEFT:
                    bestInDirection = source.left >= best.right;
                    break;
                case View.FOCUS_UP:
                    bestInDirection = source.top >= best.bottom;
                    break;
                case View.FOCUS_RIGHT:
                    bestInDirection = source.right <= best.left;
                    break;
                case View.FOCUS_DOWN:
                    bestInDirection = source.bottom <= best.top;
                    break;
                default:
                    throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, "
                            + "FOCUS_LEFT, FOCUS_RIGHT}.");
            }
            // A best rect that is not wholly past the source in this direction loses to any
            // in-beam candidate.
            if (!bestInDirection) {
                return true;
            }
            // For left and right, an in-beam candidate beats an out-of-beam best outright; for up
            // and down, the gaps decide.
            if (direction != View.FOCUS_LEFT && direction != View.FOCUS_RIGHT) {
                int candidateGap = getEdgeGap(direction, source, candidate);
                // Distance from source to the far edge of best.
                int bestFarEdgeGap;
                switch (direction) {
                    case View.FOCUS_LEFT:
                        bestFarEdgeGap = source.left - best.left;
                        break;
                    case View.FOCUS_UP:
                        bestFarEdgeGap = source.top - best.top;
                        break;
                    case View.FOCUS_RIGHT:
                        bestFarEdgeGap = best.right - source.right;
                        break;
                    case View.FOCUS_DOWN:
                        bestFarEdgeGap = best.bottom - source.bottom;
                        break;
                    default:
                        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, "
                                + "FOCUS_LEFT, FOCUS_RIGHT}.");
                }
                // Example for FOCUS_UP: source.top 200 and candidate.bottom 150 give a gap of 50;
                // best.top 100 gives 100, and 50 < 100 returns true. The floor of 1 means a
                // candidate with gap 0 still wins when best's far edge is level with the source.
                return candidateGap < Math.max(1, bestFarEdgeGap);
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the gap between source and destRect along the direction of travel, never negative.
     */
    public static int getEdgeGap(int direction, Rect source, Rect destRect) {
        // Example for FOCUS_RIGHT: source.right 100 and destRect.left 130 give 30; overlapping
        // rects clamp to 0.
        switch (direction) {
            case View.FOCUS_LEFT:
                return Math.max(0, source.left - destRect.right);
            case View.FOCUS_RIGHT:
                return Math.max(0, destRect.left - source.right);
            case View.FOCUS_UP:
                return Math.max(0, source.top - destRect.bottom);
            case View.FOCUS_DOWN:
                return Math.max(0, destRect.top - source.bottom);
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, "
                        + "FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * Whether rect2 overlaps rect1 on the axis perpendicular to the direction (edges touching count).
     */
    public static boolean beamsOverlap(int direction, Rect rect1, Rect rect2) {
        boolean result = true;
        // Example for FOCUS_LEFT: rect1 spans top 0 to bottom 100 and rect2 spans 100 to 150.
        // Edges that touch count as overlap, so the result is true; a top of 101 would make it
        // false.
        switch (direction) {
            case View.FOCUS_LEFT:
                result = !(rect2.bottom < rect1.top || rect2.top > rect1.bottom);
                break;
            case View.FOCUS_RIGHT:
                result = !(rect2.bottom < rect1.top || rect2.top > rect1.bottom);
                break;
            case View.FOCUS_UP:
                result = !(rect2.right < rect1.left || rect2.left > rect1.right);
                break;
            case View.FOCUS_DOWN:
                result = !(rect2.right < rect1.left || rect2.left > rect1.right);
                break;
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, "
                        + "FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        return result;
    }

    /**
     * Whether rect2 lies further in the given direction than rect1.
     */
    public static boolean isBeyond(Rect rect1, Rect rect2, int direction) {
        boolean result = true;
        // Example for FOCUS_LEFT: rect1 from left 100 to right 150 and rect2 from 0 to 50 give
        // true; swapping them gives false, because rect1.left <= rect2.left.
        switch (direction) {
            case View.FOCUS_LEFT:
                result = !(rect1.right <= rect2.right && rect1.left < rect2.right ||
                        rect1.left <= rect2.left);
                break;
            case View.FOCUS_RIGHT:
                result = !(rect1.left >= rect2.left && rect1.right > rect2.left ||
                        rect1.right >= rect2.right);
                break;
            case View.FOCUS_UP:
                result = !(rect1.bottom <= rect2.bottom && rect1.top < rect2.bottom ||
                        rect1.top <= rect2.top);
                break;
            case View.FOCUS_DOWN:
                result = !(rect1.top >= rect2.top && rect1.bottom > rect2.top ||
                        rect1.bottom >= rect2.bottom);
                break;
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, "
                        + "FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        return result;
    }

    /**
     * Distance between the centers of the two rects on the axis perpendicular to the direction.
     */
    public static int getCenterDistance(int direction, Rect rect1, Rect rect2) {
        // Centers use integer division. Example for FOCUS_LEFT: top 0 with height 100 gives center
        // 50, and top 80 with height 40 gives 100, so the distance is 50.
        switch (direction) {
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                return Math.abs((rect1.top + rect1.height() / 2) -
                        (rect2.top + rect2.height() / 2));
            case View.FOCUS_UP:
            case View.FOCUS_DOWN:
                return Math.abs((rect1.left + rect1.width() / 2) -
                        (rect2.left + rect2.width() / 2));
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, "
                        + "FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }
}
