package unnamed;

import android.content.Context;

import com.netease.boo.core.Application;

public final class DatabaseHelperFactory extends Lambda implements ResultSupplier {
    public static final DatabaseHelperFactory INSTANCE = new DatabaseHelperFactory();

    public DatabaseHelperFactory() {
        super(0);
    }

	@Override
    public Object invoke() {
        Object helper = AppDatabaseHelper2.INSTANCE;
	    Application application = Application.Companion;
        Context context = Application.instance;
        if (context == null) {
            Intrinsics.l("instance");
            throw null;
        }
		return new AppDatabaseHelper2(context);
	}
}
