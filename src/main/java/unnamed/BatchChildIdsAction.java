/*
 * Receives the selected child ids and starts a BatchCopyJob on MainBatchActivity through
 * CoroutineKt.launchMain. The job pairs those ids with the media list captured when this action
 * was created.
 */
package unnamed;

import com.netease.boo.model.Media;
import com.netease.boo.ui.batch.MainBatchActivity;

import java.util.List;
import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class BatchChildIdsAction extends Lambda<Unit> implements Function1<List<? extends String>, Unit> {
    public final MainBatchActivity activity;
    public final List<Media> media;

    @Override
    public Unit invoke(List<? extends String> list) {
        // The unchecked cast is erased at run time; the null check in invoke2 still rejects a null
        // list.
        invoke2((List<String>) list);
        return Unit.INSTANCE;
    }

    public BatchChildIdsAction(MainBatchActivity mainBatchActivity, List<Media> list) {
        super(1);
        this.activity = mainBatchActivity;
        this.media = list;
    }

    public final void invoke2(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "childIds");
        MainBatchActivity mainBatchActivity = this.activity;
        List<Media> media = this.media;
        MainBatchActivity.Companion companion = MainBatchActivity.Companion;
        // Throws NullPointerException before anything is launched if the activity reference is
        // null.
        Objects.requireNonNull(mainBatchActivity);
        CoroutineKt.launchMain(mainBatchActivity, new BatchCopyJob(mainBatchActivity, list, media));
    }
}
