/*
 * Decodes a script-data payload that must begin with the string "onMetaData" followed by an ECMA
 * array, and keeps the duration and keyframe table it finds in public fields. parsePayload drives
 * the parse. readAmfValue dispatches on a type byte and recurses through readEcmaArray and
 * readAmfString for nested objects and arrays, and every step advances the shared ByteCursor
 * position. Output goes to a DiscardingOutput, so the fields are the only result, and every call
 * to parsePayload returns false.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlvMetadataReader extends AbstractWriter {
    /**
     * Keeps this initial value unless the metadata holds a positive numeric duration.
     */
    public long durationUs = -9223372036854775807L;
    /**
     * Keyframe times and positions are parallel arrays of equal length, and both are reset to
     * empty when any entry is not a number.
     */
    public long[] keyframeTimesUs = new long[0];
    public long[] keyframePositions = new long[0];

    public FlvMetadataReader() {
        super(new DiscardingOutput());
    }

    /**
     * Reads a 32-bit entry count, then that many key, type byte and value triples. The initial
     * capacity is capped by the bytes left, so a corrupt count cannot force a huge allocation.
     * Values of unknown type decode to null and are dropped, so the map may hold fewer than count
     * entries, and a repeated key keeps its last value.
     */
    public static HashMap<String, Object> readEcmaArray(ByteCursor parsableByteArray) {
        int count = parsableByteArray.readUnsignedIntToInt();
        HashMap<String, Object> hashMap = new HashMap<>(Math.min(count, parsableByteArray.bytesLeft()));
        for (int i = 0; i < count; i++) {
            String amfString = readAmfString(parsableByteArray);
            int amfType = parsableByteArray.readUnsignedByte();
            Object readAmfValue = readAmfValue(parsableByteArray, amfType);
            if (readAmfValue != null) {
                hashMap.put(amfString, readAmfValue);
            }
        }
        return hashMap;
    }

    /**
     * Decodes one value whose type byte i was already consumed: 0 is an 8-byte double, 1 a boolean
     * byte, 2 a string, 3 an object, 8 an ECMA array, 10 a strict array and 11 a date. Any other
     * type returns null and reads nothing more.
     */
    public static Object readAmfValue(ByteCursor parsableByteArray, int i) {
        if (i != 0) {
            if (i == 1) {
                return Boolean.valueOf(parsableByteArray.readUnsignedByte() == 1);
            }
            if (i == 3) {
                // Object entries run until the end marker type 9
                HashMap<String, Object> hashMap = new HashMap<>();
                while (true) {
                    String amfString = readAmfString(parsableByteArray);
                    int amfType = parsableByteArray.readUnsignedByte();
                    // The key read just before the type 9 marker is discarded along with it.
                    if (amfType == 9) {
                        return hashMap;
                    }
                    Object readAmfValue = readAmfValue(parsableByteArray, amfType);
                    if (readAmfValue != null) {
                        hashMap.put(amfString, readAmfValue);
                    }
                }
            }
            if (i != 2) {
                if (i == 8) {
                    return readEcmaArray(parsableByteArray);
                }
                if (i == 10) {
                    // A strict array is a 32-bit count of values, each with its own type byte and
                    // no key, with capacity capped as in readEcmaArray.
                    int count = parsableByteArray.readUnsignedIntToInt();
                    ArrayList arrayList = new ArrayList(Math.min(count, parsableByteArray.bytesLeft()));
                    for (int i2 = 0; i2 < count; i2++) {
                        Object readAmfValue = readAmfValue(parsableByteArray, parsableByteArray.readUnsignedByte());
                        if (readAmfValue != null) {
                            arrayList.add(readAmfValue);
                        }
                    }
                    return arrayList;
                } else if (i != 11) {
                    return null;
                } else {
                    // A date is a double of milliseconds truncated to long, followed by two bytes
                    // that are skipped.
                    Date date = new Date((long) Double.valueOf(Double.longBitsToDouble(parsableByteArray.readLong())).doubleValue());
                    parsableByteArray.skipBytes(2);
                    return date;
                }
            }
        } else {
            return Double.valueOf(Double.longBitsToDouble(parsableByteArray.readLong()));
        }
        // Reached only for type 2.
        return readAmfString(parsableByteArray);
    }

    public static String readAmfString(ByteCursor parsableByteArray) {
        // Reads a 16-bit unsigned length, then takes that many bytes from the current position,
        // decoded with the platform default charset, and skipBytes moves the cursor past them.
        int length = parsableByteArray.readUnsignedShort();
        int i = parsableByteArray.position;
        parsableByteArray.skipBytes(length);
        return new String(parsableByteArray.data, i, length);
    }

    @Override
    public boolean parseHeader(ByteCursor parsableByteArray) {
        // Accepts every header without reading from the cursor.
        return true;
    }

    @Override
    public boolean parsePayload(ByteCursor parsableByteArray, long j) {
        // The payload must begin with a string-typed (type 2) name.
        if (parsableByteArray.readUnsignedByte() != 2) {
            return false;
        }
        // The name must be onMetaData and be followed by an ECMA array (type 8), and an empty
        // remainder is rejected before the type byte is read.
        if (!"onMetaData".equals(readAmfString(parsableByteArray)) || parsableByteArray.bytesLeft() == 0 || parsableByteArray.readUnsignedByte() != 8) {
            return false;
        }
        HashMap<String, Object> ecmaArray = readEcmaArray(parsableByteArray);
        Object obj = ecmaArray.get("duration");
        if (obj instanceof Double) {
            double doubleValue = ((Double) obj).doubleValue();
            // Duration is in seconds, so 12.5 becomes 12,500,000 µs, while zero or negative values
            // leave durationUs unchanged.
            if (doubleValue > 0.0d) {
                this.durationUs = (long) (doubleValue * 1000000.0d);
            }
        }
        Object obj2 = ecmaArray.get("keyframes");
        if (!(obj2 instanceof Map)) {
            return false;
        }
        Map map = (Map) obj2;
        Object obj3 = map.get("filepositions");
        Object obj4 = map.get("times");
        // If either list is missing, both arrays keep their previous contents.
        if ((obj3 instanceof List) && (obj4 instanceof List)) {
            List list = (List) obj3;
            List list2 = (List) obj4;
            // The length comes from times, and positions is indexed with the same i.
            int size = list2.size();
            this.keyframeTimesUs = new long[size];
            this.keyframePositions = new long[size];
            for (int i = 0; i < size; i++) {
                Object obj5 = list.get(i);
                Object obj6 = list2.get(i);
                if (!(obj6 instanceof Double) || !(obj5 instanceof Double)) {
                    this.keyframeTimesUs = new long[0];
                    this.keyframePositions = new long[0];
                    return false;
                }
                // A time of 2.5 s gives 2,500,000 µs, and a position of 1234.0 gives 1234.
                this.keyframeTimesUs[i] = (long) (((Double) obj6).doubleValue() * 1000000.0d);
                this.keyframePositions[i] = ((Double) obj5).longValue();
            }
        }
        // Every path returns false, including a complete parse.
        return false;
    }
}
