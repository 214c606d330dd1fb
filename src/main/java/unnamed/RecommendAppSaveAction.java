/*
 * One-argument Kotlin lambda: when invoked, it ignores its argument, asks RecommendAppActivity to
 * share the recommendation with the SAVE share type, and returns Unit.
 */
package unnamed;

import com.netease.boo.ui.RecommendAppActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RecommendAppSaveAction extends Lambda implements Function1 {

    public final RecommendAppActivity activity;

    public RecommendAppSaveAction(RecommendAppActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object view) {
        RecommendAppActivity.shareRecommendation(this.activity, InviteShareType.SAVE);
        return Unit.INSTANCE;
    }

}
