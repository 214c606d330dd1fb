/*
 * Supplies ConfigStore's lazy database. invoke reads the AppDatabaseHelper instance from its lazy
 * holder and returns that helper's writable database.
 */
package unnamed;

import java.util.Objects;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DatabaseInitializer extends Lambda implements Function0 {
    public static final DatabaseInitializer INSTANCE = new DatabaseInitializer();

    public DatabaseInitializer() {
        super(0);
    }

    @Override
    public Object invoke() {
        Objects.requireNonNull(AppDatabaseHelper.Companion);
        return ((AppDatabaseHelper) ((SynchronizedLazyImpl) AppDatabaseHelper.instance$delegate).getValue()).getWritableDatabase();
    }
}
