/*
 * Builds a named JSON log entry: kind 0 collects device and OS details, and every other kind
 * yields a fixed sensor type record. The name comes from the constructor, "photos" for kind 1 and
 * "device_info" otherwise, whichever branch toJson takes.
 */
package unnamed;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.Lazy;

public final class DeviceInfoItem implements LogItem {

    @Override
    public String getName() {
        switch (kind) {
            case 0:
                return name;
            default:
                return name;
        }
    }

    public final int kind;

    @Override
    public JSONObject toJson() throws JSONException {
        switch (this.kind) {
            case 0:
                JSONObject object = new JSONObject();
                object.put("os_version", Build.VERSION.SDK_INT);
                object.put("os_model", Build.MODEL);
                object.put("os_brand", Build.BRAND);

                DeviceIdentifiers deviceIdentifiers = DeviceIdentifiers.INSTANCE;
                String value = DeviceIdentifiers.getAndroidId();
                // Empty identifiers are turned into null so the key is left out instead of being
                // written with an empty value.
                if (!(!value.isEmpty())) value = null;
                if (value != null) object.put("androidid", value);

                value = (String) ((Lazy) DeviceIdentifiers.deviceName).getValue();
                if (!(!value.isEmpty())) value = null;
                if (value != null) object.put("device_name", value);

                // oaid is only checked for null, so an empty string is still written.
                value = SdkHolder.getSdk().oaid;
                if (value != null) object.put("oaid", value);

                return object;

            default:
                // Any kind other than 0, kind 1 named "photos" included, returns this one-key
                // object.
                object = new JSONObject();
                object.put("type", "Rotation-Vector-Sensor");
                return object;
        }
    }

    public final String name;

    public DeviceInfoItem(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.name = "photos";
                break;
            default:
                this.name = "device_info";
                break;
        }
    }
}
