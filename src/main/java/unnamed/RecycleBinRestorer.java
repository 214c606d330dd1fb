/*
 * Receives progress, error and completion callbacks from restoring deleted media and shows them in
 * a progress dialog and the activity. Progress updates the dialog's fraction and a formatted
 * count. An error picks upgrade or retry wording for the dialog and records the choice in the
 * shared BooleanRef. Completion re-syncs the child, starts a recycle bin task with the restored
 * list, resets activity.isInitialized and shows a toast, dismissing the dialog only when it is
 * added.
 */
package unnamed;

import com.netease.boo.model.server.DelMedia;
import com.netease.boo.ui.RecycleBinActivity;
import com.netease.qin.R;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

public final class RecycleBinRestorer implements RecycleBinActivity.RecycleBinUtil.Callback {
    public final ProgressDialogFragment viewModel;
    public final RecycleBinActivity activity;
    public final String childId;
    public final List<DelMedia> mediaList;

    /**
     * Shared through a Ref so the caller can read which failure branch onResult took.
     */
    public final Ref.BooleanRef restoreState;

    public RecycleBinRestorer(ProgressDialogFragment viewModel, RecycleBinActivity activity, String childId, List<DelMedia> mediaList, Ref.BooleanRef restoreState) {
        this.viewModel = viewModel;
        this.activity = activity;
        this.childId = childId;
        this.mediaList = mediaList;
        this.restoreState = restoreState;
    }

    @Override
    public void onProgress(int progress, int maxTasks) {
        // Float division, for example 3 of 12 gives 0.25; a maxTasks of 0 gives NaN or Infinity
        // rather than an exception.
        viewModel.setProgressFraction((float) progress / (float) maxTasks);
        viewModel.getViewBinding().contentTextView.setText(String.format(activity.getString(R.string.recycle_bin_dialog_restore), progress, maxTasks));
    }

    @Override
    public void onResult(List<DelMedia> errorMediaList, List<? extends ApiResult<?>> errorMessageResultList) {
        // Only the first error result is examined, so an empty list throws
        // IndexOutOfBoundsException. areEqual compares null codes without failing. When the code
        // matches, the flag becomes true and the button offers upgrade instead of retry.
        if (Intrinsics.areEqual(errorMessageResultList.get(0).getCode(), "space overflow")) {
            restoreState.element = true;
            viewModel.showFailure(activity.getString(R.string.recycle_bin_dialog_restore_fail),
                    errorMessageResultList.get(0).getMessage(),
                    activity.getString(R.string.recycle_bin_dialog_upgrade));
        } else {
            restoreState.element = false;
            viewModel.showFailure(activity.getString(R.string.recycle_bin_dialog_restore_fail),
                    errorMessageResultList.get(0).getMessage(),
                    viewModel.getString(R.string.retry));
        }
    }

    @Override
    public void onFinished() {
        if (viewModel.isAdded()) {
            MediaCacheRepository.INSTANCE.syncChild(childId);
            // The restored media go in as a fresh ArrayList, with an empty list as the second
            // argument, so the task does not share mediaList itself.
            activity.startRecycleBinTask(activity.currentChild.getId(), new ArrayList<>(), new ArrayList<>(mediaList));
            viewModel.dismiss();
            activity.isInitialized = false;
            ViewUtils.showToast(activity, activity.getString(R.string.recycle_bin_toast_restore_success));
        } else {
            // The dialog is not attached yet, so the restore finishes once it is
            new RestoreTask(childId, activity, mediaList).invoke();
        }
    }

    /**
     * Repeats the completion steps of the added-dialog branch, leaving out the dismiss; super(0)
     * marks it as a lambda with no arguments.
     */
    public static final class RestoreTask extends Lambda implements Function0 {
        public final String childId;
        public final RecycleBinActivity activity;
        public final List<DelMedia> mediaList;

        public RestoreTask(String childId, RecycleBinActivity activity, List<DelMedia> mediaList) {
            super(0);
            this.childId = childId;
            this.activity = activity;
            this.mediaList = mediaList;
        }

        @Override
        public Object invoke() {
            MediaCacheRepository.INSTANCE.syncChild(childId);
            activity.startRecycleBinTask(activity.currentChild.getId(), new ArrayList<>(), new ArrayList<>(mediaList));
            activity.isInitialized = false;
            ViewUtils.showToast(activity, activity.getString(R.string.recycle_bin_toast_restore_success));
            // Returns Unit to satisfy Function0.
            return Unit.INSTANCE;
        }
    }
}
