package unnamed;

import com.netease.boo.network.response.MsgBoardResp;
import com.netease.boo.network.response.MsgPopResp;
import com.netease.boo.network.response.NullData;
import com.netease.boo.network.response.Payload;
import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Message-box endpoints. Each call suspends, and the continuation receives the HTTP response
 * wrapping a Payload.
 */
public interface MsgBoxApi {

    /**
     * Marks the message with this id as read; no data comes back.
     */
    @POST("/app/v1/msg_box/read")
    Object markMsgBoxRead(@Query("id") String id, Continuation<? super HttpResponse<Payload<NullData>>> continuation);

    @GET("/app/v1/msg_box/msg_pop")
    Object getMsgPop(Continuation<? super HttpResponse<Payload<MsgPopResp>>> continuation);

    @GET("/app/v1/msg_box/msg_board")
    Object getMsgBoard(Continuation<? super HttpResponse<Payload<MsgBoardResp>>> continuation);
}
