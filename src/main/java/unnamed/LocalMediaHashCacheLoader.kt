/*
 * Fills the in-memory hash cache of LocalAlbumRepository.dao from the local_media_hash table, but
 * only for the given keys that have no cached entry yet. It gathers the missing keys first, then
 * queries them in batches and stores one CachedHash per returned row.
 */
package unnamed

class LocalMediaHashCacheLoader(private val keys: Set<String>) {

    // Loads cached hash info from the database for keys not yet in memory.
    fun load() {
        val columns = arrayOf("key", "hash", "mime", "time", "dur")
        val matches = ArrayList<String>()
        for (key in keys) {
            if (LocalAlbumRepository.dao.hashCache[key] == null) {
                matches.add(key)
            }
        }
        // Batches of 500 cap the placeholders per query: 1200 missing keys run three queries of
        // 500, 500 and 200, each with one ? per key.
        matches.chunked(500).forEach { keys ->
            val selection = "key IN (${keys.joinToString(", ") { "?" }})"
            LocalAlbumRepository.dao.database.query(
                "local_media_hash", columns, selection, keys.toTypedArray(),
                null, null, null
            ).use {
                val keyIndex = it.getColumnIndex("key")
                val hashIndex = it.getColumnIndex("hash")
                val mime = it.getColumnIndex("mime")
                val time = it.getColumnIndex("time")
                val dur = it.getColumnIndex("dur")
                while (it.moveToNext()) {
                    val key = it.getString(keyIndex)
                    val hash = it.getString(hashIndex)
                    val hashCache = LocalAlbumRepository.CachedHash(
                        hash, it.getString(mime),
                        it.getLong(dur),
                        it.getLong(time)
                    )
                    // Keys with no row in the table get no entry, so a later load queries them
                    // again.
                    LocalAlbumRepository.dao.hashCache[key] = hashCache
                }
            }
        }
    }
}
