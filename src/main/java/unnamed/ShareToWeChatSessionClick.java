/*
 * Click handler on the recommend-app screen that shares the recommendation using the WX_SESSION
 * share type. The clicked view is only checked for null and is otherwise not used.
 */
package unnamed;

import android.view.View;

import com.netease.boo.ui.RecommendAppActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ShareToWeChatSessionClick extends Lambda
implements Function1 {
    public final RecommendAppActivity activity;

    @Override
    public Object invoke(Object object) {
        Intrinsics.checkNotNullParameter((View) object, "it");
        RecommendAppActivity.shareRecommendation(this.activity, InviteShareType.WX_SESSION);
        return Unit.INSTANCE;
    }

    public ShareToWeChatSessionClick(RecommendAppActivity recommendAppActivity) {
        super(1);
        this.activity = recommendAppActivity;
    }
}
