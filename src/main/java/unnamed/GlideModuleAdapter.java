/*
 * Base Glide module whose applyOptions does nothing, so subclasses need not override it.
 */
package unnamed;

import android.content.Context;

/**
 * 默认不做任何处理的 Glide 模块
 */
public abstract class GlideModuleAdapter implements GlideModuleCallback {
    @Override
    public void applyOptions(final Context context, final com.bumptech.glide.Glide builder, final GlideModuleOptions options) {
    }
}
