package unnamed

/**
 * Singleton that forwards each call unchanged to a CommunityApi made by ServiceFactory; api is that
 * service under the name its callers use.
 */
object ApiClient : CommunityApi by ServiceFactory.create(CommunityApi::class.java) {
    val api: CommunityApi get() = this
}
