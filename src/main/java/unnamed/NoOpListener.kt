package unnamed

import android.app.Dialog

/** A hint dialog's confirm: it takes no action beyond closing the dialog. */
object NoOpListener : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) = dialog.dismiss()
}
