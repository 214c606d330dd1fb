/*
 * Contract for a load that can be cancelled and checked for running, plus a LoadCallback that
 * receives ready data with its keys, fetcher and Glide DataSource, a failure, or a clear.
 */
package unnamed;

public interface Fetcher {

    public interface LoadCallback {
        void onDataReady(DigestUpdater key, Object data, DataFetcher<?> fetcher, com.bumptech.glide.load.DataSource dataSource, DigestUpdater attemptedKey);

        void onLoadCleared();

        void onLoadFailed(DigestUpdater key, Exception e, DataFetcher<?> fetcher, com.bumptech.glide.load.DataSource dataSource);
    }

    void cancel();

    boolean isRunning();
}
