package unnamed

/** A tag offered on the tag picker; selected once the user has picked it. */
class MediaTag(val tagName: String, var selected: Boolean)
