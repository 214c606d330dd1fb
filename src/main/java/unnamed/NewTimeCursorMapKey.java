/*
 * Returns a fixed key string through a zero-argument function. The object keeps no state, so
 * INSTANCE can be reused.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NewTimeCursorMapKey extends Lambda<String> implements Function0<String> {
    public static final NewTimeCursorMapKey INSTANCE = new NewTimeCursorMapKey();

    public NewTimeCursorMapKey() {
        super(0);
    }

    @Override
    public final String invoke() {
        return "new_time_cursor_map";
    }

}
