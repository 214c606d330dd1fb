package unnamed

/** Told when a touch on the search results should close the keyboard. */
interface DismissListener2 {
    fun hideKeyboard()
}
