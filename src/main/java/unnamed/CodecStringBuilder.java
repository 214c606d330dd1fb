/*
 * Serves two uses. It can hold a parsed codec identifier, keeping the profile in head, the level
 * in capacity and the codec string in elements. It can also be a growable Object buffer, where
 * elements is the backing array and head is the start index.
 */
package unnamed;

public class CodecStringBuilder {

    /**
     * Skips two bytes, then takes the profile from the upper seven bits of the next byte. The
     * level is that byte's lowest bit followed by the top five bits of the byte after it. Profiles
     * other than 4, 5, 7, 8 and 9 give null.
     */
    public static CodecStringBuilder parse(BitReader bitReader) {
        bitReader.skipBytes(2);
        int profileIdc = bitReader.readUnsignedByte();
        int profile = profileIdc >> 1;
        // Example: bytes 0x0A and 0x30 give profile 0x0A >> 1 = 5 and level (0 << 5) | ((0x30 >>
        // 3) & 31) = 6.
        int interpreted = ((profileIdc & 1) << 5) | ((bitReader.readUnsignedByte() >> 3) & 31);
        String codecPrefix;
        switch (profile) {
            case 4:
            case 5:
            case 7:
                codecPrefix = "dvhe";
                break;
            case 8:
                codecPrefix = "hev1";
                break;
            case 9:
                codecPrefix = "avc3";
                break;
            default:
                return null;
        }
        // Levels below 10 get a leading zero: profile 5 with level 6 gives "dvhe.05.06", and
        // profile 8 with level 12 gives "hev1.08.12".
        String levelPrefix = interpreted < 10 ? ".0" : ".";
        return new CodecStringBuilder(profile, interpreted, codecPrefix + ".0" + profile + levelPrefix + interpreted);
    }

    public CodecStringBuilder(int head, int capacity, String elements) {
        this.head = head;
        this.capacity = capacity;
        this.elements = elements;
    }

    /**
     * A new buffer starts with 16 slots and head 0.
     */
    public CodecStringBuilder() {
        elements = new Object[16];
    }

    // Doubles the backing array, moving the elements so that they start at index 0.
    public void grow() {
        Object elements = this.elements;
        int oldCapacity = ((Object[]) elements).length;
        int newCapacity = oldCapacity << 1;
        Object[] newElements = new Object[newCapacity];
        ArraysKt.p(((Object[]) elements), newElements, 0, head, 0, 10);
        Object tail = this.elements;
        ArraysKt.p(((Object[]) tail), newElements, ((Object[]) tail).length - head, 0, head, 4);
        this.elements = newElements;
        head = 0;
        capacity = oldCapacity;
    }

    public int head;
    public int capacity;
    public Object elements;
}
