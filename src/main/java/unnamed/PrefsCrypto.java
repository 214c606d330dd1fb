/*
 * Stores and reads single encrypted string values in named SharedPreferences files, using
 * CipherUtil's key. Both methods lock on the class, so reads and writes do not interleave.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public class PrefsCrypto {

    public PrefsCrypto(int unused) {}

    public static String readEncrypted(final Context context, final String prefsName, final String prefsKey) {
        synchronized (PrefsCrypto.class) {
            String result = null;
            // Returns null for a null context, a blank file name or key, a missing or blank stored
            // value, or any exception while reading or decrypting.
            if (null != context && !AppUtils2.isBlank(prefsName) && !AppUtils2.isBlank(prefsKey)) {
                try {
                    final String encryptValue = context.getSharedPreferences(prefsName, 0).getString(prefsKey, "");
                    if (!AppUtils2.isBlank(encryptValue)) {
                        result = CipherUtil.decrypt(CipherUtil.getKey(), encryptValue);
                    }
                } catch (Throwable ignored) {
                }
            }

            return result;
        }
    }

    public static void writeEncrypted(final Context context, final String prefsName, final String prefsKey, final String value) {
        synchronized (PrefsCrypto.class) {
            // Failures in encrypting or writing are swallowed, and nothing is reported to the
            // caller.
            if (!AppUtils2.isBlank(prefsName) && !AppUtils2.isBlank(prefsKey) && null != context) {
                try {
                    final String encryptValue = CipherUtil.encrypt(CipherUtil.getKey(), value);
                    final HashMap<String, String> data = new HashMap<>();
                    data.put(prefsKey, encryptValue);
                    PrefsWriter.write(context, prefsName, data);
                } catch (Throwable ignored) {
                }
            }
        }
    }

}
