/*
 * Adds a child to the selection list and marks it selected, then enables upload once the adapter
 * reports any selected child.
 */
package unnamed

import com.netease.boo.model.Child
import com.netease.boo.ui.upload.UploadSelectChildActivity
import com.netease.boo.util.view.ExpandedRecyclerView

class ChildSelectAction(
        private val activity: UploadSelectChildActivity,
        private val child: Child
) : Function0<Unit> {
    override fun invoke() {
        val adapter = activity.findViewById<ExpandedRecyclerView>(ViewIds.selectChildRecyclerView).adapter as SelectChildAdapter
        adapter.addChild(child)
        adapter.setSelected(child.id, true)
        // Upload is only ever enabled here, never disabled.
        if (adapter.selectedCount > 0) {
            activity.setUploadEnabled(true)
        }
    }
}
