/*
 * Cached boolean setting kept as a string in AppPreferences.keyValueStore, under the key of the
 * wrapped BooleanPreference. The CachedValue base receives the default and the change listener.
 * This class supplies the read in computeValue and the write in storeValue.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SettingBooleanProperty extends AppPreferences.CachedValue<Object> {
    public final AppPreferences.SimplePreferenceDelegate<Object> store;

    public SettingBooleanProperty(AppPreferences.SimplePreferenceDelegate<Object> store, boolean defaultValue,
            Function2<Object, Object, Unit> listener) {
        super(defaultValue, listener);
        this.store = store;
    }

    // Booleans are persisted as "1" / "0".
    @Override
    public Object computeValue() {
        // store must really be a BooleanPreference; any other delegate makes this cast throw
        // ClassCastException.
        AppPreferences.BooleanPreference booleanPreference = (AppPreferences.BooleanPreference) (Object) store;
        String stored = AppPreferences.keyValueStore.getString(booleanPreference.key);
        // A missing key yields the preference's default, and any stored string other than "1"
        // reads as false.
        return stored != null ? Intrinsics.areEqual("1", stored) : booleanPreference.defaultValue;
    }

    @Override
    public void storeValue(Object value) {
        AppPreferences.BooleanPreference booleanPreference = (AppPreferences.BooleanPreference) (Object) store;
        // value must be a non-null Boolean; null fails while unboxing.
        boolean booleanValue = (Boolean) value;
        String key = booleanPreference.key;
        String s;
        if (booleanValue) {
            s = "1";
        } else {
            s = "0";
        }
        KeyValueStore keyValueStore = AppPreferences.keyValueStore;
        // The store is written only when the saved string differs, so storing the current value
        // leaves it untouched.
        if (!Intrinsics.areEqual(keyValueStore.getString(key), s)) {
            keyValueStore.putString(key, s);
        }
    }
}
