/*
 * Suspending entry point that loads a LocalMedia's data with the given context.
 */
package unnamed

import android.content.Context
import com.netease.boo.model.LocalMedia

suspend fun LocalMedia.prepare(context: Context) {
    load(context)
}
