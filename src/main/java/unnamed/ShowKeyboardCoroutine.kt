/*
 * Waits 250 ms, then focuses the edit text and opens the keyboard for it.
 */
package unnamed

import android.widget.EditText
import kotlinx.coroutines.delay

suspend fun showKeyboardDelayed(joinKeyEditText: EditText) {
        delay(250)
        joinKeyEditText.requestFocus()
        joinKeyEditText.showKeyboard()
    }
