/*
 * Maps small integer codes to cipher algorithm, block mode and padding names, and turns three such
 * codes into a ready Cipher. A CipherSpec looks up its three names once, in its constructor.
 * createCipher then joins them into one "algorithm/mode/padding" transformation string for
 * Cipher.getInstance. A code missing from its map leaves that field null, so the string then
 * contains the text "null".
 */
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import kotlin.jvm.internal.Intrinsics;

public final class CipherConfig {
    /**
     * Block mode codes run from 1 to 4; a HashMap gives no order, so only the key matters.
     */
    public static final HashMap<Integer, String> blockModes = new HashMap<Integer, String>(4) {
        {
            put(1, "ECB");
            put(2, "CFB");
            put(3, "CBC");
            put(4, "OFB");
        }
    };
    public static final HashMap<Integer, String> paddings = new HashMap<Integer, String>(3) {
        {
            put(1, "NoPadding");
            put(2, "PKCS5Padding");
            put(3, "PKCS7Padding");
        }
    };
    /**
     * AES is code 1 even though it is put second.
     */
    public static final HashMap<Integer, String> algorithms = new HashMap<Integer, String>(3) {
        {
            put(2, "DES");
            put(1, "AES");
            put(3, "RSA");
        }
    };

    public static final class CipherSpec {
        public String algorithm;
        public String blockMode;
        public String padding;

        /**
         * The first argument selects the algorithm, the second the block mode and the third the
         * padding.
         */
        public CipherSpec(int i, int i2, int i3) {
            this.algorithm = CipherConfig.algorithms.get(i);
            this.blockMode = CipherConfig.blockModes.get(i2);
            this.padding = CipherConfig.paddings.get(i3);
        }

        public final Cipher createCipher() {
            try {
                // Codes (1, 3, 2) give "AES/CBC/PKCS5Padding"; Locale.ENGLISH keeps the format
                // independent of the device locale.
                String format = String.format(Locale.ENGLISH, "%s/%s/%s", this.algorithm, this.blockMode, this.padding);
                Intrinsics.checkNotNullExpressionValue(format, "format(locale, format, *args)");
                Cipher instance = Cipher.getInstance(format);
                Intrinsics.checkNotNullExpressionValue(instance, "getInstance(String.forma\u2026thm, blockMode, padding))");
                return instance;
            } catch (NoSuchAlgorithmException ex) {
                ex.printStackTrace();
                throw new RuntimeException("Algorithm or padding invalid");
            } catch (NoSuchPaddingException ex) {
                ex.printStackTrace();
                throw new RuntimeException("Algorithm or padding invalid");
            }
        }
    }
}
