package unnamed

import com.netease.boo.model.Child
import com.netease.boo.network.requestBody.UpdateChildReq

suspend fun uploadChildAvatarToServer(
  apiService: AlbumApiHolder,
  childId: String,
  avatarUrl: String,
  child: Child,
) = apiService.call {
  updateChild(
    childId,
    UpdateChildReq(
      avatarUrl,
      null,
      child.birthTs / 1_000,
      child.gender?.value?.toInt(),
    )
  )
}
