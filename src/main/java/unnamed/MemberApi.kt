package unnamed

/**
 * Singleton that forwards every member call to the MemberApi2 service made by ServiceFactory.
 */
object MemberApi : MemberApi2 by ServiceFactory.create(MemberApi2::class.java) {
    val service: MemberApi2 get() = this
}
