package unnamed

/** Whether pop messages show at all; this version has no setting that turns them off. */
object PullDialogSwitch {
    var enabled = true
}
