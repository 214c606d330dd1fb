/*
 * Records a close event for privilege dialog type 9 when invoked.
 */
package unnamed

internal object CloseDialogAction : () -> Unit {
    override fun invoke() {
        PrivilegeDialogEvent("close", 9).track()
    }
}
