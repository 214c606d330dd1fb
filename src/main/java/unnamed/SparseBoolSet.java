/*
 * Set of int keys stored in a SparseBooleanArray and created through Builder. Builder appends keys
 * with value true and hands its array to the set without copying, so the built flag blocks any add
 * or second build afterwards. equals and hashCode compare keys in index order when sdkInt is below
 * 24 and otherwise defer to SparseBooleanArray.
 */
package unnamed;

import android.util.SparseBooleanArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SparseBoolSet {

    @NonNull
    public final SparseBooleanArray values;

    public SparseBoolSet(@NonNull final SparseBooleanArray sparseBooleanArray) {
        super();
        this.values = sparseBooleanArray;
    }

    public boolean contains(final int index) {
        // Missing keys read as false.
        return values.get(index);
    }

    public int size() {
        return values.size();
    }

    public int keyAt(int index) {
        Preconditions.checkIndexInRange(index, 0, size());
        return values.keyAt(index);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof SparseBoolSet)) {
            return false;
        } else {
            SparseBoolSet other = (SparseBoolSet)o;
            if (AudioUtil.sdkInt < 24) {
                if (this.size() != other.size()) {
                    return false;
                }

                // Keys are compared position by position; SparseBooleanArray keeps them in
                // ascending order, so equal key sets match.
                for(int i = 0; i < this.size(); ++i) {
                    if (this.keyAt(i) != other.keyAt(i)) {
                        return false;
                    }
                }

                return true;
            } else {
                return this.values.equals(other.values);
            }
        }
    }

    @Override
    public int hashCode() {
        if (AudioUtil.sdkInt < 24) {
            int hash = this.size();

            for(int i = 0; i < this.size(); ++i) {
                // For example, keys {3, 7} give 2, then 2*31+3 = 65, then 65*31+7 = 2022.
                hash = hash * 31 + this.keyAt(i);
            }

            return hash;
        } else {
            return this.values.hashCode();
        }
    }

    public static final class Builder {

        public final SparseBooleanArray values = new SparseBooleanArray();
        public boolean built;

        public Builder() {
            super();
        }

        @NonNull
        public SparseBoolSet.Builder add(int index) {
            Preconditions.checkState(!this.built);
            values.append(index, true);
            return this;
        }

        @NonNull
        public SparseBoolSet build() {
            Preconditions.checkState(!this.built);
            this.built = true;
            return new SparseBoolSet(values);
        }
    }
}
