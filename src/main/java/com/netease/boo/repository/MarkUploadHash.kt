package com.netease.boo.repository

import com.netease.boo.model.UploadMedia

internal suspend fun UploadRepository.markUploadHash(media: UploadMedia) {
    // Keyed by uri, so marking the same media twice is harmless; the gallery reads the hash back.
    hashToResult[media.uri] = media.mediaHash
}
