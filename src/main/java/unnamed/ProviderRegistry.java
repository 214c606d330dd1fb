/*
 * Holds a map from class to ValueProvider factory, plus a fallback factory that wraps any object
 * in a provider that hands back that same object.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ProviderRegistry {
	public final Map<Class<?>, ValueProvider.Factory<?>> map = new HashMap<>();

	/** @noinspection unchecked*/
	public static final ValueProvider.Factory<?> UNSUPPORTED =
			new ValueProvider.Factory<Object>() {
				@Override
				public ValueProvider<Object> create(Object object) {
					return new InstanceProvider(object);
				}

				@Override
				public Class<Object> getValueClass() {
					throw new UnsupportedOperationException("Not implemented");
				}
			};


	/**
	 * get returns the same instance on every call, and cleanup does nothing, so the wrapped object
	 * is not released.
	 */
	public static final class InstanceProvider implements ValueProvider<Object> {
		public final Object instance;

		public InstanceProvider(Object instance) {
			this.instance = instance;
		}

		@Override
		public Object get() {
			return this.instance;
		}

		@Override
		public void cleanup() {
		}
	}
}
