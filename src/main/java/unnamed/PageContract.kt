package unnamed

/** A screen as analytics knows it: its page name and optional page parameters. */
interface PageContract {
    val pageName: String

    val pageParams: Map<String, Any>?
        get() = null

    /** Whether the screen is shown while the user's consent to the privacy policy is still needed. */
    fun needsPrivacyConsent(): Boolean = false
}
