package unnamed

import com.netease.boo.model.Media

// keeps the first media per hash and collects the keys of later duplicates
class MediaIndexer(
    private val mediaByHash: HashMap<String, Media>,
    private val duplicatedKeys: HashSet<String>,
    private val keyOf: (Media) -> String
) : (Media) -> Any {

    /**
     * Returns Unit for a first occurrence, otherwise whether the key was newly added.
     */
    override fun invoke(media: Media): Any {
        val hash = media.mediaHash
        return if (!mediaByHash.containsKey(hash)) {
            mediaByHash[hash] = media
            Unit
        } else {
            duplicatedKeys.add(keyOf(media))
        }
    }
}
