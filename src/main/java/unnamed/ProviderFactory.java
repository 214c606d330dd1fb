/*
 * Contract for building a T from a Context, while naming related ProviderFactory classes through
 * getProviderClasses.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public interface ProviderFactory<T> {

    List<Class<? extends ProviderFactory<?>>> getProviderClasses();

    T provide(Context context);
}
