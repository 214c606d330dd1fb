package unnamed;

import com.netease.boo.model.Child;
import com.netease.boo.model.Media;
import com.netease.boo.ui.batch.MainBatchActivity;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;

public final class BatchDeleteListener extends Lambda<Unit> implements Function0<Unit> {
	public final MainBatchActivity activity;
	public final List<Media> mediaList;
	public final Child child;

	public BatchDeleteListener(MainBatchActivity mainBatchActivity, List<Media> list, Child child) {
		super(0);
		this.activity = mainBatchActivity;
		this.mediaList = list;
		this.child = child;
	}

	/**
	 * Disables the bottom buttons and shows loading before the delete coroutine starts, so the
	 * same batch cannot be submitted twice.
	 */
	@Override
	public Unit invoke() {
		MainBatchActivity.Companion companion = MainBatchActivity.Companion;
		this.activity.setBottomButtonsEnabled(false);
		this.activity.getViewBinding().getLoadingView().restartLoading();
		List<Media> list = this.mediaList;
		// Sends only the media ids to the coroutine.
		ArrayList<String> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
		for (Media media : list) {
			arrayList.add(media.getId());
		}
		CoroutineKt.launchMain(this.activity, new BatchDeleteCoroutine(this.child, this.activity, arrayList));
		return Unit.INSTANCE;
	}
}
