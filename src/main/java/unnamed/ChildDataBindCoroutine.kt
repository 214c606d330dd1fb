/*
 * Suspends on the activity's awaitLoading for the given child's id.
 */
package unnamed

import com.netease.boo.model.Child
import com.netease.boo.ui.ChildInfoActivity

suspend fun ChildInfoActivity.bindChildData(child: Child) {
    awaitLoading(child.id)
}
