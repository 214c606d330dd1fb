/*
 * Builds BaseModel objects from Bundles through a caller's factory, either singly or as an
 * immutable list; a null Bundle maps to null and a null list maps to the caller's default.
 */
package unnamed;

import android.os.Bundle;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class BundleConverter {
    public static <T extends BaseModel> List<T> fromBundlesOrDefault(BaseModel.Factory<T> factory, List<Bundle> list, List<T> defaultList) {
        return list != null ? fromBundles(factory, list) : defaultList;
    }

    public static <T extends BaseModel> ImmutableList<T> fromBundles(BaseModel.Factory<T> factory, List<Bundle> list) {
        ReadOnlyListIterator<Object> emptyIterator = ImmutableList.EMPTY_ITERATOR;
        Preconditions2.checkNonNegative(4, "initialCapacity");
        // The array starts with 4 slots and grows through calculateNewCapacity when full, so the
        // fifth model triggers the first copy; fromArray then takes only the first size slots.
        Object[] elements = new Object[4];
        int index = 0;
        int size = 0;
        while (index < list.size()) {
            Bundle bundle = list.get(index);
            // A null Bundle in the list, or a null model from the factory, throws
            // NullPointerException and aborts the whole conversion.
            Objects.requireNonNull(bundle);
            T model = factory.fromBundle(bundle);
            Objects.requireNonNull(model);
            int newSize = size + 1;
            if (elements.length < newSize) {
                elements = Arrays.copyOf(elements, ReadOnlyCollection.CapacityGrowth.calculateNewCapacity(elements.length, newSize));
            }
            elements[size] = model;
            index++;
            size = newSize;
        }
        return ImmutableList.fromArray(elements, size);
    }

    public static <T extends BaseModel> T fromBundle(BaseModel.Factory<T> factory, Bundle bundle) {
        if (bundle != null) {
            return factory.fromBundle(bundle);
        }
        return null;
    }
}
