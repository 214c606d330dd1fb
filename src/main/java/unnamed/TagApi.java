package unnamed;

import com.netease.boo.network.requestBody.MediaTagReq;
import com.netease.boo.network.response.NullData;
import com.netease.boo.network.response.Payload;
import com.netease.boo.network.response.TagsResp;

import java.util.List;
import kotlin.coroutines.Continuation;

/**
 * HTTP endpoints for media tags; each method's last parameter receives the result.
 */
public interface TagApi {
    @HttpPost("/app/v1/tag/add")
    Object addTags(@Body MediaTagReq mediaTagReq, Continuation<? super ApiResult<Payload<NullData>>> continuation);

    @HttpPost("/app/v1/tag/")
    Object createTags(@Body MediaTagReq mediaTagReq, Continuation<? super ApiResult<Payload<NullData>>> continuation);

    /**
     * Delete and rename use v2 paths; a tag is named by its name plus the child id, not by its own
     * id.
     */
    @HttpDelete("/app/v2/tag/")
    Object deleteTag(@QueryParam("tag_name") String tagName, @QueryParam("child_id") String childId, Continuation<? super ApiResult<Payload<NullData>>> continuation);

    @HttpGet("/app/v1/tag/")
    Object getTags(@QueryParam("child_ids") List<String> childIds, Continuation<? super ApiResult<Payload<TagsResp>>> continuation);

    /**
     * Rename sends form fields rather than a body, giving both the old and the new name.
     */
    @HttpPut("/app/v2/tag/")
    @FormEncoded
    Object renameTag(@FormField("child_id") String childId, @FormField("new_name") String newName, @FormField("old_name") String oldName, Continuation<? super ApiResult<Payload<NullData>>> continuation);
}
