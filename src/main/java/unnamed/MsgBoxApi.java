package unnamed;

import com.netease.boo.network.response.MsgBoardResp;
import com.netease.boo.network.response.MsgPopResp;
import com.netease.boo.network.response.NullData;
import com.netease.boo.network.response.Payload;
import kotlin.coroutines.Continuation;

/**
 * Message-box endpoints. Each call suspends, and the continuation receives the HTTP response
 * wrapping a Payload.
 */
public interface MsgBoxApi {

    /**
     * Marks the message with this id as read; no data comes back.
     */
    @PostRequest("/app/v1/msg_box/read")
    Object markMsgBoxRead(@QueryParam("id") String id, Continuation<? super HttpResponse<Payload<NullData>>> continuation);

    @GetRequest("/app/v1/msg_box/msg_pop")
    Object getMsgPop(Continuation<? super HttpResponse<Payload<MsgPopResp>>> continuation);

    @GetRequest("/app/v1/msg_box/msg_board")
    Object getMsgBoard(Continuation<? super HttpResponse<Payload<MsgBoardResp>>> continuation);
}
