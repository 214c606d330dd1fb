/*
 * Function used by InstallIdStore's lazy database field. It fetches the shared CacheDatabaseHelper
 * from its lazy holder and returns that helper's getWritableDatabase() result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WritableDbProvider extends Lambda implements Function0 {
    public static final WritableDbProvider INSTANCE = new WritableDbProvider();

    public WritableDbProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        CacheDatabaseHelper.Companion companion = CacheDatabaseHelper.companion;
        return ((CacheDatabaseHelper) CacheDatabaseHelper.instanceLazy.getValue()).getWritableDatabase();
    }
}
