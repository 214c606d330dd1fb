package unnamed

/** A rebind payload of the search results: only the selection changed, animated when [selected]. */
class SelectionPayload(val selected: Boolean)
