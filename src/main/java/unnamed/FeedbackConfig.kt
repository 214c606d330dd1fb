package unnamed

import java.util.Locale

/**
 * The feedback client's settings: the product its pages belong to, whether it talks to the test
 * service, a locale to force while debugging (null: the device's), and where the feedback token
 * of the signed-in user comes from.
 */
class FeedbackConfig(val product: String, val isDev: Boolean, val debugLocale: Locale?, val authenticator: ProvideToken)

/** Gives the feedback service's token for the signed-in user; "" when there is none. */
interface ProvideToken {
    suspend fun getToken(): String
}

/** The feedback client that the feedback pages are served with (FeedbackClientHolder). */
class FeedbackClient(val config: FeedbackConfig)
