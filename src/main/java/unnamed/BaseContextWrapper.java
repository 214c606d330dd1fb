/*
 * ContextWrapper subclass built with no base context, plus a shared LOCK object; unwrapContext
 * returns the same context it was given on every path.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public class BaseContextWrapper extends ContextWrapper {
	public static final Object LOCK = new Object();

	protected BaseContextWrapper() {
		super(null);
	}

	public static Context unwrapContext(Context context) {
		if (!(context instanceof BaseContextWrapper) && !(context.getResources() instanceof WrappedResources)) {
			context.getResources();
			int level = TintSupport.level;
		}
		return context;
	}
}
