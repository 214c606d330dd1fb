/*
 * Handles the dialog button that continues despite an SSL error: flags the shared state as
 * proceeded, logs the event, tells the error handler to proceed, then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

public class SslProceedListener implements DialogInterface.OnClickListener {
    public final SslErrorContext handler;

    public SslProceedListener(SslErrorContext handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        handler.state.proceeded = true;
        CloseUtils.logEvent("net", "SSLProceed", "2");
        handler.errorHandler.proceed();
        dialog.dismiss();
    }
}
