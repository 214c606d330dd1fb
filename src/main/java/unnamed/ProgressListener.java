/*
 * Callback that receives a time value together with a state string.
 */
package unnamed;

public interface ProgressListener {
    void onProgress(long time, String state);
}
