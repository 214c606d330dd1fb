package unnamed;

import com.netease.boo.util.web.model.ApiResponse;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

/**
 * Turns a feedback handler's ApiResponse into an ApiResponse with the same code and message, then passes it to the
 * wrapped callback.
 */
public final class ApiResponseCallback extends Lambda
implements Function1 {
    public final Function1<ApiResponse, Unit> callback;

    @Override
    public Object invoke(Object object) {
        ApiResponse feedbackReps = (ApiResponse) object;
        Intrinsics.checkNotNullParameter(feedbackReps, "feedbackReps");
        this.callback.invoke(new ApiResponse(feedbackReps.getCode(), feedbackReps.getMessage()));
        return Unit.INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public ApiResponseCallback(Function1<? super ApiResponse, Unit> callback) {
        super(1);
        this.callback = (Function1<ApiResponse, Unit>) callback;
    }
}
