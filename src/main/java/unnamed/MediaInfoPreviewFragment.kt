package unnamed

import com.netease.boo.model.LikeInfo
import com.netease.boo.network.requestBody.MediaTagReq
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload

class MediaInfoPreviewFragment : BasicMediaPreviewFragment() {
    class OnResponseCoroutine(val fragment: MediaInfoPreviewFragment, val response: ApiResult<Payload<NullData>>) {
        operator fun invoke() {
            // Shows the response message whatever the result of the request.
            fragment.showResult(response.message, 1)
        }
    }

    class SetMediaTagCoroutine(val fragment: MediaInfoPreviewFragment, val tags: List<String>) {
        /**
         * The tags go to the single shown media under the current child.
         */
        suspend operator fun invoke() = TagApi2.api.createTags(MediaTagReq(listOf(fragment.media.id), fragment.currentChild.id, tags))
    }

    /**
     * Maps a like to its member's name, which may be null.
     */
    object LikeCountSelector : (LikeInfo) -> String? {
        override fun invoke(p1: LikeInfo) = p1.memberName
    }
}
