/*
 * Represents a shuffled order of 0..size-1 as an element array plus its inverse position array, so
 * stepping forward or back from any value costs one lookup each way. Each derived copy uses a new
 * Random seeded from the current one, so copies draw from their own streams.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

/**
 * A random ordering of the values 0..size-1 that can be walked in both directions
 * and copied with ranges removed or inserted.
 */
public interface Permutation {

    Permutation emptyCopy();

    int first();

    Permutation insertRandom(int i, int i2);

    int last();

    int nextElement(int i);

    int previousElement(int i);

    Permutation removeRange(int i, int i2);

    int size();

    public static class RandomPermutation implements Permutation {
        /**
         * Holds the values in order; the constructor requires a permutation of 0..length-1, or
         * filling positions goes out of bounds.
         */
        public final int[] elements;
        public final Random random;
        /**
         * Inverse of elements: positions[v] is the index of value v.
         */
        public final int[] positions;

        public RandomPermutation(int[] elements, Random random) {
            this.elements = elements;
            this.random = random;
            this.positions = new int[elements.length];
            for (int i = 0; i < elements.length; i++) {
                this.positions[elements[i]] = i;
            }
        }

        public RandomPermutation(int size, Random random) {
            this(shuffledElements(size, random), random);
        }

        /**
         * Inside-out shuffle: each new value i swaps into a random slot among 0..i. With swap
         * indexes 0 then 1: [0], then [1,0], then [1,2,0].
         */
        private static int[] shuffledElements(int size, Random random) {
            int[] elements = new int[size];
            for (int i = 0; i < size; i++) {
                int swapIndex = random.nextInt(i + 1);
                elements[i] = elements[swapIndex];
                elements[swapIndex] = i;
            }
            return elements;
        }

        @Override
        public int size() {
            return this.elements.length;
        }

        @Override
        public int nextElement(int n) {
            int i = this.positions[n] + 1;
            int[] values = this.elements;
            // Returns -1 when n is the last element.
            return i < values.length ? values[i] : -1;
        }

        @Override
        public int previousElement(int n) {
            int i = this.positions[n] - 1;
            if (i >= 0) {
                return this.elements[i];
            }
            // -1 marks that n is the first element.
            return -1;
        }

        @Override
        public int first() {
            int[] values = this.elements;
            if (values.length > 0) {
                return values[0];
            }
            // An empty permutation answers -1.
            return -1;
        }

        @Override
        public int last() {
            int[] values = this.elements;
            if (values.length > 0) {
                return values[values.length - 1];
            }
            return -1;
        }

        /**
         * Adds values first..first+count-1 at random slots and shifts existing values at or above
         * first up by count, keeping the old values in relative order.
         */
        @Override
        public Permutation insertRandom(int first, int count) {
            int[] positions = new int[count];
            int[] elements = new int[count];
            for (int i = 0; i < count; i++) {
                // Slots range over 0..length inclusive, so new values may go after the end;
                // duplicate slots place several new values together.
                positions[i] = this.random.nextInt(this.elements.length + 1);
                int swapIndex = this.random.nextInt(i + 1);
                elements[i] = elements[swapIndex];
                elements[swapIndex] = i + first;
            }
            // Sorting lets the merge below consume slots in order.
            Arrays.sort(positions);
            int[] p = new int[this.elements.length + count];
            int i2 = 0;
            int i3 = 0;
            for (int i4 = 0; i4 < p.length; i4++) {
                // A new value is placed before the old element at index i3. Example: [1,0],
                // insertRandom(1,1), slot 1 gives [2,1,0].
                if (i2 < count && i3 == positions[i2]) {
                    p[i4] = elements[i2];
                    i2++;
                } else {
                    int i5 = i3 + 1;
                    p[i4] = this.elements[i3];
                    if (p[i4] >= first) {
                        p[i4] = p[i4] + count;
                    }
                    i3 = i5;
                }
            }
            return new RandomPermutation(p, new Random(this.random.nextLong()));
        }

        @Override
        public Permutation removeRange(int removeBegin, int removeEnd) {
            int removed = removeEnd - removeBegin;
            int[] p = new int[this.elements.length - removed];
            int removed2 = 0;
            for (int i = 0; i < this.elements.length; i++) {
                if (this.elements[i] < removeBegin || this.elements[i] >= removeEnd) {
                    p[i - removed2] = this.elements[i] >= removeBegin ? this.elements[i] - removed : this.elements[i];
                } else {
                    removed2++;
                }
            }
            return new RandomPermutation(p, new Random(this.random.nextLong()));
        }

        @Override
        public Permutation emptyCopy() {
            return new RandomPermutation(0, new Random(this.random.nextLong()));
        }
    }
}
