/*
 * Array pool adapter for byte arrays. Each element counts as one unit, so an array's pooled size
 * is simply its length.
 */
package unnamed;

public final class ByteArrayAdapter implements ArrayPool<byte[]> {
    @Override
    public String getName() {
        return "ByteArrayPool";
    }

    @Override
    public int getSizeMultiplier() {
        return 1;
    }

    @Override
    public byte[] newArray(int length) {
        return new byte[length];
    }

    @Override
    public int getSize(byte[] array) {
        return array.length;
    }
}
