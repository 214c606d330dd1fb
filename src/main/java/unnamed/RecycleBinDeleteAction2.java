package unnamed;

import com.netease.boo.model.Child;
import com.netease.boo.model.server.DelMedia;
import com.netease.boo.ui.RecycleBinActivity;

import java.util.List;
import kotlin.Unit;
import kotlinx.coroutines.Job;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class RecycleBinDeleteAction2 extends Lambda<Unit> implements Function0<Unit> {
    public final Ref.ObjectRef<Job> deferredHolder;
    public final String tag;
    public final RecycleBinActivity.RecycleBinUtil selection;
    public final List<DelMedia> mediaList;
    public final RecycleBinActivity activity;
    public final List<DelMedia> deletedList;

    public RecycleBinDeleteAction2(Ref.ObjectRef<Job> holder, String str, RecycleBinActivity.RecycleBinUtil recycleBinUtil, List<DelMedia> list, RecycleBinActivity recycleBinActivity, List<DelMedia> list2) {
        super(0);
        this.deferredHolder = holder;
        this.tag = str;
        this.selection = recycleBinUtil;
        this.mediaList = list;
        this.activity = recycleBinActivity;
        this.deletedList = list2;
    }

    /**
     * Any job in deferredHolder is cancelled before the child's cache sync. Every item of
     * mediaList missing from selection.succeeded is appended to the shared deletedList: [a, b, c]
     * with b succeeded adds a and c, and repeated calls append again. Never completes when
     * currentChild is null.
     */
    @Override
    public Unit invoke() {
        Job job = this.deferredHolder.element;
        if (job != null) {
            job.cancel(null);
        }
        MediaCacheRepository.INSTANCE.syncChild(this.tag);
        List<DelMedia> succeededList = new java.util.ArrayList<>(this.selection.getSucceeded());
        for (DelMedia media : this.mediaList) {
            if (!succeededList.contains(media)) {
                this.deletedList.add(media);
            }
        }
        RecycleBinActivity recycleBinActivity = this.activity;
        Child child = recycleBinActivity.currentChild;
        recycleBinActivity.startRecycleBinTask(child.getId(), this.deletedList, succeededList);
        this.activity.isInitialized = false;
        return Unit.INSTANCE;
    }
}
