/*
 * Encodes bytes to standard Base64 text with '=' padding and decodes such text back, using two
 * lookup tables filled once in the static initializer. encode turns each three-byte group into
 * four characters, then pads a one- or two-byte tail. decode drops spaces, tabs and line breaks
 * and checks that the rest comes in whole quartets. It decodes every quartet but the last in a
 * loop and leaves the last to a branch that handles padding. Both methods return null for null
 * input, and decode also returns null for malformed text.
 */
package unnamed;

public final class Base642 {
    /**
     * Maps an ASCII code to its 6-bit value, or to -1 for characters outside the alphabet; '='
     * stays -1, so padding fails isValidBase64Char.
     */
    public static final byte[] DECODE_TABLE = new byte[128];
    /**
     * Inverse of DECODE_TABLE: indexes 0-25 are 'A'-'Z', 26-51 are 'a'-'z', 52-61 are '0'-'9',
     * then come '+' and '/'.
     */
    public static final char[] ENCODE_TABLE = new char[64];

    static {
        for (int i = 0; i < 128; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (int c = 65; c <= 90; c++) {
            DECODE_TABLE[c] = (byte) (c - 65);
        }
        for (int c = 122; c >= 97; c--) {
            DECODE_TABLE[c] = (byte) ((c - 97) + 26);
        }
        for (int c = 57; c >= 48; c--) {
            DECODE_TABLE[c] = (byte) ((c - 48) + 52);
        }
        byte[] decodeTable = DECODE_TABLE;
        decodeTable[43] = 62;
        decodeTable[47] = 63;
        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) (i + 65);
        }
        for (int i = 26, offset = 0; i <= 51; i++, offset++) {
            ENCODE_TABLE[i] = (char) (offset + 97);
        }
        for (int i = 52, offset = 0; i <= 61; i++, offset++) {
            ENCODE_TABLE[i] = (char) (offset + 48);
        }
        char[] encodeTable = ENCODE_TABLE;
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    public static String encode(byte[] data) {
        char[] table = ENCODE_TABLE;
        if (data == null) {
            return null;
        }
        int bitCount = data.length * 8;
        if (bitCount == 0) {
            return "";
        }
        // The input length in bits splits into full 24-bit groups plus a tail of 0, 8 or 16 bits,
        // and any tail costs one more padded quartet, so 4 bytes give 2 quartets, or 8 characters.
        int remainder = bitCount % 24;
        int groupCount = bitCount / 24;
        char[] out = new char[(remainder != 0 ? groupCount + 1 : groupCount) * 4];
        int group = 0;
        int in = 0;
        int pos = 0;
        while (group < groupCount) {
            byte first = data[in++];
            byte second = data[in++];
            byte third = data[in++];
            byte secondLow = (byte) (second & 15);
            byte firstLow = (byte) (first & 3);
            // Java bytes are signed, so shifting a negative byte copies its sign bit in; the XOR
            // clears those copied bits and keeps the index in 0-63, e.g. 0xFF >> 2 then ^ 192
            // yields 63.
            byte firstHigh = (first & Byte.MIN_VALUE) == 0 ? (byte) (first >> 2) : (byte) ((first >> 2) ^ 192);
            byte secondHigh = (second & Byte.MIN_VALUE) == 0 ? (byte) (second >> 4) : (byte) ((second >> 4) ^ 240);
            byte thirdHigh = (third & Byte.MIN_VALUE) == 0 ? (byte) (third >> 6) : (byte) ((third >> 6) ^ 252);
            out[pos++] = table[firstHigh];
            out[pos++] = table[(firstLow << 4) | secondHigh];
            out[pos++] = table[(secondLow << 2) | thirdHigh];
            // Example: "Man" is 77, 97, 110, which gives indexes 19, 22, 5, 46 and so "TWFu".
            out[pos++] = table[third & 63];
            group++;
        }
        // One leftover byte fills two characters and two '=', so "M" becomes "TQ=="; two leftover
        // bytes fill three characters and one '=', so "Ma" becomes "TWE=".
        if (remainder == 8) {
            byte first = data[in];
            out[pos++] = table[(first & Byte.MIN_VALUE) == 0 ? (byte) (first >> 2) : (byte) ((first >> 2) ^ 192)];
            out[pos++] = table[(first & 3) << 4];
            out[pos++] = '=';
            out[pos] = '=';
        } else if (remainder == 16) {
            byte first = data[in];
            byte second = data[in + 1];
            byte secondLow = (byte) (second & 15);
            byte firstLow = (byte) (first & 3);
            byte firstHigh = (first & Byte.MIN_VALUE) == 0 ? (byte) (first >> 2) : (byte) ((first >> 2) ^ 192);
            byte secondHigh = (second & Byte.MIN_VALUE) == 0 ? (byte) (second >> 4) : (byte) ((second >> 4) ^ 240);
            out[pos++] = table[firstHigh];
            out[pos++] = table[(firstLow << 4) | secondHigh];
            out[pos++] = table[secondLow << 2];
            out[pos] = '=';
        }
        return new String(out);
    }

    public static byte[] decode(String str) {
        byte[] partial = null;
        if (str == null) {
            return null;
        }
        char[] chars = str.toCharArray();
        int length;
        if (chars == null) {
            length = 0;
        } else {
            length = 0;
            // Strip whitespace in place
            for (char c : chars) {
                if (!(c == ' ' || c == '\r' || c == '\n' || c == '\t')) {
                    chars[length] = c;
                    length++;
                }
            }
        }
        // The count is taken after whitespace is removed; a count not divisible by 4 is rejected,
        // and text that was only whitespace decodes to an empty array.
        if (length % 4 != 0) {
            return null;
        }
        int quadCount = length / 4;
        if (quadCount == 0) {
            return new byte[0];
        }
        // Sized for full quartets; when the final quartet carries padding, a shorter copy is
        // returned instead.
        byte[] decoded = new byte[quadCount * 3];
        int quad = 0;
        int charIndex = 0;
        int byteIndex = 0;
        // Stops one quartet short so the last one, which may hold padding, reaches the branch
        // below; '=' in any earlier quartet fails the validity check and returns null.
        for (; quad < quadCount - 1; quad++) {
            char c1 = chars[charIndex++];
            if (!isValidBase64Char(c1)) {
                return null;
            }
            char c2 = chars[charIndex++];
            if (!isValidBase64Char(c2)) {
                return null;
            }
            char c3 = chars[charIndex++];
            if (!isValidBase64Char(c3)) {
                return null;
            }
            char c4 = chars[charIndex++];
            if (!isValidBase64Char(c4)) {
                return null;
            }
            byte[] decodeTable = DECODE_TABLE;
            byte b1 = decodeTable[c1];
            byte b2 = decodeTable[c2];
            byte b3 = decodeTable[c3];
            byte b4 = decodeTable[c4];
            decoded[byteIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
            decoded[byteIndex++] = (byte) (((b2 & 15) << 4) | ((b3 >> 2) & 15));
            decoded[byteIndex++] = (byte) ((b3 << 6) | b4);
        }
        // The last quartet may carry padding
        char c1 = chars[charIndex++];
        // From here, an invalid first or second character, or a mix such as '=' followed by a
        // letter, falls through and returns null.
        if (isValidBase64Char(c1)) {
            char c2 = chars[charIndex++];
            if (isValidBase64Char(c2)) {
                byte[] decodeTable = DECODE_TABLE;
                byte b1 = decodeTable[c1];
                byte b2 = decodeTable[c2];
                char c3 = chars[charIndex];
                char c4 = chars[charIndex + 1];
                if (isValidBase64Char(c3) && isValidBase64Char(c4)) {
                    byte b3 = decodeTable[c3];
                    byte b4 = decodeTable[c4];
                    decoded[byteIndex] = (byte) ((b1 << 2) | (b2 >> 4));
                    decoded[byteIndex + 1] = (byte) (((b2 & 15) << 4) | ((b3 >> 2) & 15));
                    decoded[byteIndex + 2] = (byte) (b4 | (b3 << 6));
                    return decoded;
                }
                if (isPadding(c3) && isPadding(c4)) {
                    // With "xx==" only one byte is stored, so the low four bits of the second
                    // value must be zero or the text is rejected.
                    if ((b2 & 15) != 0) {
                        return null;
                    }
                    int copied = quad * 3;
                    byte[] result = new byte[copied + 1];
                    System.arraycopy(decoded, 0, result, 0, copied);
                    result[byteIndex] = (byte) ((b1 << 2) | (b2 >> 4));
                    return result;
                }
                // "xxx=" holds two bytes: tracing "TWE=", the values 19, 22 and 4 give 77 and 97,
                // and the low two bits of the third value must be zero.
                if (isValidBase64Char(c3) && isPadding(c4)) {
                    byte b3 = decodeTable[c3];
                    if ((b3 & 3) != 0) {
                        return null;
                    }
                    int copied = quad * 3;
                    partial = new byte[copied + 2];
                    System.arraycopy(decoded, 0, partial, 0, copied);
                    partial[byteIndex] = (byte) ((b1 << 2) | (b2 >> 4));
                    partial[byteIndex + 1] = (byte) (((b3 >> 2) & 15) | ((b2 & 15) << 4));
                }
            }
        }
        return partial;
    }

    /**
     * Characters at or above 128 are rejected before indexing, so the lookup stays within the
     * table's 128 entries.
     */
    public static boolean isValidBase64Char(char c) {
        return c < 128 && DECODE_TABLE[c] != -1;
    }

    public static boolean isPadding(char c) {
        return c == '=';
    }
}
