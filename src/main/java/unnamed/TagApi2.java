package unnamed;

import com.netease.boo.network.requestBody.MediaTagReq;
import com.netease.boo.network.response.NullData;
import com.netease.boo.network.response.Payload;
import com.netease.boo.network.response.TagsResp;

import java.util.List;
import kotlin.coroutines.Continuation;

/**
 * Singleton that forwards every call unchanged to a TagApi built by ServiceFactory. The route
 * annotations here only repeat the interface's routes.
 */
public final class TagApi2 implements TagApi {

    public static final TagApi2 INSTANCE = new TagApi2();

    /**
     * Built once, when the class loads along with INSTANCE.
     */
    public final TagApi api = ServiceFactory.INSTANCE.build(TagApi.class);

    /**
     * Delete and rename use v2 paths, while get, create and add stay on v1.
     */
    @Override
    @ApiDelete("/app/v2/tag/")
    public Object deleteTag(@QueryParam("tag_name") String tagName, @QueryParam("child_id") String childId,
            Continuation<? super ApiResult<Payload<NullData>>> continuation) {
        return api.deleteTag(tagName, childId, continuation);
    }

    @Override
    @ApiGet("/app/v1/tag/")
    public Object getTags(@QueryParam("child_ids") List<String> list,
            Continuation<? super ApiResult<Payload<TagsResp>>> continuation) {
        return api.getTags(list, continuation);
    }

    @Override
    @ApiPost("/app/v1/tag/")
    public Object createTags(@BodyParam MediaTagReq mediaTagReq,
            Continuation<? super ApiResult<Payload<NullData>>> continuation) {
        return api.createTags(mediaTagReq, continuation);
    }

    /**
     * Sent form-encoded, not as a JSON body. old_name identifies the tag being renamed.
     */
    @Override
    @ApiUpdate("/app/v2/tag/")
    @FormEncoded
    public Object renameTag(@FormField("child_id") String childId, @FormField("new_name") String newName,
            @FormField("old_name") String name, Continuation<? super ApiResult<Payload<NullData>>> continuation) {
        return api.renameTag(childId, newName, name, continuation);
    }

    /**
     * Posts to the add subpath, while createTags posts to the collection root. Both send the same
     * request body.
     */
    @Override
    @ApiPost("/app/v1/tag/add")
    public Object addTags(@BodyParam MediaTagReq mediaTagReq,
            Continuation<? super ApiResult<Payload<NullData>>> continuation) {
        return api.addTags(mediaTagReq, continuation);
    }

}
