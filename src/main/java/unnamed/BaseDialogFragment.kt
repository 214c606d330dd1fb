package unnamed

import androidx.appcompat.app.AppCompatDialogFragment

/**
 * The app's base of its centred and full-screen dialogs. Its subclasses set their own style and
 * layout and use only the DialogFragment members.
 */
abstract class BaseDialogFragment : AppCompatDialogFragment()
