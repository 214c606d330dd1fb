package unnamed;

/**
 * Single-method callback that receives one ResultData per call.
 */
public interface ResultCallback {
    void onResult(ResultData resultData);
}
