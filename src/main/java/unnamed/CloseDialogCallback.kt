package unnamed

import android.app.Dialog

/**
 * A message dialog's button result: once its action took effect the dialog closes and the pass
 * goes on (callback); when it failed the dialog stays open.
 */
internal class CloseDialogCallback(
    private val dialog: Dialog,
    private val callback: (() -> Unit)?
) : MsgBoxPuller.ActionCallback {
    override fun onFailure() {}

    override fun onSuccess() {
        dialog.dismiss()
        callback?.invoke()
    }
}
