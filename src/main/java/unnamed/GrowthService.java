package unnamed;

import com.netease.boo.network.requestBody.GrowthRecordReq;
import com.netease.boo.network.response.GrowthListResp;
import com.netease.boo.network.response.NullData;
import com.netease.boo.network.response.Payload;

import java.util.List;
import kotlin.coroutines.Continuation;

/**
 * Single shared instance that implements GrowthApi by handing every call to the api created by
 * ServiceFactory.
 */
public final class GrowthService implements GrowthApi {

    public final static GrowthService INSTANCE = new GrowthService();

    /**
     * Created once, when the INSTANCE field initialises, and reused for all calls.
     */
    public final GrowthApi api = ServiceFactory.INSTANCE.create(GrowthApi.class);

    @zn0("/app/v1/growth/")
    @Override
    public Object getGrowthList(@d32("child_ids") List<String> list,
                                Continuation<? super ApiResult<Payload<GrowthListResp>>> continuation) {
        // Each method passes its arguments and continuation through unchanged and returns the
        // api's result as is.
        return api.getGrowthList(list, continuation);
    }

    @ix1("/app/v1/growth/{growth_id}")
    @Override
    public Object updateGrowthRecord(@gy1("growth_id") String string,
                                     @ah GrowthRecordReq jsonBody,
                                     Continuation<? super ApiResult<Payload<NullData>>> continuation) {
        return api.updateGrowthRecord(string, jsonBody, continuation);
    }

    @gy("/app/v1/growth/{growth_id}")
    @Override
    public Object getGrowthRecord(@gy1("growth_id") String string, @d32("child_id") String string2,
                                  Continuation<? super ApiResult<Payload<NullData>>> continuation) {
        return api.getGrowthRecord(string, string2, continuation);
    }

    @hx1("/app/v1/growth/")
    @Override
    public Object addGrowthRecord(@ah GrowthRecordReq jsonBody,
                                  Continuation<? super ApiResult<Payload<NullData>>> continuation) {
        return api.addGrowthRecord(jsonBody, continuation);
    }

}
