package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;


import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {
    // Values long enough that their base64 holds '+' or '/' on almost every run.
    private final List<String> values = Arrays.asList("a".repeat(90), "媒体 ".repeat(40), "1,2,3,".repeat(30));

    @Before
    public void setUp() {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void encryptedValueReadsBackInANewProcess() {
        for (String value : values) {
            AppPreferences.INSTANCE.setToken(value);
            // A new process builds its delegates afresh and reads the same store.
            AppPreferences.StringPreference fresh = new AppPreferences.StringPreference("t", false, true, true, null);
            assertEquals(value, fresh.delegate.getCached());
            assertNotEquals(value, KeyValueStore.INSTANCE.get("t"));
        }
        AppPreferences.INSTANCE.setToken(null);
    }

    @Test
    public void compressedAndEncryptedObjectReadsBackInANewProcess() {
        AppPreferences.ObjectPreference<List<String>> written = AppPreferences.searchHistoryCacheDelegate;
        written.writeValue(values);
        AppPreferences.ObjectPreference<List<String>> fresh =
                new AppPreferences.ObjectPreference<>(written.keyGen, true, true, written.encode, written.decode);
        assertEquals(values, fresh.readValue());
    }

    @Test
    public void undecryptableEntryReadsAsMissing() {
        // not base64, a length no cipher text has, and a cipher text that does not decrypt
        for (String stored : Arrays.asList("not base64!", "abcde", "AAAAAAAAAAAAAAAAAAAAAA")) {
            KeyValueStore.INSTANCE.put("t", stored);
            assertNull(new AppPreferences.StringPreference("t", false, true, true, null).delegate.getCached());
        }
    }
}
