/*
 * Requests an upload token of the PUBLIC type through the given UploadApi and returns that call's
 * result.
 */
package unnamed

import com.netease.boo.network.api.TokenType
import com.netease.boo.network.requestBody.TokenTypeReq

internal class TokenFetchTask(private val uploadApi: UploadApi) {
    suspend fun run() = uploadApi.requestUploadToken(TokenTypeReq(TokenType.PUBLIC))
}
