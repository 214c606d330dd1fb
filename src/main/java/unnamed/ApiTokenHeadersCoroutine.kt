/*
 * Passes a non-blank token, quoted as JSON, with headers to callSetToken; otherwise uses
 * fallbackToken.
 */
package unnamed

import org.json.JSONObject

internal fun FeedbackWebView.apiTokenHeadersCoroutine(
    token: String, appKey: String,
    fallbackToken: String?
){
    if (!token.isBlank()) {
        callSetToken(appKey, "\"$token\"", JSONObject(headers).toString())
    } else fallbackToken?.let { callSetToken(it, "") }
}
