/*
 * Static helpers for quick login: hex-encoding a string's bytes, turning a packed int into dotted
 * IP text, debug logging gated by QuickLogin.DEBUG, lenient int parsing, and JSON parsing into one
 * of five fixed entity types.
 */
package unnamed;

import android.util.Log;

import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.entity.CMPrefetchNumber;
import com.netease.nis.quicklogin.entity.CTLoginAuth;
import com.netease.nis.quicklogin.entity.CTPrefetchNumber;
import com.netease.nis.quicklogin.entity.PreCheckEntity;

public class QuickLoginUtils {
    public static String bytesToHex(String desSting) {
        // getBytes() uses the platform default charset, so the output for non-ASCII text depends
        // on it.
        byte[] bytes = desSting.getBytes();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Single-digit values get a leading zero so each byte takes two characters: byte 10
            // gives a, written as 0a.
            if (Integer.toHexString(bytes[i] & 0xFF).length() == 1) {
                builder.append("0").append(Integer.toHexString(bytes[i] & 0xFF));
            } else {
                builder.append(Integer.toHexString(bytes[i] & 0xFF));
            }
        }
        return builder.toString();
    }

    /**
     *  int型的ip地址转String
     */
    public static String intToIpAddress(int i) {
        // The lowest byte comes first: 0x0100A8C0 gives 192, 168, 0, 1, so the result is
        // 192.168.0.1.
        int i1 = i & 0xFF;
        int i2 = (i >> 8) & 0xFF;
        int i3 = (i >> 16) & 0xFF;
        int i4 = (i >> 24) & 0xFF;


        return i1 + "." + i2 + "." + i3 + "." + i4;
    }

    public static void logDebug(String info) {
        if (QuickLogin.DEBUG) {
            Log.d("QuickLogin", info);
        }
    }

    public static int parseIntOrDefault(String value) {
        // Null or non-numeric text yields -1, which cannot be told apart from parsing the text -1.
        int result = -1;
        try {
            if (value != null) {
                result = Integer.parseInt(value);
            }
        } catch (NumberFormatException ignored) {
        }
        return result;
    }

    public static <T> Object parseEntity(String json, Class<T> clazz) {
        try {
            // clazz needs an accessible no-argument constructor. The instance only selects which
            // type to parse into; any other class, or any exception, returns null.
            Object object = clazz.newInstance();
            if(object instanceof PreCheckEntity) {
                return new iq0().a().b(json, PreCheckEntity.class);
            }
            if(object instanceof PreCheckEntity.Data) {
                return new iq0().a().b(json, PreCheckEntity.Data.class);
            }
            if(object instanceof CTPrefetchNumber) {
                return new iq0().a().b(json, CTPrefetchNumber.class);
            }
            if(object instanceof CMPrefetchNumber) {
                return new iq0().a().b(json, CMPrefetchNumber.class);
            }
            if(object instanceof CTLoginAuth) {
                return new iq0().a().b(json, CTLoginAuth.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
