package unnamed

import com.netease.boo.model.Child

/**
 * Only the child's id is passed on; the rest of child is not read here.
 */
private suspend fun ChildInfoActivity.bindChildData(child: Child) {
    loadChildInfo(child.id)
}
