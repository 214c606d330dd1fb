package unnamed;

import com.netease.boo.network.requestBody.MediaTagReq;
import com.netease.boo.network.response.NullData;
import com.netease.boo.network.response.Payload;
import com.netease.boo.network.response.TagsResp;

import java.util.List;
import kotlin.coroutines.Continuation;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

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
    @DELETE("/app/v2/tag/")
    public Object deleteTag(@Query("tag_name") String tagName, @Query("child_id") String childId,
            Continuation<? super ApiResult<Payload<NullData>>> continuation) {
        return api.deleteTag(tagName, childId, continuation);
    }

    @Override
    @GET("/app/v1/tag/")
    public Object getTags(@Query("child_ids") List<String> list,
            Continuation<? super ApiResult<Payload<TagsResp>>> continuation) {
        return api.getTags(list, continuation);
    }

    @Override
    @POST("/app/v1/tag/")
    public Object createTags(@Body MediaTagReq mediaTagReq,
            Continuation<? super ApiResult<Payload<NullData>>> continuation) {
        return api.createTags(mediaTagReq, continuation);
    }

    /**
     * Sent form-encoded, not as a JSON body. old_name identifies the tag being renamed.
     */
    @Override
    @PUT("/app/v2/tag/")
    @FormUrlEncoded
    public Object renameTag(@Field("child_id") String childId, @Field("new_name") String newName,
            @Field("old_name") String name, Continuation<? super ApiResult<Payload<NullData>>> continuation) {
        return api.renameTag(childId, newName, name, continuation);
    }

    /**
     * Posts to the add subpath, while createTags posts to the collection root. Both send the same
     * request body.
     */
    @Override
    @POST("/app/v1/tag/add")
    public Object addTags(@Body MediaTagReq mediaTagReq,
            Continuation<? super ApiResult<Payload<NullData>>> continuation) {
        return api.addTags(mediaTagReq, continuation);
    }

}
