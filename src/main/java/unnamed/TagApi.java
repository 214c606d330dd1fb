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
 * HTTP endpoints for media tags; each method's last parameter receives the result.
 */
public interface TagApi {
    @POST("/app/v1/tag/add")
    Object addTags(@Body MediaTagReq mediaTagReq, Continuation<? super ApiResult<Payload<NullData>>> continuation);

    @POST("/app/v1/tag/")
    Object createTags(@Body MediaTagReq mediaTagReq, Continuation<? super ApiResult<Payload<NullData>>> continuation);

    /**
     * Delete and rename use v2 paths; a tag is named by its name plus the child id, not by its own
     * id.
     */
    @DELETE("/app/v2/tag/")
    Object deleteTag(@Query("tag_name") String tagName, @Query("child_id") String childId, Continuation<? super ApiResult<Payload<NullData>>> continuation);

    @GET("/app/v1/tag/")
    Object getTags(@Query("child_ids") List<String> childIds, Continuation<? super ApiResult<Payload<TagsResp>>> continuation);

    /**
     * Rename sends form fields rather than a body, giving both the old and the new name.
     */
    @PUT("/app/v2/tag/")
    @FormUrlEncoded
    Object renameTag(@Field("child_id") String childId, @Field("new_name") String newName, @Field("old_name") String oldName, Continuation<? super ApiResult<Payload<NullData>>> continuation);
}
