/*
 * Deny action for an SSL error dialog. It cancels dialogHolder's sslErrorHandler, clears the
 * client's handlingSslError flag, logs an event, replaces ResultState.current and finishes the
 * client's activity.
 */
package unnamed;

import android.content.DialogInterface;

public class SslDeniedClickListener implements DialogInterface.OnClickListener {

    public final SslErrorPrompt dialogHolder;

    public SslDeniedClickListener(SslErrorPrompt dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialogHolder.sslErrorHandler.cancel();
        dialogHolder.client.handlingSslError = false;
        CloseUtils.logEvent("net", "SSLDenied", "2");
        ResultState.current = ResultState.create();
        dialogHolder.client.activity.finish();
    }

}
