package unnamed


/**
 * Built once, on first access of this object, with a token provider and a fixed product key.
 */
object FeedbackClientHolder {
    @JvmField
    val client: FeedbackClient = run {
        val tokenProvider = object : ProvideToken {
            override suspend fun getToken(): String {
                // Every outcome becomes a CallResult: HTTP errors, empty replies and JSON
                // encoding, IO or JSON data exceptions all end as failures instead of propagating.
                val result = CallResult.request { FeedbackTokenService.service.getFeedbackToken() }
                val resp = when (result) {
                    is SuccessResult -> result.data
                    else -> null
                }
                // Any failure, or a missing payload, data or token, returns an empty string rather
                // than throwing.
                return resp?.data?.token ?: ""
            }
        }
        val key = "peekaboo"
        val isDev = false
        val debugLocale = null
        // Fails construction with IllegalArgumentException if the key is blank.
        require(key.isNotBlank()) { "'product' must not be blank!" }
        val config = FeedbackConfig(key, isDev, debugLocale, tokenProvider)
        FeedbackClient(config)
    }
}
