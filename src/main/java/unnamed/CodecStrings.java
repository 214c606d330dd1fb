/*
 * Builds avc1 and hvc1 codec strings from numeric parameters and reads two values from a
 * bit-packed byte array. All methods are static and keep no state.
 */
package unnamed;

import android.util.Pair;

public final class CodecStrings {

    public static final byte[] START_CODE = {0, 0, 0, 1};
    public static final String[] PROFILE_LETTERS = {"", "A", "B", "C"};

    /**
     * Each argument is printed as two uppercase hex digits, so (100, 0, 31) gives avc1.64001F.
     */
    public static String avcCodec(int aid, int aod, int asd) {
        return String.format("avc1.%02X%02X%02X", aid, aod, asd);
    }

    public static String hevcCodec(int tpp, boolean tf, int gtcdc, int ph, int[] pcf, int clc) {
        // tpp indexes PROFILE_LETTERS, so it must be 0 to 3, and 0 adds no letter. tf picks H or
        // L.
        StringBuilder stringBuilder = new StringBuilder(AudioUtil.format("hvc1.%s%d.%X.%c%d", CodecStrings.PROFILE_LETTERS[tpp], gtcdc, ph, tf ? 'H' : 'L', clc));

        // Trailing zero entries are left out of the codec string.
        int length;
        for (length = pcf.length; length > 0 && pcf[length - 1] == 0; length--) {
        }

        // For pcf {0x90, 0, 0} the trim leaves length 1 and only .90 is appended, while an
        // all-zero array appends nothing.
        for (int i = 0; i < length; i++) {
            stringBuilder.append(String.format(".%02X", pcf[i]));
        }
        return stringBuilder.toString();
    }

    /**
     * Skips 9 bits, reads one byte, skips 20 more bits and reads an exp-Golomb value. The pair
     * holds the exp-Golomb value first and the byte second.
     */
    public static Pair<Integer, Integer> readResolution(byte[] data) {
        BitReader bitReader = new BitReader(data);
        bitReader.skipBits(9);
        int profile_tier_level_general_level_idc = bitReader.readUnsignedByte();
        bitReader.skipBits(20);
        int pps_seq_parameter_set_id = bitReader.readUnsignedExpGolomb();
        return Pair.create(pps_seq_parameter_set_id, profile_tier_level_general_level_idc);
    }

}
