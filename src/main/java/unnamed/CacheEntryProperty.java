/*
 * Backs a cached string value with a preference spec. Reads and writes go through the spec's codec
 * under the spec's key, and the syncWrite flag and change callback are handed unchanged to the
 * base class.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CacheEntryProperty extends AppPreferences.CachedValue<String> {
    /**
     * Holds both the key and the codec. Each override reads them from here on every call.
     */
    public final AppPreferences.StringPreferenceSpec spec;

    public CacheEntryProperty(boolean syncWrite, AppPreferences.StringPreferenceSpec spec, Function2<? super String, ? super String, Unit> onChanged) {
        super(syncWrite, onChanged);
        this.spec = spec;
    }

    @Override
    public final String computeValue() {
        AppPreferences.StringPreferenceSpec stringPreferenceSpec = spec;
        // Whatever the codec returns for the key becomes the computed value.
        return stringPreferenceSpec.codec.read(stringPreferenceSpec.key);
    }

    @Override 
    public final void storeValue(String str) {
        AppPreferences.StringPreferenceSpec stringPreferenceSpec = spec;
        stringPreferenceSpec.codec.write(stringPreferenceSpec.key, str);
    }
}
