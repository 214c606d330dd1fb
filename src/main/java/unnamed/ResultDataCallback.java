/*
 * Callback that receives one ResultData when a result is ready.
 */
package unnamed;

public interface ResultDataCallback {
    void onResult(ResultData resultData);
}
