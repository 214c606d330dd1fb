/*
 * Single-method callback that receives one string result, named url.
 */
package unnamed;

public interface StringCallback2 {
    void onResult(String url);
}
