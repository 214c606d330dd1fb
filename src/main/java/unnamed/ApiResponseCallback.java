package unnamed;

import com.netease.boo.util.web.model.ApiResponse;
import kotlin.Unit;

/**
 * Turns an ApiStatus into an ApiResponse with the same code and message, then passes it to the
 * wrapped callback.
 */
public final class ApiResponseCallback extends Lambda
implements SingleArgFunction {
    public final SingleArgFunction<ApiResponse, Unit> callback;

    @Override
    public Object invoke(Object object) {
        ApiStatus feedbackReps = (ApiStatus) object;
        Intrinsics.checkNotNullParameter(feedbackReps, "feedbackReps");
        this.callback.invoke(new ApiResponse(feedbackReps.code, feedbackReps.message));
        return Unit.INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public ApiResponseCallback(SingleArgFunction<? super ApiResponse, Unit> callback) {
        super(1);
        this.callback = (SingleArgFunction<ApiResponse, Unit>) callback;
    }
}
