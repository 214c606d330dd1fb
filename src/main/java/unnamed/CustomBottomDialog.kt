package unnamed

/**
 * Marks a BottomDialogFragment that opens expanded, with its drag gestures blocked
 * (BaseBottomSheet.expandBottomSheet).
 */
interface CustomBottomDialog
