/*
 * Decides whether a span of text reads right to left. Four shared heuristics each combine an
 * optional direction algorithm with a fixed fallback. LTR and RTL have no algorithm, so for a
 * valid range they answer their fallback. The FIRSTSTRONG pair scan for the first strongly
 * directional character and use the fallback only when none is found. isRtl checks the range, runs
 * the algorithm and maps its three-valued answer to a boolean.
 */
package unnamed;

public final class TextDirectionHeuristics {
    public static final TextDirectionHeuristic LTR;
    public static final TextDirectionHeuristic RTL;
    public static final TextDirectionHeuristic FIRSTSTRONG_LTR;
    public static final TextDirectionHeuristic FIRSTSTRONG_RTL;

    static {
        // With a null algorithm, isRtl skips scanning and returns the fixed value directly.
        ConstantHeuristic ltr = new ConstantHeuristic(null, false);
        LTR = ltr;
        ConstantHeuristic rtl = new ConstantHeuristic(null, true);
        RTL = rtl;
        // Both first-strong heuristics share this one algorithm instance.
        FirstStrongAlgorithm firstStrongAlgorithm = FirstStrongAlgorithm.INSTANCE;
        ConstantHeuristic firstStrongLtr = new ConstantHeuristic(firstStrongAlgorithm, false);
        FIRSTSTRONG_LTR = firstStrongLtr;
        ConstantHeuristic firstStrongRtl = new ConstantHeuristic(firstStrongAlgorithm, true);
        FIRSTSTRONG_RTL = firstStrongRtl;
    }

    public interface DirectionAlgorithm {
        int determineDirection(CharSequence charSequence, int i, int i2);
    }

    public static class FirstStrongAlgorithm implements DirectionAlgorithm {
        // 0 = right-to-left, 1 = left-to-right, 2 = not yet known
        @Override
        public int determineDirection(CharSequence text, int start, int count) {
            // Scans count characters from start and stops at the first character that is strongly
            // directional or is an explicit embedding or override. Any other character, such as a
            // space or a digit, leaves the result at 2. For example, "  12abc" stops at 'a' with
            // 1.
            int result = 2;
            int end = start + count;
            for (int offset = start; offset < end && result == 2; ++offset) {
                final int getDir = Character.getDirectionality(text.charAt(offset));
                if (getDir == Character.DIRECTIONALITY_LEFT_TO_RIGHT) {
                    result = 1;
                } else if (getDir == Character.DIRECTIONALITY_RIGHT_TO_LEFT || getDir == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                    result = 0;
                } else if (getDir == Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING || getDir == Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE) {
                    result = 0;
                } else if (getDir == Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING || getDir == Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE) {
                    result = 1;
                } else {
                    result = 2;
                }
            }

            return result;
        }

        public static final FirstStrongAlgorithm INSTANCE = new FirstStrongAlgorithm();


    }

    public static class ConstantHeuristic extends TextDirectionHeuristics.AbstractHeuristic {
        public final boolean defaultResult;

        public ConstantHeuristic(TextDirectionHeuristics.DirectionAlgorithm algorithm, boolean defaultResult) {
            super(algorithm);
            this.defaultResult = defaultResult;
        }

        @Override
        public boolean defaultValue() {
            return this.defaultResult;
        }
    }

    public abstract static class AbstractHeuristic implements TextDirectionHeuristic {
        public final TextDirectionHeuristics.DirectionAlgorithm algorithm;

        public AbstractHeuristic(TextDirectionHeuristics.DirectionAlgorithm algorithm) {
            this.algorithm = algorithm;
        }

        public boolean isRtl(CharSequence charSequence, int i, int i2) {
            // Rejects a negative start or count and any range that runs past the end. For example,
            // length 5, start 3 and count 3 gives 5 - 3 = 2, which is less than 3, so it throws.
            if (i < 0 || i2 < 0 || charSequence.length() - i2 < i) {
                throw new IllegalArgumentException();
            } else if (this.algorithm == null) {
                return this.defaultValue();
            } else {
                // A result of 0 maps to true and 1 maps to false. Anything else, meaning no strong
                // character was found, falls back to defaultValue.
                int s = algorithm.determineDirection(charSequence, i, i2);
                if (s == 0) {
                    return true;
                } else {
                    return s != 1 ? this.defaultValue() : false;
                }
            }
        }

        public abstract boolean defaultValue();
    }
}
