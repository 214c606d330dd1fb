package unnamed;

import com.netease.boo.network.response.MsgBoardResp;
import com.netease.boo.network.response.MsgPopResp;
import com.netease.boo.network.response.NullData;
import com.netease.boo.network.response.Payload;
import kotlin.coroutines.Continuation;

/**
 * Singleton that forwards each call to the MsgBoxApi built by ServiceFactory; callers use INSTANCE
 * instead of building their own.
 */
public final class MsgBoxService implements MsgBoxApi {
    public static final MsgBoxService INSTANCE = new MsgBoxService();
    public final MsgBoxApi delegate;

    public MsgBoxService() {
        // Built once, during class initialisation, when INSTANCE is created.
        this.delegate = ServiceFactory.INSTANCE.create(MsgBoxApi.class);
    }

    @Override // unnamed.MsgBoxApi
    @POST("/app/v1/msg_box/read")
    public Object markMsgBoxRead(@Query("id") final String str, final Continuation<? super ApiResponse2<Payload<NullData>>> continuation) {
        return this.delegate.markMsgBoxRead(str, continuation);
    }

    @Override // unnamed.MsgBoxApi
    @GET("/app/v1/msg_box/msg_pop")
    public Object getMsgPop(Continuation<? super ApiResponse2<Payload<MsgPopResp>>> continuation) {
        return this.delegate.getMsgPop(continuation);
    }

    @Override // unnamed.MsgBoxApi
    @GET("/app/v1/msg_box/msg_board")
    public Object getMsgBoard(Continuation<? super ApiResponse2<Payload<MsgBoardResp>>> continuation) {
        return this.delegate.getMsgBoard(continuation);
    }
}
