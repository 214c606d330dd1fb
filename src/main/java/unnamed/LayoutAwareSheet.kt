package unnamed

/**
 * Marks a BaseBottomSheet that opens expanded, with its drag gestures blocked
 * (BaseBottomSheet.expandBottomSheet).
 */
interface LayoutAwareSheet
