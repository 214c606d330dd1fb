/*
 * Callback that receives one SentryHub2 through onResult.
 */
package unnamed;

public interface ResultListener2 {
    void onResult(SentryHub2 sentryHub);
}
