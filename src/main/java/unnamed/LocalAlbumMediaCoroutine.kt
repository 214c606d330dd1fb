/*
 * Loads media for the given hashes through the shared album repository.
 */
package unnamed

import java.util.HashSet

private suspend fun loadLocalAlbumMedia(hashToLoad: HashSet<String>) {
    LocalAlbumRepository.instance.loadHashMediaList(hashToLoad)
}
