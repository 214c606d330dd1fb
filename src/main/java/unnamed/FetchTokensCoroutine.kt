/*
 * Asks the repository for tokens for the given media list, with fixed numeric arguments.
 */
package unnamed

import unnamed.MediaApi

// 批量获取媒体的token
internal class FetchTokensCoroutine(private val repository: MediaApi, private val tokens: List<String>) {
    suspend fun fetch() = repository.fetchMediaTokens(tokens, 300L, 700L, 300L)
}
