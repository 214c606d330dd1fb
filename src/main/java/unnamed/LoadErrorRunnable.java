/*
 * Holds the details of a failed load and, when run, reports them to the ResourceLoader's
 * onLoadError together with the task's index and period id.
 */
package unnamed;

import java.io.IOException;

public final class LoadErrorRunnable implements Runnable {

    public final ResourceLoader.LoadTask task;

    public final ResourceLoader loader;

    public final DataRequest request;

    public final DataResponse response;

    public final IOException error;

    /**
     * Passed through unchanged as the last argument of onLoadError.
     */
    public final boolean retry;

    public LoadErrorRunnable(final ResourceLoader.LoadTask task, final ResourceLoader loader, final DataRequest request, final DataResponse response, final IOException error, final boolean retry) {
        this.task = task;
        this.loader = loader;
        this.request = request;
        this.response = response;
        this.error = error;
        this.retry = retry;
    }

    @Override
    public final void run() {
        this.loader.onLoadError(this.task.index, this.task.periodId, this.request, this.response, this.error, this.retry);
    }
}
