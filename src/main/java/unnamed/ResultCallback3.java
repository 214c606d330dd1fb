/*
 * Callback that receives one result value of type S.
 */
package unnamed;

public interface ResultCallback3<S> {
    void onResult(S preview);
}
