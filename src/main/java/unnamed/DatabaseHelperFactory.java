/*
 * Supplies the AppDatabaseHelper behind AppDatabaseHelper.sharedInstance, building it from the
 * application context held in AppContextHolder.appContext.
 */
package unnamed;

import android.content.Context;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;


public final class DatabaseHelperFactory extends Lambda implements ResultSupplier {
    public static final DatabaseHelperFactory INSTANCE = new DatabaseHelperFactory();

    public DatabaseHelperFactory() {
        super(0);
    }

	@Override
    public Object invoke() {
        Object helper = AppDatabaseHelper.INSTANCE;
        Context context = AppContextHolder.appContext;
        // A context that was never set raises an uninitialized-property exception naming
        // "instance"; the throw after it cannot be reached.
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
		return new AppDatabaseHelper(context);
	}
}
