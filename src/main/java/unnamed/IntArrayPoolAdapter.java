/*
 * Describes int arrays to an array pool. It reads length by casting to int[], creates new arrays
 * of a given length, returns a fixed tag and reports four bytes per element.
 */
package unnamed;

public final class IntArrayPoolAdapter implements ArrayTypeAdapter<int[]> {
    @Override
    public int getArrayLength(Object array) {
        return ((int[])array).length;
    }

    @Override
    public Object newArray(int length) {
        return new int[length];
    }

    @Override
    public String getTag() {
        return "IntegerArrayPool";
    }

    @Override
    public int getElementSizeInBytes() {
        return 4;
    }
}
