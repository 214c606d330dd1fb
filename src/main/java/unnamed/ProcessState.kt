package unnamed

/** Process-wide state: the name of the process this app runs in, resolved once by the Application. */
object ProcessState {
    var processName: String = ""
}
