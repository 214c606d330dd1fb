/*
 * Sends avatarUrl, the child's birth time and gender to ChildApi.updateChild for childId.
 */
package unnamed

import com.netease.boo.model.Child
import com.netease.boo.network.requestBody.UpdateChildReq

suspend fun uploadChildAvatarToServer(
  childId: String,
  avatarUrl: String,
  child: Child,
) = ChildApi.run {
  updateChild(
    childId,
    UpdateChildReq(
      avatarUrl,
      null,
      child.birthMills / 1_000,
      child.gender?.value?.toInt(),
    )
  )
}
