/*
 * Collects the device's phone identifiers and Wi-Fi MAC address once into a lazily created shared
 * instance, and reports the active network type. Identifiers are forced to fifteen characters, and
 * missing values fall back to runs of zeros.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceIdentifier {
    public static DeviceIdentifier instance;
    public String imsi;
    public String imei;
    public String macAddress;

    public DeviceIdentifier(Context context) {
        // Any exception, such as one from a missing permission, is printed and skipped, and fields
        // not yet reached stay null.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService("phone");
            setImei(telephonyManager.getDeviceId());
            setImsi(telephonyManager.getSubscriberId());
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
            this.macAddress = wifiManager.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after an exception, so macAddress is never empty once construction ends.
            if (TextUtils.isEmpty(this.macAddress)) {
                this.macAddress = "00:00:00:00:00:00";
            }
        }
    }

    public static DeviceIdentifier getInstance(Context context) {
        // Creates the instance on the first call; later calls ignore their context.
        if (instance == null) {
            instance = new DeviceIdentifier(context);
        }
        return instance;
    }

    public static NetworkType getNetworkType(Context context) {
        NetworkType networkType = NetworkType.NONE;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
        try {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Type 0 is ConnectivityManager.TYPE_MOBILE: the subtype is looked up among the
            // NetworkType values, falling back to NONE when none matches.
            if (activeNetworkInfo != null && activeNetworkInfo.getType() == 0) {
                int subtype = activeNetworkInfo.getSubtype();
                for (NetworkType type : NetworkType.values()) {
                    if (type.subtype == subtype) {
                        return type;
                    }
                }
                return networkType;
            } else if (activeNetworkInfo == null || activeNetworkInfo.getType() != 1) {
                return networkType;
            } else {
                return NetworkType.WIFI;
            }
        } catch (Exception ignored) {
            return networkType;
        }
    }

    public String getImei() {
        // Null or empty becomes fifteen zeros, stored so that later calls return the same value.
        if (TextUtils.isEmpty(this.imei)) {
            this.imei = "000000000000000";
        }
        return this.imei;
    }

    public String getImsi() {
        if (TextUtils.isEmpty(this.imsi)) {
            this.imsi = "000000000000000";
        }
        return this.imsi;
    }

    public void setImei(String str) {
        if (str != null) {
            byte[] bytes = str.getBytes();
            // Replace every non-digit character with '0'
            for (int i = 0; i < bytes.length; i++) {
                if (bytes[i] < 48 || bytes[i] > 57) {
                    bytes[i] = 48;
                }
            }
            // Pads with zeros, then keeps fifteen characters: "35-12" becomes "35012" and then
            // "350120000000000"; a longer value is cut to its first fifteen.
            str = new String(bytes) + "000000000000000";
            str = str.substring(0, 15);
        }
        this.imei = str;
    }

    public void setImsi(String str) {
        if (str != null) {
            // Same padding and cut as setImei but with no digit filter: "12345" becomes
            // "123450000000000"; null stays null until getImsi replaces it.
            str = str + "000000000000000";
            str = str.substring(0, 15);
        }
        this.imsi = str;
    }
}
